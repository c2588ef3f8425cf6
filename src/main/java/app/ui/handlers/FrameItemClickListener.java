/*
 * Captures one frame and mode at construction, so every click forwards exactly those two values to
 * the adapter's callback. That callback must be set before the first click.
 */
package app.ui.handlers;

import android.view.View;

import handlers.FrameAdapter;

/**
 * Click handler bound to one frame and its mode that passes that pair to the frame adapter's
 * callback when clicked.
 */
public final class FrameItemClickListener implements View.OnClickListener {
    public final FrameAdapter owner;
    public final int frame;
    public final int mode;

    public FrameItemClickListener(FrameAdapter frameAdapter, int frame, int mode) {
        this.owner = frameAdapter;
        this.frame = frame;
        this.mode = mode;
    }

    @Override
    public final void onClick(View it) {
        this.owner.callback.onFrameSelected(this.frame, this.mode);
    }
}
