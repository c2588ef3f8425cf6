package androidx.core.app;

import android.app.Activity;

/**
 * Stand-in for androidx.core's ActivityCompat: hands the permission request on to the platform,
 * which answers through the activity's onRequestPermissionsResult.
 */
public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // Requires API 23, unlike ActivityCompat.
        activity.requestPermissions(permissions, requestCode);
    }
}
