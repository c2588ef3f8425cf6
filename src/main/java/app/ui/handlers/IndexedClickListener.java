package app.ui.handlers;

import android.view.View;

import handlers.FrameAdapter;

/**
 * Click handler bound to one row and column that passes that pair to the frame adapter's callback when
 * clicked.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final FrameAdapter owner;
    public final int row;
    public final int column;

    public IndexedClickListener(FrameAdapter editorNavigator, int row, int column) {
        this.owner = editorNavigator;
        this.row = row;
        this.column = column;
    }

    @Override
    public final void onClick(View it) {
        FrameAdapter navigator = this.owner;
        int row = this.row;
        int column = this.column;
        navigator.callback.onFrameSelected(row, column);
    }
}
