/*
 * Click handler for one album item that forwards its stored path to the album adapter's share
 * action. One listener is created for each item's path.
 */
package app.ui.handlers;

import android.view.View;

import handlers.AlbumAdapter;

public final class ItemShareClickListener implements View.OnClickListener {
    public ItemShareClickListener(final AlbumAdapter albumAdapter, final String path) {
        this.owner = albumAdapter;
        this.path = path;
    }

    @Override
    public final void onClick(final View view) {
        // The path is fixed when the listener is created, and every click acts on that path.
        this.owner.actions.onShare(this.path);
    }

    public final AlbumAdapter owner;

    public final String path;

}
