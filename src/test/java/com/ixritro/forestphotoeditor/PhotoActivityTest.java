/*
 * Exercises PhotoActivity opened with a "path" extra that points to an 8 x 8 JPEG in the app's
 * external pictures folder, with the screen width pinned to 1080. The tests check the view sizes
 * derived from that width, send intents that carry the picture as a FileProvider content URI, the
 * behaviour when a target app is absent, the copy of cached pictures after a storage grant, and
 * the interstitial ad handling on home and back. After setup the main looper is idled, so work the
 * activity posted during creation has run before any test starts.
 */
package com.ixritro.forestphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import app.ui.handlers.AppRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class PhotoActivityTest {
    /**
     * The provider exposes this folder under the "pictures" path segment that assertSendsPicture
     * expects.
     */
    private final File picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "p.jpg");
    private PhotoActivity activity;

    @Before
    public void open() throws Exception {
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        AppRepository.screenWidth = 1080;
        activity = Robolectric.buildActivity(PhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("path", picture.getPath())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click started nothing, which the missing-app test relies on.
        return shadowOf(activity).getNextStartedActivity();
    }

    private void assertSendsPicture(Intent send) {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The expected URI is built from the authority string resource, the "pictures" segment and
        // the file name.
        assertEquals(Uri.parse("content://" + activity.getString(R.string.fileprovider_authorities) + "/pictures/p.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void showsThePictureAndSizesItsViews() throws Exception {
        ImageView photo = activity.findViewById(R.id.photo);
        for (int i = 0; i < 500 && photo.getDrawable() == null; i++) { // Glide decodes off the main thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(photo.getDrawable());
        // These sizes follow from the 1080 px screen width. For example, the home button is 108 px
        // wide, a tenth of it.
        assertEquals(981, photo.getLayoutParams().width);
        assertEquals(588, photo.getLayoutParams().height);
        assertEquals(166, activity.findViewById(R.id.facebookshare).getLayoutParams().height);
        assertEquals(108, activity.findViewById(R.id.home).getLayoutParams().width);
    }

    @Test
    public void sharesThePictureInAChooser() {
        Intent chooser = click(R.id.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT.
        assertSendsPicture((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT));
    }

    @Test
    public void sendsThePictureToWhatsappAndFacebook() {
        Intent whatsapp = click(R.id.whatsappshare);
        // Each of these buttons targets one fixed package and carries the same picture.
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertSendsPicture(whatsapp);
        Intent facebook = click(R.id.facebookshare);
        assertEquals("com.facebook.katana", facebook.getPackage());
        assertSendsPicture(facebook);
    }

    @Test
    public void missingAppIsReportedAndNothingStarts() {
        // From here on, an intent for an app that is not installed throws. The activity must
        // report it, start nothing and stay open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertNull(click(R.id.whatsappshare));
        assertNull(click(R.id.facebookshare));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aStorageGrantCopiesTheCachedPicturesIntoTheNewBaseFolder() throws Exception {
        File cache = new File(activity.getCacheDir(), "Example_Studio");
        cache.mkdirs();
        Files.write(new File(cache, "20260101120000.jpg").toPath(), new byte[]{1, 2, 3});
        // Request code 100 with a result of 0, which is PERMISSION_GRANTED. storagePath must move
        // to a folder ending in Example_Studio, and the 3-byte cached file must be copied into it.
        activity.onRequestPermissionsResult(100, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        assertTrue(AppRepository.storagePath.endsWith("/Example_Studio"));
        assertEquals(3, new File(AppRepository.storagePath, "20260101120000.jpg").length());
    }

    @Test
    public void homeShowsTheLoadedInterstitialThenGoesHome() {
        // Setup leaves an ad loaded. The first home click shows it and clears the field, so the
        // second click goes straight home.
        assertNotNull(activity.interstitialAd);
        Intent home = click(R.id.home);
        assertNull(activity.interstitialAd);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The flags must be exactly CLEAR_TOP and nothing more.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
        assertEquals(MainActivity.class.getName(), click(R.id.home).getComponent().getClassName());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenFinishesOrFinishesAtOnce() {
        activity.onBackPressed();
        assertNull(activity.interstitialAd);
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // This instance is built without a path extra, and only its back handling is checked.
        PhotoActivity other = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        other.interstitialAd = null; // as when the ad fails to load
        other.onBackPressed();
        assertTrue(other.isFinishing());
    }
}
