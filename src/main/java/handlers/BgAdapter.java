/*
 * Fills BgActivity's grid with six fixed background drawables. Each bind sizes the cell from
 * AppRepository.screenWidth and paints the drawable as the cell's background. It also sets a
 * listener that writes the chosen id into the static AppRepository.bgResource and then calls the
 * callback. The receiving screen therefore reads the choice from that static field; the callback
 * carries no value. Any exception while binding goes to ErrorReportTask, leaving the cell partly
 * set up.
 */
package handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.AppRepository;
import app.ui.handlers.ErrorReportTask;

import com.ixritro.forestphotoeditor.BgActivity;
import com.ixritro.forestphotoeditor.R;

/**
 * Grid of the backgrounds b1..b6. A tap stores the background in AppRepository.bgResource and
 * tells BgActivity's listener.
 */
public final class BgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final BgActivity.BgListener callback;
    /**
     * The array order fixes the positions (position 2 is b3), and its length is the item count.
     */
    public final int[] bgIds = new int[]{R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5, R.drawable.b6};

    public BgAdapter(Context context, BgActivity.BgListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        return bgIds.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.bg_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int bgId = bgIds[position];
        try {
            // Three cells a row, in the backgrounds' 3:5 shape
            holder.itemView.getLayoutParams().width = AppRepository.screenWidth / 3;
            // For example, a 1080-pixel screen gives cells 360 wide and 1080*5/9 = 600 tall, and
            // 360:600 is 3:5. Multiplying before dividing keeps integer division from losing more.
            holder.itemView.getLayoutParams().height = AppRepository.screenWidth * 5 / 9;
            holder.itemView.setBackgroundResource(bgId);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This is stored before the callback runs, so the listener already sees the
                    // new id.
                    AppRepository.bgResource = bgId;
                    callback.onBgSelected();
                }
            });
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"BgAdapter - onBind", e.getLocalizedMessage()});
        }
    }
}
