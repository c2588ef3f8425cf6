/*
 * Click handler for one album item that forwards its stored path to the album adapter's wallpaper
 * action. One listener is needed per path, since the path never changes.
 */
package app.ui.handlers;

import android.view.View;

import handlers.AlbumAdapter;

public final class ItemWallpaperClickListener implements View.OnClickListener {
    public ItemWallpaperClickListener(final AlbumAdapter albumAdapter, final String path) {
        this.owner = albumAdapter;
        this.path = path;
    }

    @Override
    public final void onClick(final View view) {
        // The path is fixed when the listener is created, and every click sets that path as the wallpaper.
        this.owner.actions.onSetWallpaper(this.path);
    }

    public final AlbumAdapter owner;

    public final String path;

}
