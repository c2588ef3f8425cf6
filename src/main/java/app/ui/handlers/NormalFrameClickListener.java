/*
 * Hides NormalActivity's brightness panel and opens FrameActivity, expecting a result under
 * frameRequestCode.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.FrameActivity;
import com.ixritro.forestphotoeditor.NormalActivity;
import com.ixritro.forestphotoeditor.R;

public final class NormalFrameClickListener implements View.OnClickListener {
  public final NormalActivity activity;

  public NormalFrameClickListener(final NormalActivity normalActivity) {
    this.activity = normalActivity;
  }

  @Override public final void onClick(final View view) {
    final NormalActivity a = this.activity;
    final LinearLayout linearLayout = (LinearLayout) a.findCachedView(R.id.brightLayout);
    // The panel is hidden first, so it is already closed when the user comes back from the frame
    // screen.
    linearLayout.setVisibility(View.GONE);
    final Intent intent = new Intent(a, FrameActivity.class);
    a.startActivityForResult(intent, a.frameRequestCode);
  }
}
