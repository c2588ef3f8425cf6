/*
 * Lets the user choose a background from a three-column grid built by BgAdapter, then returns to
 * the calling screen. The adapter calls listener.onBgSelected, which finishes with RESULT_OK and
 * an Intent carrying no extras. The chosen background therefore has to reach the caller through
 * shared state; AdvancedActivity reads AppRepository.bgResource for it.
 */
package com.ixritro.forestphotoeditor;

import handlers.BgAdapter;
import app.ui.handlers.ErrorReportTask;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

public final class BgActivity extends AppCompatActivity {

    public interface BgListener {
        void onBgSelected();
    }

    /**
     * Created in the constructor, so it is ready before onCreate makes its first lookup.
     */
    public LinkedHashMap viewCache;
    public final BgListener listener = new BgListener() {
        @Override
        public void onBgSelected() {
            try {
                Intent intent = new Intent();
                // RESULT_OK is the only result code AdvancedActivity acts on.
                BgActivity.this.setResult(RESULT_OK, intent);
                BgActivity.this.finish();
            } catch (Exception ex) {
                new ErrorReportTask().execute("BgActivity - setBg", ex.getLocalizedMessage());
            }
        }
    };

    // Looks up a view once and caches it by id
    public final View findCachedView(int id) {
        Object cached = viewCache.get(id);
        // A null lookup is not stored, so a missing id is searched again on the next call.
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
            // The screen uses the activity_store layout, which must contain the adView and
            // bgRecyclerView ids used below; if one is missing, setup ends in the catch.
            setContentView(R.layout.activity_store);

            AdView adView = (AdView) this.findCachedView(R.id.adView);
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            AdRequest adRequest = adBuilder.build();
            adView.loadAd(adRequest);

            RecyclerView rv = (RecyclerView) this.findCachedView(R.id.bgRecyclerView);
            rv.setLayoutManager(new GridLayoutManager(this, 3));

            RecyclerView rv2 = (RecyclerView) this.findCachedView(R.id.bgRecyclerView);
            rv2.setAdapter(new BgAdapter(this, listener));
        } catch (Exception ex) {
            new ErrorReportTask().execute("StoreActivity-onCreate", ex.getLocalizedMessage());
        }
    }

    public BgActivity() {
        super();
        viewCache = new LinkedHashMap();
    }
}
