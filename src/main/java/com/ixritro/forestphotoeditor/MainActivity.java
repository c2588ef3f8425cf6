/*
 * Runs the home screen: a main panel with start, album, rate, share and exit buttons, a banner ad
 * and a grid of other apps, plus a hidden exit panel that the back key toggles. onCreate also
 * stores the display size in AppRepository and then chooses the folder for saved images. That
 * choice depends on write permission. Without it, a request with code 100 is issued and
 * onRequestPermissionsResult finishes the job. On a grant it picks the public folder and copies
 * allowed files found in the cache folder; on a denial it falls back to the cache folder.
 */
package com.ixritro.forestphotoeditor;

import handlers.AppGridAdapter;
import app.ui.handlers.AppItem;
import app.ui.handlers.AppRepository;
import app.ui.handlers.AlbumOpenListener;
import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.RateAppListener;
import app.ui.handlers.SecondOpenListener;
import app.ui.handlers.ShareAppListener;

import listeners.ExitClickListener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import util.FileUtils;

public final class MainActivity extends AppCompatActivity {

    /**
     * Implemented by listener below and passed to AppGridAdapter, which reports the tapped item.
     */
    public interface AppClickListener {
        void onAppClicked(AppItem appItem);
    }

    public static final int noFlag = 0;
    public LinkedHashMap viewCache = new LinkedHashMap();

