/*
 * Handles the home action of PhotoActivity: when an interstitial ad object exists it records
 * nextScreen and shows the ad, otherwise it goes straight back to MainActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.MainActivity;
import com.ixritro.forestphotoeditor.PhotoActivity;

public final class HomeClickListener implements View.OnClickListener {
  public final PhotoActivity photo;

  public HomeClickListener(final PhotoActivity photoActivity) {
    this.photo = photoActivity;
  }

  @Override public final void onClick(final View view) {
    final PhotoActivity a = this.photo;
    try {
      if (a.interstitialAd != null) {
        a.nextScreen = 1;
        a.showInterstitial();
      }
      else {
        Intent intent = new Intent(a.getApplicationContext(), MainActivity.class);
        // An existing MainActivity is reused and the activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        a.startActivity(intent);
      }
    }
    catch (final Exception ex) {
      ex.printStackTrace();
      // String.valueOf turns a null message into the text "null", so the report array never holds
      // a null.
      new ErrorReportTask().execute(new String[]{"PhotoActivity - homeClick", String.valueOf(ex.getMessage())});
    }
  }
}
