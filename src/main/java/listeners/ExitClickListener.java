/*
 * A click calls finishAffinity on MainActivity, which finishes it along with the activities
 * beneath it in the task that share its affinity, closing the app's screens.
 */
package listeners;

import android.view.View;

import com.ixritro.forestphotoeditor.MainActivity;

/**
 * The exit button of MainActivity's exit panel: it closes the app.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int type;

    public ExitClickListener(MainActivity mainActivity, int type) {
        this.activity = mainActivity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finishAffinity();
    }
}
