/*
 * Shows one image, whose file path arrives as the "path" intent extra, with a home button, three
 * share buttons and a banner ad. onCreate sizes the views from AppRepository.screenWidth, gives
 * each click listener this activity, and starts loading an interstitial ad into the interstitialAd
 * field. The load callback, onBackPressed and showInterstitial all share that field: a back press
 * shows the ad if one is ready, and the activity leaves only after the ad closes, with nextScreen
 * choosing where it goes. getShareUri turns the same path into a Uri that other apps can read, and
 * onRequestPermissionsResult picks the storage folder and copies cached files into it.
 */
package com.ixritro.forestphotoeditor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ui.handlers.AppRepository;
import app.ui.handlers.ErrorReportTask;
import handlers.FacebookShareClickListener;
import app.ui.handlers.HomeClickListener;
import app.ui.handlers.ShareClickListener;
import listeners.WhatsappShareClickListener;
import util.FileUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;

public final class PhotoActivity extends AppCompatActivity {
    /**
     * Holds the ad once it has loaded. It is null before loading finishes, after a failed load,
     * and after the ad has been shown, so each loaded ad appears at most once.
     */
    public InterstitialAd interstitialAd;
    /**
     * Where to go after the interstitial closes or fails to show: 1 opens MainActivity and any
     * other value finishes this activity. onBackPressed sets it to 2.
     */
    public int nextScreen = 1;
    /**
     * Raw map from view id, boxed to Integer, to the View that findCachedView found.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any exception from here on, such as a view missing from the layout, skips the rest
            // of the setup. It is only reported through ErrorReportTask, so the activity stays
            // open with only part of its setup done.
            setContentView(R.layout.activity_photo);

            AdView adView = (AdView) this.findCachedView(R.id.adView);
            adView.loadAd(new AdRequest.Builder().build());

            // Glide loads the image from the path extra in the background. The sizes set below
            // apply to this same ImageView.
            Glide.with(this).load(this.getIntent().getStringExtra("path")).into((ImageView) this.findCachedView(R.id.photo));

            // The photo takes about 91% of the screen width at a 5:3 aspect. With screenWidth 1080
            // the width is (int) 981.8 = 981 and the height is (int) (981 * 3 / 5.0) = 588. The
            // product 981 * 3 is computed as an int before the double division.
            int viewWidth = (int) (AppRepository.screenWidth / 1.10);
            ((ImageView) this.findCachedView(R.id.photo)).getLayoutParams().width = viewWidth;
            ((ImageView) this.findCachedView(R.id.photo)).getLayoutParams().height = (int) (viewWidth * 3 / 5.00);

            // The share buttons are square, each screenWidth / 6.5 wide: for 1080 that is 166 px.
            // The home button uses integer division, so 1080 / 10 gives 108 px.
            int buttonWidth = (int) (AppRepository.screenWidth / 6.5);
            ((ImageView) this.findCachedView(R.id.whatsappshare)).getLayoutParams().width = buttonWidth;
            ((ImageView) this.findCachedView(R.id.whatsappshare)).getLayoutParams().height = buttonWidth;
            ((ImageView) this.findCachedView(R.id.facebookshare)).getLayoutParams().width = buttonWidth;
            ((ImageView) this.findCachedView(R.id.facebookshare)).getLayoutParams().height = buttonWidth;
            ((ImageView) this.findCachedView(R.id.share)).getLayoutParams().width = buttonWidth;
            ((ImageView) this.findCachedView(R.id.share)).getLayoutParams().height = buttonWidth;
            ((ImageView) this.findCachedView(R.id.home)).getLayoutParams().width = (AppRepository.screenWidth / 10);
            ((ImageView) this.findCachedView(R.id.home)).getLayoutParams().height = (AppRepository.screenWidth / 10);

            ((ImageView) findCachedView(R.id.home)).setOnClickListener(new HomeClickListener(this));

            ((ImageView) this.findCachedView(R.id.whatsappshare)).setOnClickListener(new WhatsappShareClickListener(this, 1));

            ((ImageView) this.findCachedView(R.id.facebookshare)).setOnClickListener(new FacebookShareClickListener(this));

            ((ImageView) this.findCachedView(R.id.share)).setOnClickListener(new ShareClickListener(this));


            String interstitialId = this.getResources().getString(R.string.admob_interstitial_id);
            // The ad loads in the background. Until a callback fires, interstitialAd stays null
            // and a back press just finishes the activity.
            InterstitialAd.load(this, interstitialId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                @Override
                public final void onAdLoaded(InterstitialAd ad) {
                    PhotoActivity.this.interstitialAd = ad;
                }

                @Override
                public final void onAdFailedToLoad(LoadAdError adError) {
                    PhotoActivity.this.interstitialAd = null;
                }
            });
        } catch (final Exception e) {
            new ErrorReportTask().execute(new String[]{"PhotoActivity - oncreate", e.getLocalizedMessage()});
        }

    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // These checks throw if either array is null, before any result is read.
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled here. Any other code gets only the superclass handling.
        if (requestCode == 100) {

            try {

                // Only a result for exactly one permission picks a folder. An empty result skips
                // the folder choice but still reaches the folder creation at the end.
                if (grantResults.length == 1) {
                    // A denial keeps saving in the app cache folder.
                    if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        AppRepository.state.setBaseDir(this.getCacheDir().getAbsolutePath() + "/Example_Studio");
                    } else {
                        // With external storage mounted, the base folder goes under the storage
                        // root. Otherwise it goes under the public DCIM folder.
                        if ("mounted".equals(Environment.getExternalStorageState())) {
                            AppRepository.state.setBaseDir(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Example_Studio");

                        } else {
                            File dcimFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                            File baseFolder = new File(dcimFolder, "Example_Studio");

                            String absolutePath = baseFolder.getAbsolutePath();
                            Intrinsics.checkNotNullExpressionValue(absolutePath, "f.absolutePath");
                            AppRepository.storagePath = absolutePath;
                        }

                        // The copies below need the base folder to exist
                        new File(AppRepository.storagePath).mkdirs();

                        // Move files saved in the cache folder before permission was granted
                        String cachePath = this.getCacheDir().getAbsolutePath() + "/Example_Studio";
                        File cacheFolder = new File(cachePath);

                        if (cacheFolder.exists()) {
                            // list() returns null on an I/O error, and the check below treats that
                            // the same as an empty folder.
                            String[] cachedNames = cacheFolder.list();

                            if (cachedNames != null && cachedNames.length >= 1) {
                                int fileCount = cachedNames.length;

                                for (int index = 0; index < fileCount; ++index) {
                                    String fileName = cachedNames[index];
                                    Intrinsics.checkNotNullExpressionValue(fileName, "f1[i]");
                                    // Only names that FileUtils.isAllowed accepts are copied;
                                    // other names are skipped.
                                    if (FileUtils.isAllowed(fileName)) {

                                        AppRepository repository = new AppRepository();
                                        String fromPath = this.getCacheDir().getAbsolutePath() + "/Example_Studio/" + cachedNames[index];
                                        FileInputStream input = new FileInputStream(fromPath);

                                        String toPath = AppRepository.storagePath + "/" + cachedNames[index];

                                        // An exception on any file ends the loop, because the
                                        // catch below ends the method, so the remaining files are
                                        // not copied.
                                        repository.copyStream(input, new FileOutputStream(toPath));

                                    }
                                }
                            }
                        }
                    }

                }

                // Runs for every code-100 result, including denials and empty results, so the
                // folder in AppRepository.storagePath exists afterwards whenever mkdirs succeeds.
                File storageFolder = new File(AppRepository.storagePath);
                if (!storageFolder.exists()) {
                    storageFolder.mkdirs();
                }
            } catch (final Exception e) {
                new ErrorReportTask().execute(new String[]{"SecondActivity", String.valueOf(e.getMessage())});
            }
        }

    }

    @Override
    public final void onBackPressed() {
        try {
            // A ready ad is shown first, and nextScreen = 2 makes its dismissal or failure finish
            // this activity instead of opening MainActivity. Without an ad the activity finishes
            // at once. super.onBackPressed is not called on either path.
            if (this.interstitialAd != null) {
                this.nextScreen = 2;
                this.showInterstitial();

            } else {
                finish();
            }
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"PhotoActivity - onBackPressed", e.getLocalizedMessage()});
        }

    }

    // Looks up a view by id once and caches it
    public final View findCachedView(int viewId) {
        LinkedHashMap cache = this.viewCache;
        // The lookup key is viewId boxed to an Integer. A lookup that finds no view is not cached,
        // so a missing id goes to findViewById on every call and returns null.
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

    /**
     * Returns a Uri for the file named by the path extra, or null when that file does not exist.
     */
    public final Uri getShareUri() {
        Uri shareUri;
        File sharedFile = new File(this.getIntent().getStringExtra("path"));
        if (sharedFile.exists()) {
            // On API 23 and later this builds a content Uri through the FileProvider whose
            // authority is the fileprovider_authorities string. Older versions get a plain file
            // Uri.
            if (Build.VERSION.SDK_INT > 22) {
                shareUri = FileProvider.getUriForFile(this, this.getString(R.string.fileprovider_authorities), sharedFile);
            } else {
                shareUri = Uri.fromFile(sharedFile);
            }
        } else {
            shareUri = null;
        }

        return shareUri;
    }

