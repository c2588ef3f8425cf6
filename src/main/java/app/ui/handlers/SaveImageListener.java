/*
 * Click handler that flattens the editor's layoutforsaving frame into a JPEG and opens the result
 * in PhotoActivity. It hides both tool panels and locks the sticker view with nothing selected, so
 * none of them show in the capture. It then draws the frame onto a bitmap of its current size and
 * writes the file under the app's external Pictures directory, named by the current time. The
 * absolute path goes to PhotoActivity as the "path" extra, and any failure goes to
 * ErrorReportTask.
 */
package app.ui.handlers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.PhotoActivity;
import com.ixritro.forestphotoeditor.R;
import com.ixritro.forestphotoeditor.ThirdActivity;
import com.ixritro.stickerview.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SaveImageListener implements View.OnClickListener {
    public final ThirdActivity activity;

    @Override
    public final void onClick(View view) {
        ThirdActivity thirdActivity = this.activity;
        ((LinearLayout) thirdActivity.findCachedView(R.id.overlayLayout)).setVisibility(View.GONE);
        ((LinearLayout) thirdActivity.findCachedView(R.id.stickerLayout)).setVisibility(View.GONE);
        try {
            ((StickerView) thirdActivity.findCachedView(R.id.stickerview)).setLocked(true);
            ((StickerView) thirdActivity.findCachedView(R.id.stickerview)).clearSelection();
            // Sized from the frame's laid-out width and height. A frame with zero size makes
            // createBitmap throw, which lands in the catch.
            Bitmap bitmap1 = Bitmap.createBitmap(((FrameLayout) thirdActivity.findCachedView(R.id.layoutforsaving)).getWidth(), ((FrameLayout) thirdActivity.findCachedView(R.id.layoutforsaving)).getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap1);
            ((FrameLayout) thirdActivity.findCachedView(R.id.layoutforsaving)).draw(canvas);
            File directory = new File(thirdActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "");
            if (!directory.exists()) {
                directory.mkdirs();
            }
            // The name is a fourteen-digit stamp from year down to second, plus .jpg, so two saves
            // in the same second write the same file.
            File photo = new File(thirdActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
            FileOutputStream fos = new FileOutputStream(photo);
            try {
                // Quality 75 out of 100. The finally block closes the stream even when compression
                // throws.
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 75, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            Intent intent = new Intent(thirdActivity, PhotoActivity.class);
            intent.putExtra("path", photo.getAbsolutePath());
            thirdActivity.startActivity(intent);
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"ThirdActivity - save", e.getLocalizedMessage()});
        }
    }

    public SaveImageListener(ThirdActivity thirdActivity) {
        this.activity = thirdActivity;
    }
}
