/*
 * Runs the single-photo editing screen. onCreate sizes layoutforsaving from
 * AppRepository.screenWidth, wires the buttons and the photo's touch and brightness handlers, then
 * opens PickerDialog. Camera, gallery and frame results all arrive in onActivityResult, which
 * routes them by request code. A new photo goes through showPhoto, which fits it to the current
 * layout size and resets ImageTouchListener's static matrices. Views are fetched through
 * findCachedView, and failures are logged with ErrorReportTask instead of being thrown.
 */
package com.ixritro.forestphotoeditor;

import app.ui.handlers.AppRepository;
import app.ui.handlers.BrightToggleClickListener;
import app.ui.handlers.BrightnessCloseListener;
import app.ui.handlers.ErrorReportTask;
import app.ui.handlers.ImageTouchListener;
import app.ui.handlers.NormalFrameClickListener;
import app.ui.handlers.NormalSaveClickListener;
import dialogs.PickerDialog;
import handlers.FrameAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * Editing screen: a photo from the camera or the gallery, placed with ImageTouchListener under a
 * frame picked in FrameActivity, with a brightness control. Save renders layoutforsaving.
 */
public final class NormalActivity extends AppCompatActivity {
    /**
     * Passed to ImageTouchListener when it is created. showBorder switches the border view, and
     * setMatrix hands over the latest placement.
     */
    public interface ImageMatrixListener {
        void showBorder(boolean show);
        void setMatrix(Matrix matrix);
    }

    /**
     * Maps view ids, boxed as Integer keys, to views already found.
     */
    public LinkedHashMap viewCache;
    /**
     * onActivityResult compares against these codes to choose its branch, so they must stay
     * distinct or a result would reach the wrong branch.
     */
    public int cameraRequestCode = 1;
    public int galleryRequestCode = 2;
    public int frameRequestCode = 3;
    public PickerDialog pickerDialog;
    /** The photo's placement, as ImageTouchListener last handed it over. */
    public final Matrix matrix = new Matrix();

