package app.ui.handlers;

import android.view.View;

import handlers.AlbumAdapter;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.Iterator;

public final class DeleteFolderClickListener implements View.OnClickListener {
    public DeleteFolderClickListener(String str, AlbumAdapter itemManager) {
        this.path = str;
        this.manager = itemManager;
    }

    @Override
    public final void onClick(View view) {
        final String filePath = this.path;
        // A missing file skips deletion, but the list entry is still removed and the view
        // refreshed.
        File file = new File(filePath);
        if (file.exists()) {
            Iterator<File> it = FilesKt.walkBottomUp(file).iterator();
            // Deletes every entry of the tree, remembering whether all of them went away
            deleteLoop:
            while (true) {
                int status = 1;
                while (it.hasNext()) {
                    File next = (File) it.next();
                    // Deletion is tried on every entry. File.delete fails on a non-empty
                    // directory, so a directory is only removed if the walker yields its children
                    // first.
                    if ((next.delete() || !next.exists()) && status != 0) {
                        continue deleteLoop;
                    }
                    status = 0;
                }
                break;
            }
        }
        // The entry is removed whether or not every file was actually deleted.
        this.manager.items.remove(filePath);
        this.manager.notifyDataSetChanged();
    }

    public final String path;

    public final AlbumAdapter manager;
}
