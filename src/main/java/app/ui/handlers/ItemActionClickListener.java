package app.ui.handlers;

import android.view.View;

public final class ItemActionClickListener implements View.OnClickListener {
    public ItemActionClickListener(final ItemManager itemManager, final String s) {
        this.owner = itemManager;
        this.path = s;
    }

    @Override
    public final void onClick(final View view) {
        // The path is fixed when the listener is created, and every click acts on that path.
        this.owner.actions.performAction(this.path);
    }

    public final ItemManager owner;

    public final String path;

}
