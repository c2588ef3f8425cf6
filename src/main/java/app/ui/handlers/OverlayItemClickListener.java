package app.ui.handlers;

import android.view.View;

import com.ixritro.forestphotoeditor.R;

public final class OverlayItemClickListener implements View.OnClickListener {
  public final OverlayAdapter adapter;

  public final int resId;

  /**
   * The adapter position of the cell. Only 0 is treated differently.
   */
  public final int type;

  public OverlayItemClickListener(final int type, final OverlayAdapter overlayAdapter, final int resId) {
    this.type = type;
    this.adapter = overlayAdapter;
    this.resId = resId;
  }

  @Override
  public final void onClick(final View view) {
    final OverlayAdapter thiz = this.adapter;
    // The first entry stands for "no overlay"
    if (type == 0) {
      // A transparent drawable is shown instead of resId, which at position 0 is only the
      // thumbnail.
      thiz.listener.showImage(R.drawable.transparent25x25);
    } else {
      thiz.listener.showImage(resId);
    }
  }
}
