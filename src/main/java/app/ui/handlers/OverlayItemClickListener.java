/*
 * Passes the overlay chosen in one cell to the adapter's ChangeImageListener.
 */
package app.ui.handlers;

import android.view.View;

import com.ixritro.forestphotoeditor.R;

public final class OverlayItemClickListener implements View.OnClickListener {
  public final OverlayAdapter adapter;

  public final int resId;

  public final int position;

  public OverlayItemClickListener(final int position, final OverlayAdapter overlayAdapter, final int resId) {
    this.position = position;
    this.adapter = overlayAdapter;
    this.resId = resId;
  }

  @Override
  public final void onClick(final View view) {
    // The first entry stands for "no overlay"
    if (position == 0) {
      // Sends transparent25x25 rather than the nooverlay thumbnail the cell shows.
      this.adapter.listener.showImage(R.drawable.transparent25x25);
    } else {
      this.adapter.listener.showImage(resId);
    }
  }
}
