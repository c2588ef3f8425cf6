/*
 * Launches the camera to write a photo into a cache file exposed through a FileProvider, then
 * closes the picker dialog; NormalActivity gets the result under cameraRequestCode. Failures are
 * reported to ErrorReportTask and printed.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.ixritro.forestphotoeditor.NormalActivity;
import com.ixritro.forestphotoeditor.R;

import java.io.File;

import dialogs.PickerDialog;

public final class CameraClickListener implements View.OnClickListener {
  public final NormalActivity activity;

  public final PickerDialog dialog;

  public CameraClickListener(final NormalActivity normalActivity, final PickerDialog pickerDialog) {
    this.activity = normalActivity;
    this.dialog = pickerDialog;
  }

  @Override public final void onClick(final View view) {
    final NormalActivity normalActivity = this.activity;
    final PickerDialog pickerDialog = this.dialog;
    try {
      // The same temp.jpg path in the cache directory is used for every capture, so a new photo
      // replaces the last one.
      final File file = new File(normalActivity.getCacheDir().getAbsolutePath() + "/temp.jpg");
      if (!file.exists()) {
        file.createNewFile();
      }
      // A content URI from the FileProvider authority lets the camera app write into this app's
      // private cache file instead of being given a raw path.
      final Uri photoUri = FileProvider.getUriForFile(normalActivity, normalActivity.getString(R.string.fileprovider_authorities), file);
      final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
      intent.putExtra("output", photoUri);
      normalActivity.startActivityForResult(intent, normalActivity.cameraRequestCode);
      // Dismissal is reached only after the camera intent starts without throwing, so on failure
      // the dialog stays open.
      pickerDialog.dialog.dismiss();
    }
    catch (final Exception ex) {
      new ErrorReportTask().execute(new String[]{"NormalActivity - cameraBtn click", ex.getLocalizedMessage()});
      ex.printStackTrace();
    }
  }
}
