/*
 * Builds a title-less Dialog from dialog_picker on the activity, and gives the camera and gallery
 * buttons listeners that hold both the activity and this picker. The dialog is only built here;
 * NormalActivity.showPhotoDialog shows it.
 */
package dialogs;

import android.app.Dialog;
import android.view.Window;

import app.ui.handlers.CameraClickListener;
import app.ui.handlers.GalleryClickListener;

import com.ixritro.forestphotoeditor.NormalActivity;
import com.ixritro.forestphotoeditor.R;

/**
 * The photo dialog of NormalActivity: camera takes a new picture, gallery picks one. Each button
 * dismisses the dialog once its request has started.
 */
public final class PickerDialog {
    public Dialog dialog;

    public PickerDialog(NormalActivity activity) {
        dialog = new Dialog(activity);
        // The no-title feature must be requested before setContentView, as Dialog requires.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_picker);
        dialog.findViewById(R.id.cameraBtn).setOnClickListener(new CameraClickListener(activity, this));
        dialog.findViewById(R.id.galleryBtn).setOnClickListener(new GalleryClickListener(activity, this));
    }
}
