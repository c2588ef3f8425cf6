package listeners;

import android.view.View;

import com.ixritro.forestphotoeditor.PhotoActivity;

// SKELETON (issue 8 fills it in)
public final class WhatsappShareClickListener implements View.OnClickListener {
    public WhatsappShareClickListener(PhotoActivity photoActivity, int type) {
    }

    @Override
    public final void onClick(View view) {
    }
}
