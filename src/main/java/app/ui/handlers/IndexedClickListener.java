package app.ui.handlers;

import android.view.View;

/**
 * Click handler bound to one row and column that passes that pair to the navigator's callback when
 * clicked.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final EditorNavigator owner;
    public final int row;
    public final int column;

    public IndexedClickListener(EditorNavigator editorNavigator, int row, int column) {
        this.owner = editorNavigator;
        this.row = row;
        this.column = column;
    }

    @Override
    public final void onClick(View it) {
        EditorNavigator navigator = this.owner;
        int row = this.row;
        int column = this.column;
        navigator.callback.select(row, column);
    }
}
