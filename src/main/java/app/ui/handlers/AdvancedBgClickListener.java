/*
 * Opens BgActivity from AdvancedActivity and expects a result back under the activity's
 * bgRequestCode.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.AdvancedActivity;
import com.ixritro.forestphotoeditor.BgActivity;

public final class AdvancedBgClickListener implements View.OnClickListener {
  public final AdvancedActivity activity;

  public AdvancedBgClickListener(final AdvancedActivity advancedActivity) {
    this.activity = advancedActivity;
  }

  @Override public final void onClick(final View view) {
    final AdvancedActivity a = this.activity;
      a.startActivityForResult(new Intent(a, BgActivity.class), a.bgRequestCode);
  }
}
