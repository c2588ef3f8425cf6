/*
 * Click handler that starts the album screen. It uses the stored MainActivity both to start the
 * activity and as the context of the intent that names AlbumActivity.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.ixritro.forestphotoeditor.AlbumActivity;
import com.ixritro.forestphotoeditor.MainActivity;

public final class AlbumOpenListener implements View.OnClickListener {
    public final MainActivity activity;

    public AlbumOpenListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.startActivity(new Intent(mainActivity, AlbumActivity.class));
    }
}
