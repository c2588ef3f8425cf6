package handlers;

import android.content.Intent;
import android.view.View;

import app.ui.handlers.ErrorReportTask;

import com.ixritro.forestphotoeditor.PhotoActivity;

/**
 * Sends PhotoActivity's picture, with the app's link, to Facebook.
 */
public final class FacebookShareClickListener implements View.OnClickListener {
    public final PhotoActivity photo;

    public FacebookShareClickListener(PhotoActivity photoActivity) {
        this.photo = photoActivity;
    }

    @Override
    public final void onClick(View view) {
        final PhotoActivity photoActivity = this.photo;
        try {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setPackage("com.facebook.katana");
            intent.putExtra("android.intent.extra.STREAM", photoActivity.getShareUri());
            intent.putExtra("android.intent.extra.TEXT", "\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + photoActivity.getPackageName() + "\n\n");
            intent.setType("image/png");
            photoActivity.startActivity(intent);
        } catch (final Exception ex) {
            // Also reached when Facebook is not installed.
            new ErrorReportTask().execute(new String[]{"PhotoActivity - facebookshare", String.valueOf(ex.getMessage())});
        }
    }
}