    /** The border shows while the photo is touched; the placement is kept in matrix. */
    public final ImageMatrixListener matrixListener = new ImageMatrixListener() {
        @Override
        public void showBorder(boolean show) {
            findCachedView(R.id.border).setVisibility(show ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setMatrix(Matrix newMatrix) {
            matrix.set(newMatrix);
        }
    };

    /**
     * Brightness control of a photo: progress 100 of 200 is the photo as it is; each step up or
     * down adds or takes 1 of 255. PhotoframeActivity's control uses it too.
     */
    public static final class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
        public final ImageView photo;

        public BrightnessListener(ImageView photo) {
            this.photo = photo;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Progress 0 gives -100 and 200 gives +100. For example, progress 130 adds 30 to each
            // of red, green and blue and leaves alpha alone.
            float offset = progress - 100;
            // This is an identity matrix with the offset in the fifth column, which adds a
            // constant to each colour channel. The results are clamped to 0..255.
            ColorMatrix colorMatrix = new ColorMatrix(new float[]{
                    1, 0, 0, 0, offset,
                    0, 1, 0, 0, offset,
                    0, 0, 1, 0, offset,
                    0, 0, 0, 1, 0});
            // Each call replaces the previous filter, so offsets from earlier moves never add up.
            photo.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public NormalActivity() {
        super();
        viewCache = new LinkedHashMap();
    }

    /**
     * Looks in viewCache first and falls back to findViewById, caching only non-null results. A
     * missing view is searched for again on every call and returns null. Entries stay tied to the
     * layout set in onCreate.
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

        // Any failure during setup is logged, and the screen stays as far as setup got.
        try {
            setContentView(R.layout.activity_normal);

            // Square until a frame gives it a landscape or portrait shape
            ViewGroup.LayoutParams params = findCachedView(R.id.layoutforsaving).getLayoutParams();
            // For example, a 1080 screen width gives a 1080 by 1080 area, which the frame branch
            // of onActivityResult reshapes later.
            params.width = AppRepository.screenWidth;
            params.height = AppRepository.screenWidth;

            // The same photo view gets the touch placement and the brightness filter, so dragging
            // and brightness act on one image.
            findCachedView(R.id.photo).setOnTouchListener(new ImageTouchListener(this, matrixListener));
            ((SeekBar) findCachedView(R.id.brightSeekBar)).setOnSeekBarChangeListener(
                    new BrightnessListener((ImageView) findCachedView(R.id.photo)));
            findCachedView(R.id.photoBtn).setOnClickListener(new BrightnessCloseListener(this));
            findCachedView(R.id.brightBtn).setOnClickListener(new BrightToggleClickListener(this));
            findCachedView(R.id.frameBtn).setOnClickListener(new NormalFrameClickListener(this));
            findCachedView(R.id.saveBtn).setOnClickListener(new NormalSaveClickListener(this));

            // The picker must exist before showPhotoDialog reads pickerDialog.dialog. The screen
            // opens straight into choosing a photo.
            pickerDialog = new PickerDialog(this);
            showPhotoDialog();
        } catch (Exception ex) {
            new ErrorReportTask().execute(new String[]{"NormalActivity - onCreate", ex.getLocalizedMessage()});
        }
    }

    public final void showPhotoDialog() {
        pickerDialog.dialog.show();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick leaves the screen as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // The picked content Uri is decoded fully into memory, and the stream is closed before
            // the bitmap is shown.
            if (requestCode == galleryRequestCode) {
                InputStream input = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(input);
                input.close();
                showPhoto(bitmap);
            } else if (requestCode == cameraRequestCode) {
                // The camera app wrote the capture into temp.jpg through CameraClickListener's Uri
                showPhoto(BitmapFactory.decodeFile(getCacheDir().getAbsolutePath() + "/temp.jpg"));
            } else if (requestCode == frameRequestCode) {
                ((ImageView) findCachedView(R.id.frameView)).setImageResource(data.getIntExtra("ff", 0));
                // A frame result reshapes layoutforsaving to a 4:3 box. With width 1080, shortSide
                // is 810, so portrait becomes 810 by 1080 and landscape 1080 by 810. A missing
                // mode extra counts as landscape.
                int side = AppRepository.screenWidth;
                int shortSide = side * 3 / 4;
                boolean portrait = data.getIntExtra("mm", FrameAdapter.LANDSCAPE) == FrameAdapter.PORTRAIT;
                FrameLayout layout = (FrameLayout) findCachedView(R.id.layoutforsaving);
                layout.getLayoutParams().width = portrait ? shortSide : side;
                layout.getLayoutParams().height = portrait ? side : shortSide;
                // The params were edited in place, so requestLayout is what makes the new sizes
                // take effect.
                layout.requestLayout();
            }
        } catch (Exception ex) {
            new ErrorReportTask().execute(new String[]{"NormalActivity - onActivityResult", ex.getLocalizedMessage()});
        }
    }

    /**
     * Shows a new photo fitted and centred in layoutforsaving, and starts the touch placement
     * again from there.
     */
    private void showPhoto(Bitmap bitmap) {
        // Uses the layout params rather than the measured size, so it relies on width and height
        // having been set explicitly, as onCreate and the frame branch do.
        ViewGroup.LayoutParams params = findCachedView(R.id.layoutforsaving).getLayoutParams();
        // The smaller ratio keeps the whole bitmap inside the box. For example, a 2000 by 1000
        // bitmap in 1080 by 1080 gives min(0.54, 1.08) = 0.54. It is drawn at 1080 by 540 and
        // shifted down by (1080 - 540) / 2 = 270.
        float scale = Math.min((float) params.width / bitmap.getWidth(), (float) params.height / bitmap.getHeight());
        Matrix fit = new Matrix();
        fit.setScale(scale, scale);
        fit.postTranslate((params.width - bitmap.getWidth() * scale) / 2, (params.height - bitmap.getHeight() * scale) / 2);
        // These matrices are static and shared by every ImageTouchListener. They are replaced so
        // the next gesture builds on the fitted placement, not on the previous photo's.
        ImageTouchListener.transformMatrix = fit;
        ImageTouchListener.savedMatrix = new Matrix();
        ImageView photo = (ImageView) findCachedView(R.id.photo);
        photo.setImageBitmap(bitmap);
        photo.setImageMatrix(fit);
        // Keeps matrix in step with the view, since otherwise it changes only through
        // matrixListener.
        matrix.set(fit);
    }
}
