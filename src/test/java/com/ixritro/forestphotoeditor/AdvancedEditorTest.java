/*
 * Robolectric tests that drive the advanced editor end to end. AdvancedActivity opens
 * PhotoframeActivity and BgActivity for results. Their outputs come back through the static fields
 * AdvancedActivity.photoBitmap and AppRepository.bgResource, since the tests deliver the result
 * with an empty Intent. Native graphics mode makes bitmaps hold real pixels, so colours can be
 * asserted. setUp pins the screen width to the emulated display, resets the touch matrices and
 * runs AsyncTask work inline. Touches come from a helper that builds multi-pointer MotionEvents,
 * and layOut gives views a real size.
 */
package com.ixritro.forestphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.ui.handlers.AppRepository;
import app.ui.handlers.MatrixTouchListener;
import app.ui.handlers.ScaleTouchListener;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class AdvancedEditorTest {
    /**
     * This is the emulated display's width in pixels. layOut sizes windows to side by 3*side, and
     * pixel probes are placed at fractions of it.
     */
    private int side;

    @Before
    public void setUp() {
        side = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        // Adapters and editors size themselves from this static width, so it must match the
        // display that the probes below assume.
        AppRepository.screenWidth = side;
        // MatrixTouchListener keeps its matrices in static fields, and fresh ones stop a drag from
        // an earlier test carrying over.
        MatrixTouchListener.matrix = new Matrix();
        MatrixTouchListener.savedMatrix = new Matrix();
        // AsyncTask work runs on the calling thread, so saves and error reports have finished
        // before the asserts.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void photoInAFrameComesBackMaskedFramedAndUnmoved() throws Exception {
        AdvancedActivity adv = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
        ImageView advPhoto = (ImageView) adv.findViewById(R.id.photo);
        // A translate of 30 on the main screen's matrix lets the test show later that dragging on
        // the frame screen leaves this matrix alone.
        MatrixTouchListener.matrix.setTranslate(30, 0);
        adv.findViewById(R.id.photoBtn).performClick();
        // This pops the recorded start-for-result request, keeping its intent so the reply can be
        // delivered to the same request later.
        IntentForResult open = shadowOf(adv).getNextStartedActivityForResult();
        assertEquals(PhotoframeActivity.class.getName(), open.intent.getComponent().getClassName());

        PhotoframeActivity pf = Robolectric.buildActivity(PhotoframeActivity.class, open.intent).setup().get();
        pf.findViewById(R.id.galleryBtn).performClick();
        IntentForResult pick = shadowOf(pf).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery's answer is a 50 by 50 picture filled with rgb(100, 40, 40).
        shadowOf(pf).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture())));
        View photo = pf.findViewById(R.id.photo);
        // A 10-pixel horizontal drag on the frame screen's photo, from (10, 10) to (20, 10).
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 20, 10);
        touch(photo, MotionEvent.ACTION_UP, 20, 10);
        // Each screen keeps its own matrix.
        assertEquals(10, mapX(ScaleTouchListener.matrix), 0.01);
        // mapX reads where the origin lands. It reads 10 from this drag on the frame screen's
        // matrix, while the main screen's matrix still holds its own translate of 30.
        assertEquals(30, mapX(MatrixTouchListener.matrix), 0.01);
        GridView masks = (GridView) pf.findViewById(R.id.masksRecyclerView);
        // getView builds the mask cell at position 1 straight from the adapter and clicks it, with
        // no grid layout needed.
        masks.getAdapter().getView(1, null, masks).performClick();
        pf.findViewById(R.id.brightBtn).performClick();
        ((SeekBar) pf.findViewById(R.id.brightSeekBar)).setProgress(150);
        // Done renders from the laid-out views, so the screen gets a real size first; without one,
        // done fails, as the last test shows.
        layOut(pf);
        pf.findViewById(R.id.doneBtn).performClick();

        assertTrue(pf.isFinishing());
        Bitmap out = AdvancedActivity.photoBitmap;
        // The centre holds the brightened picture, (side/5, side/5) lies outside the chosen mask
        // and is fully transparent, and the pixel near the left edge checks the frame drawn over
        // the result.
        assertEquals(Color.rgb(150, 90, 90), out.getPixel(side / 2, side / 2));
        assertEquals(0, Color.alpha(out.getPixel(side / 5, side / 5)));
        assertEquals(Color.rgb(13, 71, 161), out.getPixel(side / 60, side / 2));

        // PhotoframeActivity's own result code is passed back with an empty intent, so the new
        // picture can only arrive through AdvancedActivity.photoBitmap.
        shadowOf(adv).receiveResult(open.intent, shadowOf(pf).getResultCode(), new Intent());
        assertSame(out, ((BitmapDrawable) advPhoto.getDrawable()).getBitmap());
        // Taking the returned photo resets the displayed image matrix, so the earlier translate of
        // 30 no longer applies to it.
        assertTrue(advPhoto.getImageMatrix().isIdentity());
    }

    @Test
    public void oneFingerDragsTwoPinchAndTurn() {
        AdvancedActivity adv = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
        layOut(adv);
        ImageView photo = (ImageView) adv.findViewById(R.id.photo);
        touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        touch(photo, MotionEvent.ACTION_UP, 40, 30);
        // The drag from (10, 10) to (40, 30) moves the origin 30 to the right.
        assertEquals(30, mapX(photo.getImageMatrix()), 0.01);

        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN, 100, 100, 200, 100);
        // The first finger moves 100 to the right and the second 200 down. The span between the
        // fingers goes from (100, 0) to (0, 200): twice as long and a quarter turn round. So the x
        // unit vector maps to (0, ±2).
        touch(photo, MotionEvent.ACTION_MOVE, 200, 100, 200, 300);
        float[] unit = {1, 0};
        photo.getImageMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        // abs leaves the direction of the turn unchecked.
        assertEquals(2, Math.abs(unit[1]), 0.01);
    }

    @Test
    public void pickedBackgroundShowsBehindThePhoto() {
        AdvancedActivity adv = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
        adv.findViewById(R.id.bgBtn).performClick();
        IntentForResult open = shadowOf(adv).getNextStartedActivityForResult();
        BgActivity bg = Robolectric.buildActivity(BgActivity.class, open.intent).setup().get();
        GridView grid = (GridView) bg.findViewById(R.id.bgRecyclerView);
        // There are six cells, one per background drawable.
        assertEquals(6, grid.getAdapter().getCount());
        // Position 2 is the third background, b3.
        grid.getAdapter().getView(2, null, grid).performClick();

        // The choice travels through the static field, which is set before the background screen
        // finishes.
        assertEquals(R.drawable.b3, AppRepository.bgResource);
        assertTrue(bg.isFinishing());
        shadowOf(adv).receiveResult(open.intent, shadowOf(bg).getResultCode(), new Intent());
        // The colours are compared by a rendered pixel rather than by object identity, since the
        // view's background and getDrawable yield separate Drawable objects.
        assertEquals(colourOf(adv.getDrawable(R.drawable.b3)), colourOf(adv.findViewById(R.id.bgframe).getBackground()));
        // This makes the check above meaningful: if b1 and b3 rendered alike, a background left at
        // b1 would pass as well.
        assertNotEquals(colourOf(adv.getDrawable(R.drawable.b1)), colourOf(adv.getDrawable(R.drawable.b3)));
    }

    @Test
    public void doneSavesTempJpgAndOpensThirdActivity() {
        AdvancedActivity adv = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
        File temp = new File(adv.getCacheDir(), "temp.jpg");
        // The file is deleted first so that a file left from an earlier run cannot satisfy the
        // size check.
        temp.delete();
        layOut(adv);
        adv.findViewById(R.id.doneBtn).performClick();

        // A non-empty temp.jpg in the cache directory shows that the picture was written before
        // ThirdActivity was started.
        assertTrue(temp.length() > 0);
        assertEquals(ThirdActivity.class.getName(), shadowOf(adv).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPicksChangeNothing() {
        AdvancedActivity adv = Robolectric.buildActivity(AdvancedActivity.class).setup().get();
        Drawable before = ((ImageView) adv.findViewById(R.id.photo)).getDrawable();
        // This bitmap is placed in the static field before the cancel, to prove that a cancelled
        // result does not put it on screen.
        AdvancedActivity.photoBitmap = Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888);
        adv.findViewById(R.id.photoBtn).performClick();
        // A cancelled result with a null intent must be ignored.
        shadowOf(adv).receiveResult(shadowOf(adv).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertSame(before, ((ImageView) adv.findViewById(R.id.photo)).getDrawable());

        PhotoframeActivity pf = Robolectric.buildActivity(PhotoframeActivity.class).setup().get();
        pf.findViewById(R.id.galleryBtn).performClick();
        // This drawable is taken after the pick starts, so the comparison isolates the effect of
        // the cancelled result.
        Drawable shown = ((ImageView) pf.findViewById(R.id.photo)).getDrawable();
        shadowOf(pf).receiveResult(shadowOf(pf).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertSame(shown, ((ImageView) pf.findViewById(R.id.photo)).getDrawable());
    }

    @Test
    public void doneWithNoSizeIsReportedAndTheScreenStays() {
        // Unlike setup, this stops before the window is made visible, so the views are never laid
        // out and have zero size.
        PhotoframeActivity pf = Robolectric.buildActivity(PhotoframeActivity.class).create().start().resume().get();
        Bitmap kept = AdvancedActivity.photoBitmap;
        // With zero-size views done fails: the error is logged under the tag checked below, the
        // screen stays open and the static bitmap is untouched.
        pf.findViewById(R.id.doneBtn).performClick();
        assertFalse(pf.isFinishing());
        assertSame(kept, AdvancedActivity.photoBitmap);
        assertFalse(ShadowLog.getLogsForTag("PhotoframeActivity-donebtn_click").isEmpty());

        AdvancedActivity adv = Robolectric.buildActivity(AdvancedActivity.class).create().start().resume().get();
        adv.findViewById(R.id.doneBtn).performClick();
        // When the save fails, no next screen is started.
        assertEquals(null, shadowOf(adv).getNextStartedActivity());
        assertFalse(ShadowLog.getLogsForTag("AdvancedActivity - save").isEmpty());
    }

    /**
     * Measures the window at exactly side wide and three sides tall and lays it out at that size,
     * so every view gets a real size without a visible window.
     */
    private void layOut(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(side, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(side * 3, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, side, side * 3);
    }

    /**
     * Returns where the matrix sends the origin; for a plain translate, that is the x offset.
     */
    private static float mapX(Matrix matrix) {
        float[] p = {0, 0};
        matrix.mapPoints(p);
        return p[0];
    }

    private static File picture() throws Exception {
        // Saved as lossless PNG so that the exact fill colour survives for the brightness check.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 40, 40));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static int colourOf(Drawable drawable) {
        // Renders a drawable at 4 by 4 and reads pixel (2, 2), giving one colour sample that can
        // be compared across separate Drawable objects.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 4, 4);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(2, 2);
    }

    private static void touch(View view, int action, float... xy) {
        // xy holds one x, y pair per pointer; integer division ignores an odd trailing value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids follow the argument order, so the first pair is always pointer 0.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The arguments are downTime, eventTime, action, pointerCount, properties, coords,
        // metaState, buttonState, xPrecision, yPrecision, deviceId, edgeFlags, source and flags.
        // The event goes straight to the view, not through the window.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
