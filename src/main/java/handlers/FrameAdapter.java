/*
 * Supplies FrameActivity's grid with fifteen frame drawables, each drawn in a square cell a third
 * of the screen wide. modes records for each frame whether it is wide or tall, and the bind
 * shrinks the other side to three quarters so the frame keeps its shape inside the square. The tap
 * listener receives the frame id and its mode together, so the two arrays must stay the same
 * length and in step. A modes array shorter than frames would throw in bind, and that failure is
 * caught and reported instead of shown.
 */
package handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.AppRepository;
import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.FrameItemClickListener;

import com.ixritro.forestphotoeditor.FrameActivity;
import com.ixritro.forestphotoeditor.R;

/**
 * The frames of FrameActivity's grid. frames and modes are parallel arrays: each frame is shown
 * in its own shape, and a tap hands its drawable and mode to callback.
 */
public final class FrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These are the values held in modes and handed to the tap listener. LANDSCAPE is drawn wider
     * than tall, and PORTRAIT taller than wide.
     */
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;

    public final FrameActivity.FrameListener callback;
    public final int[] frames = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5,
            R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11,
            R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15};
    /**
     * The modes alternate starting from LANDSCAPE, so even positions are wide and odd positions
     * are tall.
     */
    public final int[] modes = {LANDSCAPE, PORTRAIT, LANDSCAPE, PORTRAIT, LANDSCAPE, PORTRAIT, LANDSCAPE,
            PORTRAIT, LANDSCAPE, PORTRAIT, LANDSCAPE, PORTRAIT, LANDSCAPE, PORTRAIT, LANDSCAPE};

    public FrameAdapter(Context context, FrameActivity.FrameListener callback) {
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return frames.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        return new RecyclerView.ViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            // A square cell, a third of the screen wide, holding the frame in its shape
            int side = AppRepository.screenWidth / 3;
            // For example, screenWidth 1080 gives side 360 and shortSide 270, so a PORTRAIT frame
            // is drawn 270 wide by 360 tall and a LANDSCAPE one 360 by 270.
            int shortSide = side * 3 / 4;
            boolean portrait = modes[position] == PORTRAIT;
            // The outer cell is made square at the full side length, whatever the frame's mode.
            holder.itemView.findViewById(R.id.frameitem).getLayoutParams().width = side;
            holder.itemView.findViewById(R.id.frameitem).getLayoutParams().height = side;
            ImageView frame = (ImageView) holder.itemView.findViewById(R.id.frame);
            frame.getLayoutParams().width = portrait ? shortSide : side;
            frame.getLayoutParams().height = portrait ? side : shortSide;
            frame.setImageResource(frames[position]);
            // A new listener is created on each bind, holding this position's frame and mode, so a
            // recycled cell reports the frame it now shows.
            holder.itemView.setOnClickListener(new FrameItemClickListener(this, frames[position], modes[position]));
        } catch (Exception ex) {
            new ErrorReportTask().execute(new String[]{"FrameAdapter - bind", ex.getLocalizedMessage()});
        }
    }
}