    public final AppClickListener listener = new AppClickListener() {
        @Override
        public void onAppClicked(AppItem appItem) {
            try {
                // Opens the item's url only in the store app via setPackage; if no activity in
                // that package handles it, the catch opens a fixed developer page URL with any
                // handler.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(appItem.url));
                intent.setPackage("com.android.vending");
                MainActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException notFound) {
                MainActivity.this.startActivity(
                        new Intent("android.intent.action.VIEW",
                                Uri.parse("https://play.google.com/store/apps/developer?id=Lumen+Studio"))
                );
            } catch (Exception ex) {
                new ErrorReportTask().execute("MainActivity - appClick", ex.getLocalizedMessage());
            }
        }
    };

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_main);

            ((RelativeLayout) this.findCachedView(R.id.mainlayout)).setVisibility(View.VISIBLE);
            ((RelativeLayout) this.findCachedView(R.id.exitlayout)).setVisibility(View.GONE);

            AdView adView = (AdView) this.findCachedView(R.id.adView);
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            AdRequest adReq = adBuilder.build();
            adView.loadAd(adReq);

            // Screen size in pixels is stored for other screens; AdvancedActivity sizes its
            // buttons from screenWidth, e.g. a width of 1080 gives 144 px buttons.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            AppRepository.screenWidth = displayMetrics.widthPixels;
            AppRepository.screenHeight = displayMetrics.heightPixels;

            // Each button gets its own listener class, built with this activity.
            Button startButton = (Button) this.findCachedView(R.id.startBtn);
            startButton.setOnClickListener(new SecondOpenListener(this));

            Button albumButton = (Button) this.findCachedView(R.id.albumBtn);
            albumButton.setOnClickListener(new AlbumOpenListener(this));

            Button rateButton = (Button) this.findCachedView(R.id.rateitBtn);
            rateButton.setOnClickListener(new RateAppListener(this));

            Button shareButton = (Button) this.findCachedView(R.id.shareBtn);
            shareButton.setOnClickListener(new ShareAppListener(this));

            Button exitButton = (Button) this.findCachedView(R.id.exit);
            exitButton.setOnClickListener(new ExitClickListener(this, 1));

            RecyclerView recyclerView = (RecyclerView) this.findCachedView(R.id.appsRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            ((RecyclerView) this.findCachedView(R.id.appsRecyclerView)).setAdapter(new AppGridAdapter(this, listener));

            // Runs last, so the permission dialog appears over a fully built screen; an exception
            // thrown earlier skips it.
            this.ensureStorageDirectory();
        } catch (Exception ex) {
            new ErrorReportTask().execute("MainActivity-onCreate", ex.getLocalizedMessage());
        }
    }

    /**
     * Sets the save folder at once when write permission is already held; otherwise it only asks
     * for that permission.
     */
    public final void ensureStorageDirectory() {
        // If the permission is not granted, code 100 is passed along with the permission and the
        // method returns without setting a directory. onRequestPermissionsResult handles code 100
        // and sets it then.
        if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 100);
            return;
        }

        // The two branches store the path differently: mounted storage goes through
        // state.setBaseDir, otherwise storagePath is assigned directly under DCIM.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            AppRepository.state.setBaseDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lumen_Studio");
        } else {
            File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Lumen_Studio");
            AppRepository.storagePath = f.getAbsolutePath();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request issued by ensureStorageDirectory is handled here.
        if (requestCode != 100) {
            return;
        }

        try {
            // Exactly one permission was requested, so one result is expected; an empty array, as
            // when the request is interrupted, changes nothing.
            if (grantResults.length == 1) {
                // A denial falls to the else branch, which keeps saves in the app cache folder.
                if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                    // Makes the same folder choice as ensureStorageDirectory, now that the
                    // permission has been granted.
                    String state = Environment.getExternalStorageState();

                    if ("mounted".equals(state)) {
                        AppRepository.state.setBaseDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Lumen_Studio");
                    } else {
                        File publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Lumen_Studio");
                        AppRepository.storagePath = publicDir.getAbsolutePath();
                    }

                    // The copies below need the base folder to exist
                    new File(AppRepository.storagePath).mkdirs();

                    // Move files saved in the cache directory before permission was granted
                    String cacheDirPath = this.getCacheDir().getAbsolutePath() + "/Lumen_Studio";
                    File cacheFile = new File(cacheDirPath);

                    if (cacheFile.exists()) {
                        // Holds bare file names, not paths; a null or empty result means there is
                        // nothing to copy.
                        String[] f1 = cacheFile.list();
                        if (f1 != null && f1.length >= 1) {
                            for (int i = 0; i < f1.length; i++) {
                                // Only names that FileUtils.isAllowed accepts are copied; other
                                // files stay where they are.
                                if (FileUtils.isAllowed(f1[i])) {
                                    AppRepository repo = new AppRepository();

                                    String inPath = this.getCacheDir().getAbsolutePath() + "/Lumen_Studio/" + f1[i];
                                    FileInputStream inStream = new FileInputStream(inPath);

                                    // The copy keeps the same name in the target folder.
                                    // FileOutputStream truncates, so an existing file of that name
                                    // is overwritten, and the cache file is not deleted here.
                                    String outPath = AppRepository.storagePath + "/" + f1[i];
                                    FileOutputStream outStream = new FileOutputStream(outPath);

                                    repo.copyStream(inStream, outStream);
                                }
                            }
                        }
                    }
                } else {
                    AppRepository.state.setBaseDir(this.getCacheDir().getAbsolutePath() + "/Lumen_Studio");
                }
            }
        } catch (Exception ex) {
            // A failure, for example on one copy, stops the remaining copies and is reported with
            // the message, or "null" when the exception has none.
            new ErrorReportTask().execute("MainActivity", String.valueOf(ex.getMessage()));
        }
    }

    /**
     * Back never closes the activity here because super is not called. It only swaps the exit
     * panel and the main panel, so pressing it twice returns to the starting view.
     */
    @Override
    public final void onBackPressed() {
        RelativeLayout exitLayout = (RelativeLayout) this.findCachedView(R.id.exitlayout);
        int visible = exitLayout.getVisibility();

        View toToggle = exitLayout;
        if (visible == View.VISIBLE) {
            toToggle.setVisibility(View.GONE);
            ((RelativeLayout) this.findCachedView(R.id.mainlayout)).setVisibility(View.VISIBLE);
        } else {
            toToggle.setVisibility(View.VISIBLE);
            ((RelativeLayout) this.findCachedView(R.id.mainlayout)).setVisibility(View.GONE);
        }
    }

    /**
     * Uses the same lookup cache as the other screens: a hit skips findViewById, and a null result
     * is not stored.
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
}
