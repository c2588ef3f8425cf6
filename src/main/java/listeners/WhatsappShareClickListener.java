/*
 * A click passes the picture to FacebookShareClickListener.shareTo with WhatsApp's package name.
 * The intent, its text and the error handling are the same as for Facebook; only the target
 * package and the report label differ.
 */
package listeners;

import android.view.View;

import com.ixritro.forestphotoeditor.PhotoActivity;

import handlers.FacebookShareClickListener;

/**
 * Sends PhotoActivity's picture, with the app's link, to WhatsApp.
 */
public final class WhatsappShareClickListener implements View.OnClickListener {
    public final PhotoActivity photo;
    public final int type;

    public WhatsappShareClickListener(PhotoActivity photoActivity, int type) {
        this.photo = photoActivity;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        FacebookShareClickListener.shareTo(this.photo, "com.whatsapp", "whatsappshare");
    }
}
