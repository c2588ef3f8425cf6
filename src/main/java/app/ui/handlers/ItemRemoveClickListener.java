package app.ui.handlers;

import android.view.View;

import handlers.AlbumAdapter;

public final class ItemRemoveClickListener implements View.OnClickListener {
    public ItemRemoveClickListener(final AlbumAdapter itemManager, final String s) {
        this.owner = itemManager;
        this.path = s;
    }

    @Override
    public final void onClick(final View view) {
        // The path is fixed when the listener is created, and every click sets that path as the wallpaper.
        this.owner.actions.onSetWallpaper(this.path);
    }

    public final AlbumAdapter owner;

    public final String path;

}
