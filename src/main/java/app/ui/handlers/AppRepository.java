/*
 * Holds process-wide state as public static fields that screens read and write directly, with two
 * instance helpers: a connectivity check and a stream copy. The nested AppState keeps no data of
 * its own. getPrefs returns whatever prefs was last assigned, and setBaseDir overwrites
 * storagePath for every reader.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * State shared by the screens: the screen size, the app catalog, the preferences, the chosen
 * background and the base folder for saved pictures.
 */
public final class AppRepository {
    public static final AppState state = new AppState();
    /**
     * The catalog server that AppListLoader reads and reports to. The system property
     * "catalog.url" points it elsewhere.
     */
    public static String catalogUrl = System.getProperty("catalog.url", "https://catalog.example");
    /**
     * Both stay 0 until assigned, and a layout sized from screenWidth before that gets zero size.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static List<AppItem> apps = new ArrayList<>();
    public static SharedPreferences prefs;
    public static int bgResource;
    public static String storagePath = "";

    public final boolean isOnline(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    // Copies the whole input to the output, then closes both
    public final void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        // read returns -1 at the end of the stream, which ends the loop, and each pass writes only
        // the bytes actually read.
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
        }
        input.close();
        output.close();
    }

    public static final class AppState {
        public final SharedPreferences getPrefs() {
            return prefs;
        }

        public final void setBaseDir(String path) {
            storagePath = path;
        }
    }
}
