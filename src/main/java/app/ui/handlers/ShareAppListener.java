/*
 * Click handler that shares a plain-text recommendation through the system chooser titled "Send
 * to...". The text carries a store link built from the app's package name. Any failure to start
 * the chooser is reported through ErrorReportTask.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.MainActivity;

public final class ShareAppListener implements View.OnClickListener {
    public final MainActivity activity;

    public ShareAppListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        try {
            Intent sharingintent = new Intent();
            sharingintent.setAction("android.intent.action.SEND");
            sharingintent.putExtra("android.intent.extra.TEXT", "Hi Friends,\n I recommend you this application to decorate your photos more attractive.\nhttps://play.google.com/store/apps/details?id=" + mainActivity.getPackageName());
            sharingintent.setType("text/plain");
            // Wrapping the intent in a chooser shows the picker each time, instead of going to a
            // remembered default app.
            mainActivity.startActivity(Intent.createChooser(sharingintent, "Send to..."));
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"MainActivity-shareitBtnClick", e.getLocalizedMessage()});
        }
    }
}
