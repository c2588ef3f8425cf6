/*
 * Serves two screens, chosen by type: 0 opens PhotoframeActivity from AdvancedActivity, any other
 * value captures PhotoframeActivity's layout and finishes it. The captured bitmap goes to
 * AdvancedActivity through the static photoBitmap field; the result Intent carries no extras.
 */
package app.ui.handlers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.AdvancedActivity;
import com.ixritro.forestphotoeditor.PhotoframeActivity;
import com.ixritro.forestphotoeditor.R;

import androidx.appcompat.app.AppCompatActivity;

public final class PhotoframeClickListener implements View.OnClickListener {
  /**
   * Each branch casts activity to its own screen type, so a mismatched pair of activity and type
   * throws ClassCastException.
   */
  public final int type;

  public final AppCompatActivity activity;

  public PhotoframeClickListener(final AppCompatActivity activity, final int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.type) {
    case 0: {
      final AdvancedActivity advancedActivity = (AdvancedActivity) this.activity;
      // The chosen frame comes back to AdvancedActivity under photoRequestCode.
      advancedActivity.startActivityForResult(new Intent(advancedActivity, PhotoframeActivity.class), advancedActivity.photoRequestCode);
      return;
    }
    default: {
      final PhotoframeActivity photoframeActivity = (PhotoframeActivity) this.activity;
        try {
            final LinearLayout linearLayout = (LinearLayout) photoframeActivity.findCachedView(R.id.brightLayout);
            linearLayout.setVisibility(View.GONE);
            Bitmap photoBitmap = Bitmap.createBitmap(((FrameLayout) photoframeActivity.findCachedView(R.id.layoutforsaving)).getWidth(),
                    ((FrameLayout) photoframeActivity.findCachedView(R.id.layoutforsaving)).getHeight(), Bitmap.Config.ARGB_8888);
            // Assigned before drawing, so if an error occurs after this point photoBitmap already
            // holds the new bitmap.
            AdvancedActivity.photoBitmap = photoBitmap;
            View layoutForSaving = (FrameLayout) photoframeActivity.findCachedView(R.id.layoutforsaving);
            Canvas canvas = new Canvas(AdvancedActivity.photoBitmap);
            // Drawing fills the shared bitmap in place, so the static field holds the finished
            // image once this returns.
            layoutForSaving.draw(canvas);
            // RESULT_OK with an empty Intent only signals success; the image itself travels in
            // photoBitmap.
            photoframeActivity.setResult(Activity.RESULT_OK, new Intent());
            photoframeActivity.finish();
        }
        catch (final Exception ex) {
            // On failure no result is set and the screen stays open.
            new ErrorReportTask().execute(new String[]{"PhotoframeActivity-donebtn_click", ex.getLocalizedMessage()});
        }
        return;
    }
    }
  }
}
