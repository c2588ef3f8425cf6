package handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.forestphotoeditor.AlbumActivity;

import java.util.ArrayList;

// SKELETON (issue 8 fills it in)
public final class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final AlbumActivity.AlbumListener actions;
    public final ArrayList<String> items;

    public AlbumAdapter(Context context, AlbumActivity.AlbumListener actions, ArrayList<String> items) {
        this.actions = actions;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext()));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
