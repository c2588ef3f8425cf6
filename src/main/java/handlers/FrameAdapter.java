package handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.forestphotoeditor.FrameActivity;

// SKELETON (issue 5 fills it in)
public final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final FrameActivity.FrameListener callback;

    public FrameAdapter(Context context, FrameActivity.FrameListener callback) {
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
