package app.ui.handlers;

import android.view.View;

import handlers.AlbumAdapter;

public final class ItemActionClickListener implements View.OnClickListener {
    public ItemActionClickListener(final AlbumAdapter itemManager, final String s) {
        this.owner = itemManager;
        this.path = s;
    }

    @Override
    public final void onClick(final View view) {
        // The path is fixed when the listener is created, and every click acts on that path.
        this.owner.actions.onShare(this.path);
    }

    public final AlbumAdapter owner;

    public final String path;

}
