package androidx.appcompat.app;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for androidx.appcompat's AppCompatActivity: a platform Activity whose support action
 * bar wraps the platform one that the theme gives.
 */
public class AppCompatActivity extends Activity {
    /**
     * Returns null when the theme gives this activity no action bar.
     */
    public WindowDecorActionBar getSupportActionBar() {
        ActionBar actionBar = getActionBar();
        // Wraps the platform bar, unlike AppCompat's own ActionBar.
        return actionBar == null ? null : new WindowDecorActionBar(actionBar);
    }
}
