/*
 * Exercises ThirdActivity, which shows the 60 x 40 JPEG that setUp writes to the cache's temp.jpg
 * before building the activity. The tests cover the overlay and sticker panels, which close each
 * other; sticker cells that add a selected, draggable sticker to the StickerView; the TextActivity
 * round trip that turns text, colour and font into a text sticker; and saving into the pictures
 * folder before opening PhotoActivity. LEGACY graphics mode lets shadows report the resource id or
 * file path a bitmap came from. Grid cells exist only after cell() lays the whole window out at
 * 480 x 800.
 */
package com.ixritro.forestphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.GridView;

import app.ui.handlers.AppRepository;

import com.ixritro.stickerview.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public final class ThirdActivityTest {
    private ThirdActivity third;
    private StickerView stickers;
    /**
     * This is the same cache path ThirdActivity reads its picture from.
     */
    private final String temp = RuntimeEnvironment.getApplication().getCacheDir() + "/temp.jpg";

    @Before
    public void setUp() throws Exception {
        AppRepository.screenWidth = 480;
        try (FileOutputStream out = new FileOutputStream(temp)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        third = Robolectric.buildActivity(ThirdActivity.class).setup().get();
        stickers = third.findViewById(R.id.stickerview);
    }

    /** Lays the screen out, so that the grid has its cells, and returns the one at position. */
    private static View cell(Activity activity, int gridId, int position) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        GridView grid = activity.findViewById(gridId);
        // Child views are indexed from the first visible position. A cell that is not laid out on
        // screen returns null.
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    /**
     * All three events share one timestamp and one pointer, giving a down, a single move by
     * (dx,dy) and an up.
     */
    private void drag(float x, float y, float dx, float dy) {
        long t = SystemClock.uptimeMillis();
        stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        stickers.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    private int visibility(int id) {
        return third.findViewById(id).getVisibility();
    }

    private static int resIdOf(ImageView view) {
        // Only drawables made from a resource carry an id here.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void overlayCellsCoverThePictureAndTheFirstTakesItAway() {
        Bitmap picture = ((BitmapDrawable) ((ImageView) third.findViewById(R.id.picture)).getDrawable()).getBitmap();
        // The picture must be decoded from the temp.jpg path.
        assertEquals(temp, shadowOf(picture).getCreatedFromPath());

        third.findViewById(R.id.stickerBtn).performClick();
        // Opening the overlay panel must close the sticker panel that was just opened.
        third.findViewById(R.id.overlayBtn).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.overlayLayout));
        assertEquals(View.GONE, visibility(R.id.stickerLayout));

        ImageView overlay = third.findViewById(R.id.overlay);
        cell(third, R.id.overlayRecyclerView, 3).performClick();
        assertEquals(R.drawable.o3, resIdOf(overlay));
        // Cell 0 holds the transparent 25 x 25 drawable, which takes the overlay away.
        cell(third, R.id.overlayRecyclerView, 0).performClick();
        assertEquals(R.drawable.transparent25x25, resIdOf(overlay));

        third.findViewById(R.id.overlayBtn).performClick();
        assertEquals(View.GONE, visibility(R.id.overlayLayout));
    }

    @Test
    public void aPickedStickerIsAddedSelectedAndDragged() {
        third.findViewById(R.id.overlayBtn).performClick();
        third.findViewById(R.id.stickerBtn).performClick();
        assertEquals(View.VISIBLE, visibility(R.id.stickerLayout));
        assertEquals(View.GONE, visibility(R.id.overlayLayout));

        cell(third, R.id.stickerRecyclerView, 2).performClick();
        assertEquals(1, stickers.stickers.size());
        StickerView.Sticker sticker = stickers.stickers.get(0);
        assertEquals(R.drawable.s3, shadowOf(sticker.bitmap).getCreatedFromResId());
        // A newly added sticker becomes the selected one.
        assertSame(sticker, stickers.selected);

        float left = sticker.left, top = sticker.top;
        // The drag starts one pixel inside the sticker's top-left corner and moves it by (30,20).
        drag(left + 1, top + 1, 30, 20);
        assertEquals(left + 30, sticker.left, 0.01);
        assertEquals(top + 20, sticker.top, 0.01);
        drag(left - 5, top - 5, 30, 20); // outside every sticker: nothing selected, nothing moves
        assertNull(stickers.selected);
        assertEquals(left + 30, sticker.left, 0.01);

        // The picture area keeps its size when the sticker panel closes and the overlay panel opens.
        int height = third.findViewById(R.id.layoutforsaving).getHeight();
        third.findViewById(R.id.overlayBtn).performClick();
        cell(third, R.id.overlayRecyclerView, 0);
        assertEquals(height, third.findViewById(R.id.layoutforsaving).getHeight());
    }

    private TextActivity openText() {
        third.findViewById(R.id.textBtn).performClick();
        ShadowActivity.IntentForResult started = shadowOf(third).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        // The result can reach onActivityResult only under the request code that ThirdActivity
        // exposes.
        assertEquals(third.requestCode, started.requestCode);
        return Robolectric.buildActivity(TextActivity.class, started.intent).setup().get();
    }

    @Test
    public void textInThePickedColourAndFontBecomesASticker() {
        TextActivity text = openText();
        ((EditText) text.findViewById(R.id.edittextForText)).setText("Hello");
        text.findViewById(R.id.colors).performClick();
        cell(text, R.id.colorsRecyclerview, 3).performClick(); // hue 60: yellow
        text.findViewById(R.id.fonts).performClick();
        // Opening the font list hides the colour list.
        assertEquals(View.GONE, text.findViewById(R.id.colorsRecyclerview).getVisibility());
        cell(text, R.id.fontsRecyclerview, 4).performClick();
        text.findViewById(R.id.done).performClick();

        assertTrue(text.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        // An intent to the same component matches the earlier start for result, so the text result
        // is routed to ThirdActivity.
        shadowOf(third).receiveResult(new Intent(third, TextActivity.class), Activity.RESULT_OK, shadowOf(text).getResultIntent());

        StickerView.Sticker sticker = stickers.stickers.get(0);
        assertEquals("Hello", sticker.text);
        // 0xFFFFFF00 is opaque yellow.
        assertEquals(0xFFFFFF00, sticker.paint.getColor());
        assertEquals("fonts/Monoton-Regular.ttf", shadowOf(sticker.paint.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void emptyTextStaysAndBackReturnsNothing() {
        TextActivity text = openText();
        text.findViewById(R.id.done).performClick();
        // Empty text is refused with a toast, and the activity stays open.
        assertEquals("Please enter text", ShadowToast.getTextOfLatestToast());
        assertTrue(!text.isFinishing());
        // Done without a picked colour gives red10, not its resource id.
        ((EditText) text.findViewById(R.id.edittextForText)).setText("Hi");
        text.findViewById(R.id.done).performClick();
        assertEquals(0xFFFF1A1A, shadowOf(text).getResultIntent().getIntExtra("COLOR_CODE", 0));

        TextActivity back = openText();
        back.findViewById(R.id.backButton).performClick();
        assertTrue(back.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).getResultCode());
        // Back finishes with no result data.
        assertNull(shadowOf(back).getResultIntent());
        shadowOf(third).receiveResult(new Intent(third, TextActivity.class), Activity.RESULT_CANCELED, null);
        // A cancelled result adds no sticker.
        assertEquals(0, stickers.stickers.size());
    }

    @Test
    public void saveWritesTheDecoratedPictureAndOpensIt() {
        third.findViewById(R.id.stickerBtn).performClick();
        cell(third, R.id.stickerRecyclerView, 0).performClick();
        StickerView.Sticker sticker = stickers.stickers.get(0);

        third.findViewById(R.id.saveBtn).performClick();
        // Saving closes both panels and clears the selection before the picture is written.
        assertEquals(View.GONE, visibility(R.id.overlayLayout));
        assertEquals(View.GONE, visibility(R.id.stickerLayout));
        assertNull(stickers.selected);
        Intent photo = shadowOf(third).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        File file = new File(photo.getStringExtra("path"));
        assertEquals(third.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.getParentFile());
        // The file name must be exactly fourteen digits followed by .jpg.
        assertTrue(file.getName().matches("\\d{14}\\.jpg"));
        assertTrue(file.length() > 0);

        float left = sticker.left; // locked: a drag moves nothing
        drag(left + 1, sticker.top + 1, 30, 20);
        assertEquals(left, sticker.left, 0.01);
        assertNull(stickers.selected);
    }
}
