/*
 * Robolectric tests of the app's entry screens. They cover WelcomeActivity's timed hand-off to
 * MainActivity and the app grid, filled offline from the built-in list or online from a local
 * catalog server. They also cover the home buttons' store and share intents, the back and exit
 * panels, the storage-permission copy and SecondActivity's editor buttons. AsyncTasks run inline,
 * and a null active network through the ConnectivityManager shadow selects the offline path.
 */
package com.ixritro.forestphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.handlers.AppRepository;
import catalog.CatalogServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void runTasksInPlace() {
        // AsyncTask work runs on the calling thread, so a catalog load started at launch has
        // filled AppRepository.apps before launch returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private MainActivity launch() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advancing the main looper by the splash delay fires the posted hand-off, which starts
        // MainActivity and finishes the welcome screen.
        ShadowLooper.idleMainLooper(WelcomeActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertTrue(welcome.isFinishing());
        // MainActivity is built from the exact intent the welcome screen sent, so anything that
        // intent carries reaches it.
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static String cellName(RecyclerView grid, int position) {
        // Asks the adapter for a fresh cell at the position and reads its name label.
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.appname)).getText().toString();
    }

    @Test
    public void offlineLaunchShowsTheBuiltInApps() {
        // A null active network makes the app behave as offline, leaving the grid with only the
        // three built-in entries.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        RecyclerView grid = launch().findViewById(R.id.appsRecyclerView);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Garden Photo blender", cellName(grid, 0));
    }

    @Test
    public void onlineLaunchShowsTheCatalogAndReportsTheView() throws Exception {
        CatalogServer server = new CatalogServer();
        // The loader is pointed at the local server, which serves a catalog and records the view
        // reports posted to it.
        AppRepository.catalogUrl = server.url();
        try {
            RecyclerView grid = launch().findViewById(R.id.appsRecyclerView);
            // There are seven cells, led by the catalog's first entry rather than a built-in one.
            assertEquals(7, grid.getAdapter().getCount());
            assertEquals("Lake Photo Frames", cellName(grid, 0));
            // The first recorded report is the one sent at launch. It carries the app name with
            // its version, the package, the device brand, the model and the API level under
            // separate keys.
            Map<String, String> report = server.reports.get(0);
            assertEquals("Forest Photo Editor (1.0)", report.get("appname"));
            assertEquals("com.ixritro.forestphotoeditor", report.get("packagename"));
            assertEquals(Build.BRAND, report.get("brand"));
            assertEquals(Build.MODEL, report.get("model"));
            assertEquals(String.valueOf(Build.VERSION.SDK_INT), report.get("apilevel"));
        } finally {
            // The server is stopped in finally so a failed assert does not leave it running into
            // later tests.
            server.stop();
        }
    }

    @Test
    public void homeButtonsOpenTheirScreensAndPages() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = launch();
        main.findViewById(R.id.startBtn).performClick();
        assertEquals(SecondActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.albumBtn).performClick();
        assertEquals(AlbumActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.rateitBtn).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        // The rate intent is addressed to the store app's package and points at this app's own
        // store page.
        assertEquals("com.android.vending", rate.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + main.getPackageName(), rate.getDataString());
        main.findViewById(R.id.shareBtn).performClick();
        // Share goes through a chooser, and the message travels in the wrapped intent's
        // EXTRA_TEXT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("I recommend you this application"));
        RecyclerView grid = main.findViewById(R.id.appsRecyclerView);
        // Tapping the second app opens its catalog URL in the store app.
        grid.getAdapter().getView(1, null, grid).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AppRepository.apps.get(1).url, page.getDataString());
        assertEquals("com.android.vending", page.getPackage());
    }

    @Test
    public void withoutTheStoreAppPagesOpenInAnyViewer() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MainActivity main = launch();
        // A browser entry that the package manager reports only for plain VIEW intents of the two
        // store URLs.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "org.example.browser";
        viewer.activityInfo.name = "Browser";
        String rateUrl = "https://play.google.com/store/apps/details?id=" + main.getPackageName();
        String developerUrl = "https://play.google.com/store/apps/developer?id=Lumen+Studio";
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(rateUrl)), viewer);
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(developerUrl)), viewer);
        // With checkActivities on, starting an intent that nothing resolves throws. So an intent
        // pinned to the absent store app fails, and the app has to fall back.
        shadowOf(app).checkActivities(true);
        main.findViewById(R.id.rateitBtn).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(rateUrl, rate.getDataString());
        // The fallback drops the package, so any viewer can open the page.
        assertNull(rate.getPackage());
        RecyclerView grid = main.findViewById(R.id.appsRecyclerView);
        // The first app opens the developer page through the same fallback.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(developerUrl, shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void backSwapsThePanelsAndExitClosesTheApp() {
        // Built directly, without the welcome screen, because only the panels are exercised.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back shows the exit panel in place of the main one; a second back swaps them
        // back instead of leaving.
        main.onBackPressed();
        assertEquals(View.VISIBLE, main.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mainlayout).getVisibility());
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.exitlayout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.mainlayout).getVisibility());
        main.findViewById(R.id.exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aStorageGrantCopiesTheCachedPicturesIntoTheBaseFolder() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity asks for the write permission when it is created.
        assertEquals("android.permission.WRITE_EXTERNAL_STORAGE", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        File cache = new File(main.getCacheDir(), "Lumen_Studio");
        cache.mkdirs();
        // One .jpg and one .txt are placed in the cache folder that is used before the grant; only
        // the .jpg should be copied.
        Files.write(new File(cache, "20260101120000.jpg").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(cache, "notes.txt").toPath(), new byte[]{4});
        // Grant result 0 is PERMISSION_GRANTED. After it, the base folder moves off the cache
        // directory to a folder of the same name, and the cached .jpg is copied there whole (3
        // bytes).
        main.onRequestPermissionsResult(100, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{0});
        assertTrue(AppRepository.storagePath.endsWith("/Lumen_Studio"));
        assertFalse(AppRepository.storagePath.startsWith(main.getCacheDir().getAbsolutePath()));
        assertEquals(3, new File(AppRepository.storagePath, "20260101120000.jpg").length());
        assertFalse(new File(AppRepository.storagePath, "notes.txt").exists());

        // Result -1 is PERMISSION_DENIED, and it sets the base folder back to the cache folder.
        main.onRequestPermissionsResult(100, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals(cache.getAbsolutePath(), AppRepository.storagePath);
    }

    @Test
    public void theSecondScreenOpensBothEditorsAndCreatesTheBaseFolder() {
        // This folder does not exist yet, so the isDirectory check proves that SecondActivity
        // created it.
        AppRepository.storagePath = new File(app.getCacheDir(), "Lumen_Studio_second").getAbsolutePath();
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
        assertTrue(new File(AppRepository.storagePath).isDirectory());
        // The normal and advanced buttons each start their own editor.
        second.findViewById(R.id.normal).performClick();
        assertEquals(NormalActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        second.findViewById(R.id.advanced).performClick();
        assertEquals(AdvancedActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
