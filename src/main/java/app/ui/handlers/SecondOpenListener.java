/*
 * Click handler that starts SecondActivity. It uses the stored MainActivity both to start the
 * activity and as the intent's context.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.MainActivity;
import com.ixritro.forestphotoeditor.SecondActivity;

public final class SecondOpenListener implements View.OnClickListener {
    public final MainActivity activity;

    public SecondOpenListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.startActivity(new Intent(mainActivity, SecondActivity.class));
    }
}
