/*
 * Passes the stored album path to the adapter's actions.onPhotoSelected callback when the item is
 * clicked.
 */
package app.ui.handlers;

import android.view.View;

import handlers.AlbumAdapter;

public final class ItemLoadClickListener implements View.OnClickListener {
    public ItemLoadClickListener(final AlbumAdapter albumAdapter, final String path) {
        this.owner = albumAdapter;
        this.path = path;
    }

    @Override
    public final void onClick(final View view) {
        this.owner.actions.onPhotoSelected(this.path);
    }

    public final AlbumAdapter owner;

    public final String path;

}
