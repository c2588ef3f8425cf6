/*
 * Builds a SEND intent aimed at one named app package and starts it. The intent carries the
 * PhotoActivity's share URI and a text with a store link built from the running package name. The
 * Facebook button calls it with Facebook's package, and the WhatsApp listener reuses the same
 * static method. Both targets therefore get identical content and differ only in the package and
 * the report label.
 */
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
        shareTo(this.photo, "com.facebook.katana", "facebookshare");
    }

    /**
     * Sends the picture and the app's link to the app with the given package. A failure, also when
     * that app is not installed, is reported under "PhotoActivity - " + label.
     */
    public static void shareTo(PhotoActivity photoActivity, String targetPackage, String label) {
        try {
            final Intent intent = new Intent();
            intent.setAction("android.intent.action.SEND");
            intent.setPackage(targetPackage);
            intent.putExtra("android.intent.extra.STREAM", photoActivity.getShareUri());
            // The link is built from getPackageName, so it always names the installed package id.
            intent.putExtra("android.intent.extra.TEXT", "\n This Photo Created by using \nhttps://play.google.com/store/apps/details?id=" + photoActivity.getPackageName() + "\n\n");
            intent.setType("image/jpeg");
            photoActivity.startActivity(intent);
        } catch (final Exception ex) {
            // String.valueOf turns a null exception message into the text "null", so the report
            // array never carries a null.
            new ErrorReportTask().execute(new String[]{"PhotoActivity - " + label, String.valueOf(ex.getMessage())});
        }
    }
}
