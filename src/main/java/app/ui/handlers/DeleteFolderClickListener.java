/*
 * Deletes a folder tree from disk, then drops its path from the AlbumAdapter list and refreshes
 * the list.
 */
package app.ui.handlers;

import android.view.View;

import handlers.AlbumAdapter;
import kotlin.io.FilesKt;

import java.io.File;
import java.util.Iterator;

public final class DeleteFolderClickListener implements View.OnClickListener {
    public DeleteFolderClickListener(String path, AlbumAdapter albumAdapter) {
        this.path = path;
        this.adapter = albumAdapter;
    }

    @Override
    public final void onClick(View view) {
        final String filePath = this.path;
        File file = new File(filePath);
        if (file.exists()) {
            // Walking bottom-up visits files before the directories that hold them, so each
            // directory is already emptied when its own delete is tried.
            Iterator<File> it = FilesKt.walkBottomUp(file).iterator();
            // Deletes every entry of the tree, remembering whether all of them went away
            deleteLoop:
            while (true) {
                int status = 1;
                while (it.hasNext()) {
                    File next = it.next();
                    if ((next.delete() || !next.exists()) && status != 0) {
                        continue deleteLoop;
                    }
                    status = 0;
                }
                break;
            }
        }
        // The path leaves the list even when the folder was missing or some entries could not be
        // deleted.
        this.adapter.items.remove(filePath);
        // The whole list is rebound because the index of the removed item is not known here.
        this.adapter.notifyDataSetChanged();
    }

    public final String path;

    public final AlbumAdapter adapter;
}
