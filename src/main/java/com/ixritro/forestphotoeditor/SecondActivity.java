/*
 * Shows a screen with a banner ad and two buttons, normal and advanced, whose click listeners
 * receive this activity (the normal one also gets the value 1). It also makes sure the folder in
 * AppRepository.storagePath exists before either button is used.
 */
package com.ixritro.forestphotoeditor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import handlers.AdvancedClickListener;
import app.ui.handlers.AppRepository;
import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.SaveOrHomeClickListener;

import java.io.File;
import java.util.LinkedHashMap;

public final class SecondActivity extends AppCompatActivity {
    /**
     * Raw map from view id to View, filled by findCachedView. Ids with no matching view are not
     * stored.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception, a missing view included, skips the rest of the setup and is only reported
        // through ErrorReportTask.
        try {

            setContentView(R.layout.activity_second);

            AdView adView = (AdView) this.findCachedView(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());

            ((Button) this.findCachedView(R.id.normal)).setOnClickListener(new SaveOrHomeClickListener(this, 1));

            ((Button) this.findCachedView(R.id.advanced)).setOnClickListener(new AdvancedClickListener(this));

            // mkdirs also creates any missing parent folders, so the whole path exists once it
            // succeeds.
            File storageFolder = new File(AppRepository.storagePath);
            if (!storageFolder.exists()) {
                storageFolder.mkdirs();
            }

        } catch (Exception er) {
            new ErrorReportTask().execute(new String[]{"SecondActivity-onCreate", er.getLocalizedMessage()});
        }

    }

    // Looks up a view by id once and caches it
    public final View findCachedView(int viewId) {
        LinkedHashMap cache = this.viewCache;
        // The key is the id boxed to an Integer. A null hit falls through to findViewById.
        Object cachedView = cache.get(viewId);
        if (cachedView == null) {
            View foundView = this.findViewById(viewId);
            if (foundView != null) {
                cache.put(viewId, foundView);
                cachedView = foundView;
            } else {
                cachedView = null;
            }
        }

        return (View) cachedView;
    }
}
