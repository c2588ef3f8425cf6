/*
 * Shows the shared static list AppRepository.apps in a RecyclerView of app_item cells. Both the
 * count and each bind read that list directly, so the grid shows whatever the catalog loader has
 * put there, and the adapter must be notified after the list changes. Each bind sets the name
 * text, starts a Glide load of the icon URL and attaches a listener that passes the bound AppItem
 * to MainActivity's listener.
 */
package handlers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.AppItem;
import app.ui.handlers.AppRepository;

import com.bumptech.glide.Glide;
import com.ixritro.forestphotoeditor.MainActivity;
import com.ixritro.forestphotoeditor.R;

/**
 * The home screen's grid of AppRepository.apps: each cell shows the app's icon and name, and a tap
 * hands the app to MainActivity's listener.
 */
public final class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppViewHolder> {
    public final Context context;
    public final MainActivity.AppClickListener listener;

    public AppGridAdapter(Context context, MainActivity.AppClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        // This is read live from the static list, so replacing or emptying that list elsewhere
        // changes the count without the grid being told.
        return AppRepository.apps.size();
    }

    @Override
    public final AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.app_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(AppViewHolder holder, int position) {
        // This is captured as final, so a tap reports the item bound at this moment, not whatever
        // the position holds after the list changes.
        final AppItem appItem = AppRepository.apps.get(position);
        ((TextView) holder.itemView.findViewById(R.id.appname)).setText(appItem.name);
        Glide.with(this.context).load(appItem.iconUrl).into((ImageView) holder.itemView.findViewById(R.id.appicon));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppGridAdapter.this.listener.onAppClicked(appItem);
            }
        });
    }

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public AppViewHolder(View itemView) {
            super(itemView);
        }
    }
}
