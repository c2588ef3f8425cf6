/*
 * Click handler that hides the sticker panel in ThirdActivity and then toggles the overlay panel,
 * so this click never leaves both panels showing.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.R;
import com.ixritro.forestphotoeditor.ThirdActivity;

public final class OverlayToggleListener implements View.OnClickListener {
    public final ThirdActivity activity;

    public OverlayToggleListener(ThirdActivity thirdActivity) {
        this.activity = thirdActivity;
    }

    @Override
    public final void onClick(View view) {
        // Both ids are fetched through the activity's findCachedView and cast to LinearLayout, so
        // the layout must use that type for them.
        ThirdActivity thirdActivity = this.activity;
        ((LinearLayout) thirdActivity.findCachedView(R.id.stickerLayout)).setVisibility(View.GONE);
        // A visible panel is hidden, and any other state shows it.
        if (((LinearLayout) thirdActivity.findCachedView(R.id.overlayLayout)).getVisibility() == View.VISIBLE) {
            ((LinearLayout) thirdActivity.findCachedView(R.id.overlayLayout)).setVisibility(View.GONE);
        } else {
            ((LinearLayout) thirdActivity.findCachedView(R.id.overlayLayout)).setVisibility(View.VISIBLE);
        }
    }
}
