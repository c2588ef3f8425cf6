package handlers;

import android.view.View;

import com.ixritro.forestphotoeditor.PhotoActivity;

// SKELETON (issue 8 fills it in)
public final class FacebookShareClickListener implements View.OnClickListener {
    public FacebookShareClickListener(PhotoActivity photoActivity) {
    }

    @Override
    public final void onClick(View view) {
    }
}
