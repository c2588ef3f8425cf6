package app.ui.handlers;

import android.view.View;

// SKELETON (issue 6 fills it in)
public final class MaskItemClickListener implements View.OnClickListener {
    public MaskItemClickListener(MaskAdapter maskAdapter, int frameId, int maskId) {
    }

    @Override
    public final void onClick(View view) {
    }
}
