/*
 * Picks its action by type: 0 saves AdvancedActivity's layoutforsaving view as a JPEG in the cache
 * temp.jpg file and opens ThirdActivity, any other value opens NormalActivity from SecondActivity.
 * The save steps match the NormalActivity save handler and write the same file.
 */
package app.ui.handlers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

import com.ixritro.forestphotoeditor.AdvancedActivity;
import com.ixritro.forestphotoeditor.NormalActivity;
import com.ixritro.forestphotoeditor.R;
import com.ixritro.forestphotoeditor.SecondActivity;
import com.ixritro.forestphotoeditor.ThirdActivity;

import java.io.File;
import java.io.FileOutputStream;

import androidx.appcompat.app.AppCompatActivity;

public final class SaveOrHomeClickListener implements View.OnClickListener {
  /**
   * Fixed at construction; the activity passed in must match it, since each branch casts to its
   * own screen type.
   */
  public final int type;

  public final AppCompatActivity activity;

  public SaveOrHomeClickListener(final AppCompatActivity activity, final int type) {
    this.type = type;
    this.activity = activity;
  }

  @Override
  public final void onClick(final View view) {
    switch (this.type) {
    case 0: {
        final AdvancedActivity a = (AdvancedActivity) this.activity;
        try {
            // The bitmap takes the layout's current size; a zero width or height, as before
            // layout, makes createBitmap throw and the error is only reported.
            Bitmap savingImage = Bitmap.createBitmap(((FrameLayout) a.findCachedView(R.id.layoutforsaving)).getWidth(),
                    ((FrameLayout) a.findCachedView(R.id.layoutforsaving)).getHeight(), Bitmap.Config.ARGB_8888);
            ((FrameLayout) a.findCachedView(R.id.layoutforsaving)).draw(new Canvas(savingImage));
            final File file = new File(a.getCacheDir().getAbsolutePath() + "/temp.jpg");
            // Opening the stream overwrites any temp.jpg already there, such as a camera photo or
            // an earlier save.
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                savingImage.compress(Bitmap.CompressFormat.JPEG, 75, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // Closing in finally frees the file even when compression fails.
                fileOutputStream.close();
            }
            // ThirdActivity is opened only after the file is written and closed.
            a.startActivity(new Intent(a, ThirdActivity.class));
        }
        catch (Exception ex) {
            new ErrorReportTask().execute(new String[]{"AdvancedActivity - save", ex.getLocalizedMessage()});
        }
        return;
    }
    default: {
      // The cast only checks the type; the activity then serves just as the Context that starts
      // NormalActivity, with no error handling.
      final Context context = (SecondActivity) this.activity;
      final Intent intent = new Intent(context, NormalActivity.class);
      context.startActivity(intent);
      return;
    }
    }
  }
}