    // Shows the loaded interstitial, then goes home or finishes depending on nextScreen
    public final void showInterstitial() {
        try {

            if (this.interstitialAd != null) {
                InterstitialAd ad = this.interstitialAd;
                if (ad != null) {
                    // The callback is set before show() so both outcomes, a dismissal or a failure
                    // to show, route by nextScreen and lead away from this screen.
                    ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            if (PhotoActivity.this.nextScreen == 1) {
                                Intent intent = new Intent(PhotoActivity.this.getApplicationContext(), MainActivity.class);
                                // FLAG_ACTIVITY_CLEAR_TOP returns to a MainActivity already in the
                                // task by clearing every activity above it, this one included.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                PhotoActivity.this.startActivity(intent);
                            } else {
                                PhotoActivity.this.finish();
                            }

                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            // Clearing the field once the ad is shown means a later back press
                            // finds no ad and finishes directly.
                            PhotoActivity.this.interstitialAd = null;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            if (PhotoActivity.this.nextScreen == 1) {
                                Intent intent = new Intent(PhotoActivity.this.getApplicationContext(), MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                PhotoActivity.this.startActivity(intent);
                            } else {
                                PhotoActivity.this.finish();
                            }

                        }

                    });
                }

                InterstitialAd loadedAd = this.interstitialAd;
                if (loadedAd != null) {
                    loadedAd.show(this);
                }
            }
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"PhotoActivity-showInterstitial", e.getLocalizedMessage()});
        }
    }


}
