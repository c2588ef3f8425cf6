/*
 * Binds one frame id and mask id to a MaskAdapter. The adapter's frameSetter is looked up on each
 * click rather than stored here, and receives both ids unchanged.
 */
package app.ui.handlers;

import android.view.View;

/**
 * Click handler of one MaskAdapter cell: hands its frame and mask pair to the adapter's frame setter.
 */
public final class MaskItemClickListener implements View.OnClickListener {
    public final MaskAdapter owner;
    public final int frameId;
    public final int maskId;

    public MaskItemClickListener(MaskAdapter maskAdapter, int frameId, int maskId) {
        this.owner = maskAdapter;
        this.frameId = frameId;
        this.maskId = maskId;
    }

    @Override
    public final void onClick(View view) {
        this.owner.frameSetter.setFrame(this.frameId, this.maskId);
    }
}
