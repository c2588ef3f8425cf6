/*
 * Robolectric tests for AlbumActivity against the app's external pictures folder. Each test writes
 * small JPEGs there, starts the activity and forces a 1080 by 1920 layout on the grid so its cells
 * exist as children. It then clicks buttons inside those cells. Each click is judged by the intent
 * it started, read back from the activity's shadow, or by its effect on files and the wallpaper.
 */
package com.ixritro.forestphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class AlbumActivityTest {
    /**
     * This is the folder the activity is expected to list. Files are written here before the
     * activity starts, so it sees them on its first load.
     */
    private final File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    private AlbumActivity activity;

    private GridView album(String... names) throws Exception {
        for (String name : names) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            // A tiny real JPEG gives each file actual picture content under its name.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        }
        activity = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        return laidOut();
    }

    private GridView laidOut() {
        // The grid is measured and laid out by hand so that getChildAt returns cells; an unlaid
        // grid has no children.
        GridView grid = activity.findViewById(R.id.albumRecyclerview);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    private Intent click(GridView grid, int cell, int button) {
        // getChildAt counts visible children from the top, which equals the adapter position only
        // while the grid is unscrolled.
        grid.getChildAt(cell).findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsJpgsNewestNameFirstInTwoColumnsAndOpensOne() throws Exception {
        // notes.png is left out, giving 3 cells. The names are ordered from the one that sorts
        // last down to the one that sorts first.
        GridView grid = album("20240101.jpg", "20250101.jpg", "20230101.jpg", "notes.png");
        assertEquals(2, grid.getNumColumns());
        assertEquals(3, grid.getCount());
        Intent open = click(grid, 0, R.id.albumOpen);
        assertEquals(PhotoActivity.class.getName(), open.getComponent().getClassName());
        // The open intent carries the file's absolute path in the string extra "path".
        assertEquals(new File(dir, "20250101.jpg").getAbsolutePath(), open.getStringExtra("path"));
        assertEquals(new File(dir, "20230101.jpg").getAbsolutePath(), click(grid, 2, R.id.albumOpen).getStringExtra("path"));
    }

    @Test
    public void sharesThePictureInAChooser() throws Exception {
        Intent chooser = click(album("a.jpg"), 0, R.id.albumShare);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared stream is a content URI under the app's FileProvider authority and the
        // pictures path, not the raw file path.
        assertEquals(Uri.parse("content://" + activity.getString(R.string.fileprovider_authorities) + "/pictures/a.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void setsThePictureAsWallpaper() throws Exception {
        click(album("a.jpg"), 0, R.id.albumWallpaper);
        WallpaperManager manager = WallpaperManager.getInstance(activity);
        // The shadow records the bitmap that was set as the system wallpaper.
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void deleteRemovesTheFileAndItsCell() throws Exception {
        GridView grid = album("a.jpg", "b.jpg");
        // Cell 0 is b.jpg, the name that sorts last. Deleting it removes the file, leaving a
        // single cell.
        click(grid, 0, R.id.albumDelete);
        assertFalse(new File(dir, "b.jpg").exists());
        // The grid is laid out again so that its count and children reflect the removed entry.
        assertEquals(1, laidOut().getCount());
        // The remaining cell, now at position 0, opens a.jpg.
        assertEquals(new File(dir, "a.jpg").getAbsolutePath(), click(grid, 0, R.id.albumOpen).getStringExtra("path"));
    }

    @Test
    public void missingOrEmptyFolderShowsAnEmptyGrid() throws Exception {
        // With the folder removed, the first launch must recreate it and show nothing; the second
        // launch covers an existing but empty folder.
        dir.delete();
        assertEquals(0, album().getCount());
        assertTrue(dir.isDirectory());
        assertEquals(0, album().getCount());
    }
}
