/*
 * Saved pictures are chosen by a case-sensitive suffix test, so ".JPG" or ".jpeg" names fail.
 */
package util;

public final class FileUtils {
    /**
     * Accepts the names of the pictures that the app saves, which are all JPEG files.
     */
    public static boolean isAllowed(String fileName) {
        return fileName.endsWith(".jpg");
    }
}
