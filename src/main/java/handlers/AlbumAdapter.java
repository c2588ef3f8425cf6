/*
 * Binds a list of picture paths to RecyclerView cells inflated from album_item. Each bind loads
 * the path into the cell's image through Glide and installs four new click listeners, each holding
 * this adapter and the path. Because of this, a recycled cell always acts on the path now bound to
 * it. The adapter keeps the caller's list reference and reads it by position. After that list
 * changes, the adapter must be notified before the grid is redrawn.
 */
package handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.DeleteFolderClickListener;
import app.ui.handlers.ItemLoadClickListener;
import app.ui.handlers.ItemShareClickListener;
import app.ui.handlers.ItemWallpaperClickListener;

import com.bumptech.glide.Glide;
import com.ixritro.forestphotoeditor.AlbumActivity;
import com.ixritro.forestphotoeditor.R;

import java.util.ArrayList;

/**
 * AlbumActivity's grid of saved pictures: each cell shows its picture and offers open, share, set
 * as wallpaper (through the AlbumListener) and delete (the file, then its entry).
 */
public final class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {
    public final Context context;
    public final AlbumActivity.AlbumListener actions;
    /**
     * Shared with the caller: its order is the grid's order and its size is the item count, read
     * afresh on every call.
     */
    public final ArrayList<String> items;

    public AlbumAdapter(Context context, AlbumActivity.AlbumListener actions, ArrayList<String> items) {
        this.context = context;
        this.actions = actions;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumViewHolder(LayoutInflater.from(this.context).inflate(R.layout.album_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(AlbumViewHolder holder, int position) {
        String path = this.items.get(position);
        View cell = holder.itemView;
        // Glide loads in the background and is tied to this context, so the picture may appear
        // after the cell is shown; a new load into the same ImageView replaces any load still
        // pending for it.
        Glide.with(this.context).load(path).into((ImageView) cell.findViewById(R.id.albumImage));
        // Listeners are created on every bind rather than once per holder, so each one captures
        // the path of the current position.
        cell.findViewById(R.id.albumOpen).setOnClickListener(new ItemLoadClickListener(this, path));
        cell.findViewById(R.id.albumShare).setOnClickListener(new ItemShareClickListener(this, path));
        cell.findViewById(R.id.albumWallpaper).setOnClickListener(new ItemWallpaperClickListener(this, path));
        cell.findViewById(R.id.albumDelete).setOnClickListener(new DeleteFolderClickListener(path, this));
    }

    public static final class AlbumViewHolder extends RecyclerView.ViewHolder {
        public AlbumViewHolder(View itemView) {
            super(itemView);
        }
    }
}
