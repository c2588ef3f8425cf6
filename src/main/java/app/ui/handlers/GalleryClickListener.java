/*
 * Opens the system image picker for NormalActivity, with the result returned under
 * galleryRequestCode, and then closes the picker dialog.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.NormalActivity;

import dialogs.PickerDialog;

public final class GalleryClickListener implements View.OnClickListener {
  public final NormalActivity activity;

  public final PickerDialog dialog;

  public GalleryClickListener(final NormalActivity normalActivity, final PickerDialog pickerDialog) {
    this.activity = normalActivity;
    this.dialog = pickerDialog;
  }

  @Override public final void onClick(final View view) {
    final NormalActivity normalActivity = this.activity;
    final PickerDialog pickerDialog = this.dialog;
    try {
      final Intent intent = new Intent("android.intent.action.PICK");
      intent.setType("image/*");
      normalActivity.startActivityForResult(intent, normalActivity.galleryRequestCode);
      // Reached only when the picker started without throwing, so a failure leaves the dialog
      // open.
      pickerDialog.dialog.dismiss();
    }
    catch (final Exception ex) {
      new ErrorReportTask().execute(new String[]{"NormalActivity - galleryBtn click", ex.getLocalizedMessage()});
    }
  }
}
