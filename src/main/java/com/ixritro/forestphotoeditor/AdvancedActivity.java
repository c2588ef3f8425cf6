/*
 * Runs the advanced editor screen: a background frame image with a user photo on top that can be
 * moved by touch, plus buttons to pick a photo, pick a background and finish. onCreate inflates
 * the layout, loads a banner ad, sizes the button column and buttons from
 * AppRepository.screenWidth, installs a transparent placeholder photo and wires the three click
 * listeners. The results of the two pick screens arrive in onActivityResult. It reads the new
 * photo from the static photoBitmap and the new background from AppRepository.bgResource, not from
 * the result Intent. Every view lookup goes through a per-instance cache.
 */
package com.ixritro.forestphotoeditor;

import app.ui.handlers.AdvancedBgClickListener;
import app.ui.handlers.AppRepository;
import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.MatrixTouchListener;
import app.ui.handlers.PhotoframeClickListener;
import app.ui.handlers.SaveOrHomeClickListener;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;

import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

public final class AdvancedActivity extends AppCompatActivity {

    // Shared accessor for the photo bitmap shown in this screen
    public static final class PhotoBitmapHolder {
        /**
         * Returns the outer class's static photoBitmap, so every caller sees the latest
         * assignment, including the placeholder set in onCreate.
         */
        public final Bitmap getPhotoBitmap() {
            return photoBitmap;
        }
    }

    public static final PhotoBitmapHolder photoHolder = new PhotoBitmapHolder();

    public LinkedHashMap viewCache;
    /**
     * Static, so it outlives any one activity instance and can be assigned from outside this
     * class; onActivityResult shows whatever it holds when a photo result arrives.
     */
    public static Bitmap photoBitmap;

    /**
     * Request codes that onActivityResult compares against to tell a photo pick (10) from a
     * background pick (11); any other code is ignored.
     */
    public int photoRequestCode = 10;
    public int bgRequestCode = 11;

    public MatrixTouchListener touchListener;

    public AdvancedActivity() {
        super();
        viewCache = new LinkedHashMap();
    }

    /**
     * Calls findViewById only on a cache miss. A null lookup is not stored, so a missing id is
     * searched again on every call, and the caller's cast-and-use then throws, which onCreate's
     * catch reports.
     */
    public final View findCachedView(int id) {
        Object cached = viewCache.get(id);
        if (cached == null) {
            View created = findViewById(id);
            if (created != null) {
                viewCache.put(id, created);
                cached = created;
            } else {
                cached = null;
            }
        }
        return (View) cached;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception in the steps below skips the rest of the setup and is reported with a
        // fixed tag and its message, so a partly built screen can remain.
        try {
            setContentView(R.layout.activity_advanced);

            AdView adView = (AdView) this.findCachedView(R.id.adView);
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            AdRequest adRequest = adRequestBuilder.build();
            adView.loadAd(adRequest);

            ((LinearLayout) this.findCachedView(R.id.buttonslayout))
                    .getLayoutParams()
                    .width = (int) (AppRepository.screenWidth / 6.25);

            ((ImageView) this.findCachedView(R.id.bgframe)).setBackgroundResource(R.drawable.b1);

            // A small transparent bitmap stands in until the user picks a photo, so the photo view
            // and the touch listener have an image to work on from the start.
            Bitmap defaultPhoto = BitmapFactory.decodeResource(this.getResources(), R.drawable.transparent25x25);
            photoBitmap = defaultPhoto;

            ((ImageView) this.findCachedView(R.id.photo)).setImageBitmap(photoHolder.getPhotoBitmap());

            // The listener is kept in a field; its matrices are static and are replaced in
            // onActivityResult when a new photo arrives.
            touchListener = new MatrixTouchListener(this);
            ((ImageView) this.findCachedView(R.id.photo)).setOnTouchListener(touchListener);

            // Buttons are square at one 7.5th of the screen width, e.g. a 1080 px screen gives 144
            // px buttons, while the column above gets 1080 / 6.25 = 172 px.
            int btnSize = (int) (AppRepository.screenWidth / 7.5);

            ((ImageView) this.findCachedView(R.id.photoBtn)).getLayoutParams().width = btnSize;
            ((ImageView) this.findCachedView(R.id.photoBtn)).getLayoutParams().height = btnSize;
            ((ImageView) this.findCachedView(R.id.bgBtn)).getLayoutParams().width = btnSize;
            ((ImageView) this.findCachedView(R.id.bgBtn)).getLayoutParams().height = btnSize;
            ((ImageView) this.findCachedView(R.id.doneBtn)).getLayoutParams().width = btnSize;
            ((ImageView) this.findCachedView(R.id.doneBtn)).getLayoutParams().height = btnSize;

            ImageView photoButton = (ImageView) this.findCachedView(R.id.photoBtn);
            photoButton.setOnClickListener(new PhotoframeClickListener(this, 0));

            ImageView bgButton = (ImageView) this.findCachedView(R.id.bgBtn);
            bgButton.setOnClickListener(new AdvancedBgClickListener(this));

            ImageView doneButton = (ImageView) this.findCachedView(R.id.doneBtn);
            doneButton.setOnClickListener(new SaveOrHomeClickListener(this, 0));
        } catch (Exception ex) {
            new ErrorReportTask().execute("AdvancedActivity-onCreate", ex.getLocalizedMessage());
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the photo and background unchanged.
        if (resultCode == RESULT_OK) {
            try {
                // For a new photo, the current photoBitmap is shown first, then both static
                // matrices are replaced with identity ones so the previous pan and zoom do not
                // carry over.
                if (requestCode == photoRequestCode) {
                    ((ImageView) this.findCachedView(R.id.photo))
                            .setImageBitmap(photoHolder.getPhotoBitmap());
                    ImageView photoView = (ImageView) this.findCachedView(R.id.photo);
                    // Reset the touch transformation for the new photo
                    MatrixTouchListener.matrix = new Matrix();
                    MatrixTouchListener.savedMatrix = new Matrix();
                    photoView.setImageMatrix(MatrixTouchListener.matrix);
                } else if (requestCode == bgRequestCode) {
                    ((ImageView) this.findCachedView(R.id.bgframe))
                            .setBackgroundResource(AppRepository.bgResource);
                }
            } catch (Exception ex) {
                new ErrorReportTask().execute("PhotoframeActivity-onActivityResult", ex.getLocalizedMessage());
            }
        }
    }
}
