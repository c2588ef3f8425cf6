/*
 * A click builds an explicit Intent naming AdvancedActivity and starts it from the SecondActivity
 * given to the constructor, which serves as both the Intent's context and the caller; no result is
 * awaited.
 */
package handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.AdvancedActivity;
import com.ixritro.forestphotoeditor.SecondActivity;

/**
 * Opens AdvancedActivity on top of SecondActivity.
 */
public final class AdvancedClickListener implements View.OnClickListener {
    public final SecondActivity activity;

    public AdvancedClickListener(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public final void onClick(View view) {
        SecondActivity secondActivity = this.activity;
        secondActivity.startActivity(new Intent(secondActivity, AdvancedActivity.class));
    }
}
