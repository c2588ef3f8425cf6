/*
 * RecyclerView adapter showing a fixed row of overlay thumbnails from drawable resources, the
 * first being the no-overlay choice. Each bound cell is sized from AppRepository.screenWidth,
 * decoded from its resource, and given an OverlayItemClickListener that forwards the choice to the
 * ThirdActivity listener held here.
 */
package app.ui.handlers;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.forestphotoeditor.R;
import com.ixritro.forestphotoeditor.ThirdActivity;

public final class OverlayAdapter extends RecyclerView.Adapter {
    public final Context context;

    /**
     * Receives the chosen overlay; OverlayItemClickListener reaches it through this adapter.
     */
    public final ThirdActivity.ChangeImageListener listener;

    /**
     * The index in this array equals the adapter position; there are nine entries.
     */
    public final Integer[] resIds;

    public final class OverlayViewHolder extends RecyclerView.ViewHolder {
        public OverlayViewHolder(final View view) {
            super(view);
        }
    }

    public OverlayAdapter(final Context context, final ThirdActivity.ChangeImageListener changeImage) {
        this.context = context;
        this.listener = changeImage;
        this.resIds = new Integer[] {R.drawable.nooverlay,
                R.drawable.o1, R.drawable.o2, R.drawable.o3, R.drawable.o4, R.drawable.o5, R.drawable.o6,
                R.drawable.o7, R.drawable.o8};
    }

    @Override
    public final int getItemCount() {
        return resIds.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        final View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.frame_item, parent, false);
        return new OverlayViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OverlayViewHolder holder = (OverlayViewHolder) viewHolder;
        int resId = this.resIds[position];
        try {
            // Each cell takes a fifth of the screen width
            final int n2 = AppRepository.screenWidth / 5;
            ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().width = n2;
            // Height is the cell width times 0.66, truncated; e.g. a screen width of 1080 gives
            // cells of 216 by 142.
            int height = ((RelativeLayout) holder.itemView.findViewById(R.id.frameitem)).getLayoutParams().height = (int) (n2 * 0.66);
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().width = n2;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().height = height;
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first entry is decoded at full size; the others use inSampleSize 3, about a
            // third of each dimension, to save memory.
            if (position == 0) {
                options.inSampleSize = 1;
            } else {
                options.inSampleSize = 3;
            }
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.frame);
            final Context context = this.context;
            imageView.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId, options));
            // A new listener is set on each bind so a recycled view reports the position and
            // resource it currently shows.
            holder.itemView.setOnClickListener(new OverlayItemClickListener(position, this, resId));
        } catch (final Exception ex) {
            // A failure while sizing or decoding leaves the cell as inflated and is only reported.
            new ErrorReportTask().execute(new String[]{"OverlayAdapter - MyViewHolder", ex.getLocalizedMessage()});
        }
    }
}
