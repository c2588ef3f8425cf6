/*
 * Handles a click on the brightness panel's close control: the activity's brightness layout is
 * hidden, then its photo dialog is shown.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.NormalActivity;
import com.ixritro.forestphotoeditor.R;

import kotlin.jvm.internal.Intrinsics;

public final class BrightnessCloseListener implements View.OnClickListener {
    public final NormalActivity activity;

    public BrightnessCloseListener(NormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        NormalActivity activity = this.activity;
        // A null activity fails here, before any view is touched.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((LinearLayout) activity.findCachedView(R.id.brightLayout)).setVisibility(View.GONE);
        activity.showPhotoDialog();
    }
}
