package androidx.appcompat.app;

import android.app.ActionBar;

/**
 * Stand-in for androidx.appcompat's WindowDecorActionBar: hands its calls on to the platform
 * action bar of the activity's window.
 */
public final class WindowDecorActionBar {
    private final ActionBar actionBar;

    WindowDecorActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void hide() {
        actionBar.hide();
    }
}
