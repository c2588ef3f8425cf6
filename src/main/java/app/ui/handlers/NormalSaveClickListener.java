/*
 * Renders NormalActivity's layoutforsaving view into a bitmap, writes it as JPEG to the cache
 * temp.jpg file and opens ThirdActivity. Any failure is reported to ErrorReportTask and the next
 * screen is not opened.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.NormalActivity;
import com.ixritro.forestphotoeditor.R;
import com.ixritro.forestphotoeditor.ThirdActivity;

import java.io.File;
import java.io.FileOutputStream;

public final class NormalSaveClickListener implements View.OnClickListener {
  public final NormalActivity activity;

  public NormalSaveClickListener(final NormalActivity normalActivity) {
    this.activity = normalActivity;
  }

  @Override public final void onClick(final View view) {
    final NormalActivity activity = this.activity;
    ((LinearLayout) activity.findCachedView(R.id.brightLayout)).setVisibility(View.GONE);
    try {
      // The bitmap takes the layout's current size in full ARGB_8888 color; createBitmap throws
      // when that width or height is 0, as before layout, and the error is only reported.
      Bitmap createBitmap = Bitmap.createBitmap(((FrameLayout) activity.findCachedView(R.id.layoutforsaving)).getWidth(),
              ((FrameLayout) activity.findCachedView(R.id.layoutforsaving)).getHeight(), Bitmap.Config.ARGB_8888);
      ((FrameLayout) activity.findCachedView(R.id.layoutforsaving)).draw(new Canvas(createBitmap));
      // The same temp.jpg path the camera handler writes, so the saved image replaces any captured
      // photo there.
      File targetImage = new File(activity.getCacheDir().getAbsolutePath() + "/temp.jpg");
      FileOutputStream fileOutputStream = new FileOutputStream(targetImage);
      try {
        // Quality 75 of 100 keeps the file smaller at some loss of detail; JPEG stores no alpha
        // channel.
        createBitmap.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
        fileOutputStream.flush();
      } finally {
        // Closing in finally releases the file even when compress or flush throws.
        fileOutputStream.close();
      }
      // ThirdActivity starts only after the file has been fully written and closed.
      activity.startActivity(new Intent(activity, ThirdActivity.class));
    } catch (Exception ex) {
      new ErrorReportTask().execute(new String[]{"NormalActivity - save", ex.getLocalizedMessage()});
    }
  }
}
