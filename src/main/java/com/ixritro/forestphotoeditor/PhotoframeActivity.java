/*
 * Runs the framed-photo screen. onCreate makes layoutforsaving as tall as the screen is wide and
 * resets ScaleTouchListener's static matrices. It also gives the photo view a placeholder and
 * applies the first frame and mask through frameSetter, which the MaskAdapter grid calls again on
 * each tap. A gallery pick in onActivityResult scales the picture to cover the square and centres
 * it through the shared ScaleTouchListener matrix. MaskedPhotoView applies the mask at draw time,
 * so changing the mask needs only an invalidate.
 */
package com.ixritro.forestphotoeditor;

import app.ui.handlers.AppRepository;
import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.MaskAdapter;
import app.ui.handlers.PhotoframeClickListener;
import app.ui.handlers.ScaleTouchListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * Puts a gallery picture into a frame: the picture, placed with ScaleTouchListener, shows only
 * through the chosen mask, with the frame drawn over it. Done (PhotoframeClickListener type 1)
 * hands the drawn layoutforsaving back to AdvancedActivity.
 */
public final class PhotoframeActivity extends AppCompatActivity {

    /**
     * Takes two drawable resource ids: the frame image drawn on top and the mask bitmap that
     * shapes the photo.
     */
    public interface FrameSetter {
        void setFrame(int frameId, int maskId);
    }

    /**
     * The photo view: draws its picture with its matrix and keeps it only where the mask is
     * opaque (DST_IN), the mask stretched over the view.
     */
    public static final class MaskedPhotoView extends ImageView {
        /**
         * onDraw uses this bitmap as it is, so onCreate sets it through frameSetter before the
         * view first draws.
         */
        public Bitmap mask;
        /**
         * The bitmap filter flag smooths the mask when it is stretched to the view's size.
         */
        public final Paint maskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

        public MaskedPhotoView(Context context, AttributeSet attrs) {
            super(context, attrs);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Drawing into an offscreen layer confines DST_IN to the photo just drawn, leaving
            // whatever lies under this view untouched. restoreToCount then composites the layer
            // back.
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            super.onDraw(canvas);
            // DST_IN keeps the photo's pixels in proportion to the mask's alpha: transparent mask
            // areas erase the photo and opaque ones keep it. The null source rect uses the whole
            // mask.
            canvas.drawBitmap(mask, null, new Rect(0, 0, getWidth(), getHeight()), maskPaint);
            canvas.restoreToCount(layer);
        }
    }

    /**
     * Maps view ids, boxed as Integer keys, to views already found.
     */
    public LinkedHashMap viewCache = new LinkedHashMap();
    public int galleryRequestCode = 1;

    public final FrameSetter frameSetter = new FrameSetter() {
        @Override
        public void setFrame(int frameId, int maskId) {
            // The frame and the mask always change together, so they stay matched. invalidate
            // makes the photo view redraw with the new mask, which setting the frame view's image
            // alone would not do.
            try {
                ((ImageView) findCachedView(R.id.photoframe)).setImageResource(frameId);
                MaskedPhotoView photo = (MaskedPhotoView) findCachedView(R.id.photo);
                photo.mask = BitmapFactory.decodeResource(getResources(), maskId);
                photo.invalidate();
            } catch (Exception ex) {
                new ErrorReportTask().execute(new String[]{"PhotoframeActivity - setFrame", ex.getLocalizedMessage()});
            }
        }
    };

    /**
     * Returns the cached view, or calls findViewById and caches only non-null results. A missing
     * view returns null and is searched for again on the next call.
     */
    public final View findCachedView(int id) {
        Object cached = viewCache.get(id);
        if (cached == null) {
            View view = findViewById(id);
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
            setContentView(R.layout.activity_photoframe);

            ((FrameLayout) findCachedView(R.id.layoutforsaving)).getLayoutParams().height = AppRepository.screenWidth;

            // A new screen starts its own placement afresh.
            ScaleTouchListener.matrix = new Matrix();
            ScaleTouchListener.savedMatrix = new Matrix();
            ImageView photo = (ImageView) findCachedView(R.id.photo);
            // The transparent placeholder gives the view a drawable before any picture is picked.
            photo.setImageResource(R.drawable.transparent25x25);
            photo.setOnTouchListener(new ScaleTouchListener(this));
            // Sets the first pair here so the mask exists before the first draw.
            frameSetter.setFrame(R.drawable.f1, R.drawable.m1);

            RecyclerView masks = (RecyclerView) findCachedView(R.id.masksRecyclerView);
            // Shows the mask choices three per row, and each tap passes its pair to frameSetter.
            masks.setLayoutManager(new GridLayoutManager(this, 3));
            masks.setAdapter(new MaskAdapter(frameSetter));

            findCachedView(R.id.galleryBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // ACTION_PICK with an image type lets the user choose any image. The
                        // result returns to onActivityResult under galleryRequestCode.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, galleryRequestCode);
                    } catch (Exception ex) {
                        new ErrorReportTask().execute(new String[]{"PhotoframeActivity - galleryBtn click", ex.getLocalizedMessage()});
                    }
                }
            });

            findCachedView(R.id.brightBtn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinearLayout brightLayout = (LinearLayout) findCachedView(R.id.brightLayout);
                    // Switches the brightness panel between shown and GONE, which also removes it
                    // from the layout.
                    brightLayout.setVisibility(brightLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });

            ((SeekBar) findCachedView(R.id.brightSeekBar)).setOnSeekBarChangeListener(
                    new NormalActivity.BrightnessListener(photo));

            findCachedView(R.id.doneBtn).setOnClickListener(new PhotoframeClickListener(this, 1));
        } catch (Exception ex) {
            new ErrorReportTask().execute(new String[]{"PhotoframeActivity-onCreate", ex.getLocalizedMessage()});
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the picture as it is.
        if (resultCode == RESULT_OK && requestCode == galleryRequestCode) {
            try {
                // The whole picture is decoded into memory, and the stream is closed before the
                // picture is used.
                InputStream input = getContentResolver().openInputStream(data.getData());
                Bitmap picked = BitmapFactory.decodeStream(input);
                input.close();
                // The picture starts centred, filling the square layoutforsaving.
                float side = AppRepository.screenWidth;
                // Dividing by the shorter side makes the picture cover the square. For example,
                // 1000 by 500 with side 1080 gives 2.16, so it is drawn at 2160 by 1080 and
                // shifted by (1080 - 2160) / 2 = -540, cutting the overflow evenly on both sides.
                float scale = side / Math.min(picked.getWidth(), picked.getHeight());
                // setScale replaces whatever the shared matrix held, so a new pick discards the
                // earlier gestures.
                ScaleTouchListener.matrix.setScale(scale, scale);
                ScaleTouchListener.matrix.postTranslate((side - picked.getWidth() * scale) / 2, (side - picked.getHeight() * scale) / 2);
                ImageView photo = (ImageView) findCachedView(R.id.photo);
                photo.setImageBitmap(picked);
                photo.setImageMatrix(ScaleTouchListener.matrix);
            } catch (Exception ex) {
                new ErrorReportTask().execute(new String[]{"PhotoframeActivity-onActivityResult", ex.getLocalizedMessage()});
            }
        }
    }
}
