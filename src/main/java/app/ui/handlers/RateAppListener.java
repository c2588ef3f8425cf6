/*
 * Click handler that opens this app's store page. It first aims a view intent at the Play Store
 * app by package. If that app is missing it retries with an unrestricted view intent, and any
 * other failure goes to ErrorReportTask.
 */
package app.ui.handlers;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixritro.forestphotoeditor.MainActivity;

public final class RateAppListener implements View.OnClickListener {
    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        try {
            Intent playintent = new Intent("android.intent.action.VIEW");
            playintent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName()));
            // Restricting the intent to this package makes startActivity throw
            // ActivityNotFoundException when the store app is absent, which leads to the fallback.
            playintent.setPackage("com.android.vending");
            mainActivity.startActivity(playintent);
        } catch (ActivityNotFoundException e) {
            // No Play Store app installed: open the store page in any viewer
            mainActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
        } catch (Exception e2) {
            new ErrorReportTask().execute(new String[]{"MainActivity-rateitBtnClick", e2.getLocalizedMessage()});
        }
    }

    public RateAppListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }
}
