/*
 * Exercises NormalActivity under Robolectric, with a fresh activity built for each test after the
 * screen width is pinned to 480. The tests cover the picker dialog that is open on start, gallery
 * and camera results loaded into the photo view and fitted to that width, one- and two-finger
 * gestures that change the shared photo matrix, the brightness panel, frame picking through
 * FrameActivity, and saving to temp.jpg. Results are fed back with receiveResult using the intent
 * the activity itself started, so they reach the same request code. The helpers reach views in the
 * activity and in the dialog's own window, and build multi-pointer touch events.
 */
package com.ixritro.forestphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.ui.handlers.AppRepository;
import app.ui.handlers.ImageTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class NormalActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NormalActivity activity;

    @Before
    public void start() {
        // Must be set before the activity is built. The fit matrix and the frame sizes asserted
        // below all assume 480.
        AppRepository.screenWidth = 480;
        activity = Robolectric.buildActivity(NormalActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private void click(int id) {
        // The picker buttons live in the dialog's own window, so activity.findViewById would not
        // find them.
        activity.pickerDialog.dialog.findViewById(id).performClick();
    }

    private Bitmap shown() {
        // The cast assumes the photo view holds a BitmapDrawable. It fails if nothing has been
        // loaded yet.
        return ((BitmapDrawable) ((ImageView) view(R.id.photo)).getDrawable()).getBitmap();
    }

    /**
     * Writes a blank 40 x 20 PNG and closes the stream, so the bytes are complete before the
     * activity decodes them. The same helper serves a plain file and a content URI stream.
     */
    private static void writePicture(OutputStream out) throws Exception {
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void galleryPickShowsThePicture() throws Exception {
        assertTrue(activity.pickerDialog.dialog.isShowing());
        click(R.id.galleryBtn);
        // This call consumes the pick started by the click. It also proves the click went through
        // startActivityForResult.
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        assertFalse(activity.pickerDialog.dialog.isShowing());

        File picked = new File(app.getCacheDir(), "picked.png");
        writePicture(new FileOutputStream(picked));
        // Delivers the picked file as a file URI in the result data, as a gallery app would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(40, shown().getWidth());
        // Fitted into the 480 px square: 40 x 20 grows twelve times, centred vertically
        Matrix fit = new Matrix();
        fit.setScale(12, 12);
        // Worked case: 480 / 40 = 12, so the height becomes 20 * 12 = 240. The 240 px left over is
        // split evenly, which gives the 120 px offset.
        fit.postTranslate(0, 120);
        assertEquals(fit, ((ImageView) view(R.id.photo)).getImageMatrix());
    }

    @Test
    public void cameraWritesTempJpgThroughTheProviderAndItShows() throws Exception {
        click(R.id.cameraBtn);
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The camera is given a content URI for its output, not a file URI.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Writing through the resolver must land in the cache's temp.jpg, which shows the provider
        // maps this URI to that file.
        writePicture(app.getContentResolver().openOutputStream(output));
        assertTrue(new File(app.getCacheDir(), "temp.jpg").length() > 0);

        // The camera result carries no data. The activity has to read temp.jpg itself, and a
        // height of 20 proves the 40 x 20 picture was loaded.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        assertEquals(20, shown().getHeight());
        assertFalse(activity.pickerDialog.dialog.isShowing());
    }

    /**
     * Turns x,y pairs into one MotionEvent with pointer ids 0 to n-1. An odd trailing value is
     * dropped by the integer division. Returns whether the photo's touch handling consumed the
     * event.
     */
    private boolean touch(int action, float... xy) {
        int count = xy.length / 2;
        int[] ids = new int[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            ids[i] = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return view(R.id.photo).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, action, count, ids, coords, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void touchDragsPinchesAndTurnsThePhotoWithABorder() {
        View border = view(R.id.border);
        ImageView photo = (ImageView) view(R.id.photo);
        photo.setImageBitmap(Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888));
        // Gestures are checked as post-operations applied to the listener's static starting
        // matrix.
        Matrix expected = new Matrix(ImageTouchListener.transformMatrix);
        touch(MotionEvent.ACTION_DOWN, 10, 10);
        assertEquals(View.VISIBLE, border.getVisibility());
        touch(MotionEvent.ACTION_MOVE, 40, 50);
        // The drag from (10,10) to (40,50) is a move of (30,40).
        expected.postTranslate(30, 40);
        assertEquals(expected, activity.matrix);
        assertEquals(expected, photo.getImageMatrix());
        touch(MotionEvent.ACTION_UP, 40, 50);
        assertEquals(View.GONE, border.getVisibility());

        // Two fingers 100 px apart, then 200 px apart and turned from level to upright
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The pointer index 1 is shifted into the action's index bits, marking the second finger
        // going down. Both pointers are passed.
        touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(MotionEvent.ACTION_MOVE, 150, 0, 150, 200);
        // The finger gap grows from 100 to 200 px, so the scale is 2 about the shared midpoint
        // (150,100). The line between the fingers turns from level (0°) to upright (90°), which
        // the expected matrix writes as -270° about the view centre.
        expected.postScale(2, 2, 150, 100);
        expected.postRotate(-270, photo.getMeasuredWidth() / 2, photo.getMeasuredHeight() / 2);
        assertEquals(expected, activity.matrix);
        assertEquals(expected, photo.getImageMatrix());
        // The border stays visible while fingers are still down.
        assertEquals(View.VISIBLE, border.getVisibility());
    }

    @Test
    public void brightPanelChangesBrightnessAndItsPhotoButtonReopensTheDialog() {
        View panel = view(R.id.brightLayout);
        view(R.id.brightBtn).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        ((SeekBar) view(R.id.brightSeekBar)).setProgress(150);
        ColorMatrix colors = new ColorMatrix();
        ((ColorMatrixColorFilter) ((ImageView) view(R.id.photo)).getColorFilter()).getColorMatrix(colors);
        assertEquals(50, colors.getArray()[4], 0);
        assertEquals(50, colors.getArray()[14], 0);

        // A second click on the same button toggles the panel closed.
        view(R.id.brightBtn).performClick();
        assertEquals(View.GONE, panel.getVisibility());

        view(R.id.brightBtn).performClick();
        // The dialog is dismissed first so that reopening it from the photo button can be
        // observed.
        activity.pickerDialog.dialog.dismiss();
        view(R.id.photoBtn).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(activity.pickerDialog.dialog.isShowing());
    }

    @Test
    public void framePickedInTheGridShowsOverThePhotoInItsShape() {
        view(R.id.frameBtn).performClick();
        IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FrameActivity.class.getName(), open.intent.getComponent().getClassName());

        FrameActivity frames = Robolectric.buildActivity(FrameActivity.class, open.intent).setup().get();
        View grid = frames.findViewById(R.id.framesRecyclerView);
        // The RecyclerView creates its child views only after measure and layout. Child 1 is
        // therefore the second frame in the list.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        ((android.view.ViewGroup) grid).getChildAt(1).performClick();
        assertTrue(frames.isFinishing());
        Intent result = shadowOf(frames).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());

        // Hands FrameActivity's result intent to NormalActivity as if FrameActivity had returned
        // it.
        shadowOf(activity).receiveResult(open.intent, Activity.RESULT_OK, result);
        ImageView frame = (ImageView) view(R.id.frameView);
        assertEquals(R.drawable.f2, shadowOf(frame.getDrawable()).getCreatedFromResId());
        // f2 is a portrait frame
        assertEquals(360, view(R.id.layoutforsaving).getLayoutParams().width);
        assertEquals(480, view(R.id.layoutforsaving).getLayoutParams().height);
    }

    @Test
    public void saveDrawsTheLayoutIntoTempJpgAndOpensThirdActivity() {
        // Gives the saving layout a 480 x 360 size. The saved bitmap must come out with exactly
        // these dimensions.
        view(R.id.layoutforsaving).layout(0, 0, 480, 360);
        view(R.id.saveBtn).performClick();
        Bitmap saved = BitmapFactory.decodeFile(new File(app.getCacheDir(), "temp.jpg").getPath());
        assertEquals(480, saved.getWidth());
        assertEquals(360, saved.getHeight());
        assertEquals(ThirdActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickChangesNothing() throws Exception {
        // temp.jpg still holds an earlier save when the camera is cancelled
        writePicture(new FileOutputStream(new File(app.getCacheDir(), "temp.jpg")));
        click(R.id.cameraBtn);
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        Matrix before = new Matrix(activity.matrix);
        // The cancelled result must neither load the stale temp.jpg nor touch the matrix.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(((ImageView) view(R.id.photo)).getDrawable());
        assertEquals(before, activity.matrix);
    }

    @Test
    public void withNoAppForThePickTheDialogStaysOpen() {
        // With activity checking on, starting an intent that nothing resolves throws. The activity
        // must absorb this, start nothing and leave the dialog open.
        shadowOf(app).checkActivities(true);
        click(R.id.galleryBtn);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(activity.pickerDialog.dialog.isShowing());
    }
}
