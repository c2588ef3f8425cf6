package app.ui.handlers;

import android.view.View;

public final class ItemRemoveClickListener implements View.OnClickListener {
    public ItemRemoveClickListener(final ItemManager itemManager, final String s) {
        this.owner = itemManager;
        this.path = s;
    }

    @Override
    public final void onClick(final View view) {
        // The path is fixed when the listener is created, and every click removes that path.
        this.owner.actions.removeItem(this.path);
    }

    public final ItemManager owner;

    public final String path;

}
