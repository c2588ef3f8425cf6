/*
 * Shows or hides the brightLayout panel of NormalActivity on each click.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.NormalActivity;
import com.ixritro.forestphotoeditor.R;

public final class BrightToggleClickListener implements View.OnClickListener {
  public final NormalActivity activity;

  public BrightToggleClickListener(final NormalActivity normalActivity) {
    this.activity = normalActivity;
  }

  @Override public final void onClick(final View view) {
    final NormalActivity normalActivity = this.activity;
    // Visibility 0 is VISIBLE and 8 is GONE, so a visible panel is hidden while a hidden or
    // invisible one is shown.
    int visibility = ((LinearLayout) normalActivity.findCachedView(R.id.brightLayout)).getVisibility();
    ((LinearLayout) normalActivity.findCachedView(R.id.brightLayout)).setVisibility((visibility == 0) ? 8 : 0);
  }
}
