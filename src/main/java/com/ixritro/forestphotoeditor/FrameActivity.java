/*
 * Offers frames in a three-column grid built by FrameAdapter and hands the user's choice back to
 * the activity that started it. When the adapter calls onFrameSelected, the frame value and the
 * mode id go into a result Intent under "ff" and "mm". The result is then set and the screen
 * finishes.
 */
package com.ixritro.forestphotoeditor;

import app.ui.handlers.ErrorReportTask;
import handlers.FrameAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

public final class FrameActivity extends AppCompatActivity {

    public interface FrameListener {
        /**
         * Both ints are passed through unchanged; this class does not check their range.
         */
        void onFrameSelected(int frame, int modeId);
    }

    public LinkedHashMap viewCache;

    public final FrameListener listener = new FrameListener() {
        @Override
        public void onFrameSelected(int frame, int modeId) {
            try {
                Intent intent = new Intent();
                // The receiver must read exactly these keys, e.g. frame 4 with mode 2 arrives as
                // getIntExtra("ff", ...) == 4 and getIntExtra("mm", ...) == 2.
                intent.putExtra("ff", frame);
                intent.putExtra("mm", modeId);
                // The caller receives the extras only together with RESULT_OK.
                FrameActivity.this.setResult(RESULT_OK, intent);
                FrameActivity.this.finish();
            } catch (Exception ex) {
                new ErrorReportTask().execute("FrameActivity - setFrame", ex.getLocalizedMessage());
            }
        }
    };

    /**
     * Caches found views by id; a lookup that returns null is not stored.
     */
    public final View findCachedView(int id) {
        Object cached = viewCache.get(id);
        if (cached == null) {
            View view = this.findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
                cached = view;
            } else {
                cached = null;
            }
        }
        return (View) cached;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_frame);

            // A missing view, or anything else that throws here, skips the grid setup and is
            // reported under the FrameActivity-onCreate tag.
            AdView adView = (AdView) this.findCachedView(R.id.adView);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);

            RecyclerView rv = (RecyclerView) this.findCachedView(R.id.framesRecyclerView);
            rv.setLayoutManager(new GridLayoutManager(this, 3));

            RecyclerView rv2 = (RecyclerView) this.findCachedView(R.id.framesRecyclerView);
            rv2.setAdapter(new FrameAdapter(this, listener));
        } catch (Exception ex) {
            new ErrorReportTask().execute("FrameActivity-onCreate", ex.getLocalizedMessage());
        }
    }

    public FrameActivity() {
        super();
        viewCache = new LinkedHashMap();
    }
}
