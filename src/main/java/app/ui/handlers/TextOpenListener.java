/*
 * Click handler that closes the overlay and sticker panels and then opens TextActivity for a
 * result.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.ixritro.forestphotoeditor.R;
import com.ixritro.forestphotoeditor.TextActivity;
import com.ixritro.forestphotoeditor.ThirdActivity;

public final class TextOpenListener implements View.OnClickListener {
    public final ThirdActivity activity;

    public TextOpenListener(ThirdActivity thirdActivity) {
        this.activity = thirdActivity;
    }

    @Override
    public final void onClick(View view) {
        // Neither panel stays open under the text editor.
        ThirdActivity thirdActivity = this.activity;
        ((LinearLayout) thirdActivity.findCachedView(R.id.overlayLayout)).setVisibility(View.GONE);
        ((LinearLayout) thirdActivity.findCachedView(R.id.stickerLayout)).setVisibility(View.GONE);
        // The launch uses ThirdActivity's requestCode, so the result delivered back to
        // ThirdActivity carries that same code.
        thirdActivity.startActivityForResult(new Intent(thirdActivity, TextActivity.class), thirdActivity.requestCode);
    }
}
