package app.ui.handlers;

import android.view.View;

public final class ItemLoadClickListener implements View.OnClickListener {
    public ItemLoadClickListener(final ItemManager itemManager, final String s) {
        this.owner = itemManager;
        this.path = s;
    }

    @Override
    public final void onClick(final View view) {
        // The path is fixed when the listener is created, and every click loads that path.
        this.owner.actions.loadItem(this.path);
    }

    public final ItemManager owner;

    public final String path;

}
