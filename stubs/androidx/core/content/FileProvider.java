package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for androidx.core's FileProvider: gives other apps content Uris for the app's files
 * under its cache folder ("cache") and its pictures folder ("pictures"), as
 * content://AUTHORITY/ROOT/PATH, and opens them for the app that receives the Uri.
 */
public final class FileProvider extends ContentProvider {
    /**
     * Fixed roots here; FileProvider reads its root names and paths from the provider's paths XML
     * meta-data.
     */
    private static final String[] ROOTS = {"cache", "pictures"};

    /**
     * Throws IllegalArgumentException when no provider is declared for the authority, or when the
     * file lies outside both roots.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            throw new IllegalArgumentException("No provider declared for authority " + authority);
        }
        try {
            String path = file.getCanonicalPath();
            for (String name : ROOTS) {
                File root = root(context, name);
                if (root == null) {
                    continue;
                }
                String rootPath = root.getCanonicalPath();
                if (path.startsWith(rootPath + "/")) {
                    return new Uri.Builder().scheme("content").authority(authority)
                            .encodedPath("/" + name + "/" + Uri.encode(path.substring(rootPath.length() + 1), "/"))
                            .build();
                }
            }
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve " + file, e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + file);
    }

    private static File root(Context context, String name) {
        return "cache".equals(name) ? context.getCacheDir()
                : context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * The file that a Uri given by getUriForFile names. Paths that climb out of their root are
     * refused.
     */
    private File fileFor(Uri uri) throws FileNotFoundException {
        String path = uri.getPath();
        int slash = path == null ? -1 : path.indexOf('/', 1);
        File root = slash > 0 && Arrays.asList(ROOTS).contains(path.substring(1, slash))
                ? root(getContext(), path.substring(1, slash)) : null;
        if (root != null) {
            try {
                File file = new File(root, path.substring(slash + 1)).getCanonicalFile();
                if (file.getPath().startsWith(root.getCanonicalPath() + "/")) {
                    return file;
                }
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
        }
        throw new FileNotFoundException("No file for " + uri);
    }

    /**
     * No check of the provider's declaration here; FileProvider's attachInfo throws
     * SecurityException when the provider is exported or does not grant Uri permissions.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * "r" for an app reading a shared file, "w" for a camera writing its capture.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    /**
     * One row with the file's display name and size, or only the columns asked for.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileFor(uri);
        } catch (FileNotFoundException e) {
            // An unknown or escaping Uri gives null here, where FileProvider throws instead.
            return null;
        }
        String[] columns = projection != null ? projection
                : new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE};
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            // Columns other than display name and size stay in the cursor with null values;
            // FileProvider leaves them out.
            if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) {
                row[i] = file.getName();
            } else if (OpenableColumns.SIZE.equals(columns[i])) {
                row[i] = file.length();
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(row);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
        return type != null ? type : "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // FileProvider deletes the file and returns 1 or 0; this stub refuses.
        throw new UnsupportedOperationException("No external deletes");
    }
}
