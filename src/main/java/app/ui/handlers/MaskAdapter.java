/*
 * Lists frame thumbnails in a RecyclerView and reports the chosen frame together with its matching
 * mask. Position i selects entry i of two parallel arrays of drawable ids. Binding sizes each item
 * as a square based on screen width, sets the frame image, and attaches a click listener that
 * carries this adapter and both ids. The item count comes from the frame array alone.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixritro.forestphotoeditor.PhotoframeActivity;
import com.ixritro.forestphotoeditor.R;

import kotlin.jvm.internal.Intrinsics;

public final class MaskAdapter extends RecyclerView.Adapter<MaskAdapter.MyViewHolder> {
    public final PhotoframeActivity.FrameSetter frameSetter;
    /**
     * frameIds and maskIds must stay the same length and in the same order, since one position
     * indexes both.
     */
    public final Integer[] frameIds;
    public final Integer[] maskIds;

    public MaskAdapter(PhotoframeActivity.FrameSetter frameSetter) {
        Intrinsics.checkNotNullParameter(frameSetter, "frameSetter");
        this.frameSetter = frameSetter;
        this.frameIds = new Integer[]{R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4, R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10, R.drawable.f11, R.drawable.f12, R.drawable.f13, R.drawable.f14, R.drawable.f15};
        this.maskIds = new Integer[]{R.drawable.m1, R.drawable.m2, R.drawable.m3, R.drawable.m4, R.drawable.m5, R.drawable.m6, R.drawable.m7, R.drawable.m8, R.drawable.m9, R.drawable.m10, R.drawable.m11, R.drawable.m12, R.drawable.m13, R.drawable.m14, R.drawable.m15};
    }

    @Override
    public final MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The view is not attached to the parent here; the RecyclerView attaches it itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mask_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(v, "v");
        return new MyViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(MyViewHolder holder, int position) {
        final int frameId = this.frameIds[position];
        final int maskId = this.maskIds[position];
        // Example: a 1080-pixel-wide screen gives 1080 / 3.5 = 308.57, cut to 308-pixel squares.
        try {
            // Each item takes a fixed fraction of the screen width
            int minSize = (int) (AppRepository.screenWidth / 3.5);
            ((RelativeLayout) holder.itemView.findViewById(R.id.maskitem)).getLayoutParams().width = minSize;
            ((RelativeLayout) holder.itemView.findViewById(R.id.maskitem)).getLayoutParams().height = minSize;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().width = minSize;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).getLayoutParams().height = minSize;
            ((ImageView) holder.itemView.findViewById(R.id.frame)).setBackgroundResource(frameId);
            // The listener gets this adapter plus the frame and mask ids of this position.
            holder.itemView.setOnClickListener(new MaskItemClickListener(this, frameId, maskId));
        } catch (Exception e) {
            // A failure is reported, and the item may be left partly sized or without a click
            // listener.
            new ErrorReportTask().execute(new String[]{"MaskAdapter - MyViewHolder", e.getLocalizedMessage()});
        }
    }

    @Override
    public final int getItemCount() {
        // Only the frame array's length counts; a shorter mask array would throw when binding the
        // later positions.
        return this.frameIds.length;
    }

    public final class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View v) {
            super(v);
        }
    }
}
