package dialogs;

import android.app.Dialog;

// SKELETON (issue 5 fills it in)
public final class PickerDialog {
    public Dialog dialog;
}
