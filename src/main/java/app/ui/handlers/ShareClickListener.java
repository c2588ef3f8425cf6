/*
 * Shares the picture given by PhotoActivity.getShareUri as a JPEG through the system chooser,
 * adding a text that names the app's store page. Failures are reported to ErrorReportTask.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.PhotoActivity;

public final class ShareClickListener implements View.OnClickListener {
  public final PhotoActivity photo;

  public ShareClickListener(final PhotoActivity photoActivity) {
    this.photo = photoActivity;
  }

  @Override public final void onClick(final View view) {
    final PhotoActivity photoActivity = this.photo;
    try {
      final Intent intent = new Intent();
      intent.setAction("android.intent.action.SEND");
      // The attached image comes from getShareUri, a saved .jpg picture.
      intent.putExtra("android.intent.extra.STREAM", photoActivity.getShareUri());
      // The text is built from getPackageName, so it follows the installed app's id.
      intent.putExtra("android.intent.extra.TEXT", "\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + photoActivity.getPackageName() + "\n\n");
      intent.setType("image/jpeg");
      // createChooser shows the app picker each time instead of going to a default sharing app.
      photoActivity.startActivity(Intent.createChooser(intent, "Send to..."));
    }
    catch (final Exception ex) {
      // String.valueOf keeps a null message from entering the report as null.
      new ErrorReportTask().execute(new String[]{"PhotoActivity - moreshare", String.valueOf(ex.getMessage())});
    }
  }
}
