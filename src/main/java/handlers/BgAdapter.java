package handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.forestphotoeditor.BgActivity;

// SKELETON (issue 6 fills it in)
public final class BgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final BgActivity.BgListener callback;

    public BgAdapter(Context context, BgActivity.BgListener callback) {
        this.callback = callback;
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
