/*
 * Runs the startup path end to end. The catalog URL is pointed at a local CatalogServer before
 * WelcomeActivity is built, and the test waits up to about ten seconds for the server to receive a
 * view report. It then advances the main looper by the splash delay so the welcome screen starts
 * its next activity. MainActivity is built from that intent and its decor view is drawn with
 * native graphics into a PNG.
 */
package com.ixritro.forestphotoeditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.ui.handlers.AppRepository;
import catalog.CatalogServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in its host, as the README says: WelcomeActivity under Robolectric with the
 * catalog stand-in running, then MainActivity, whose screen is written to target/home-screen.png.
 * Surefire's default run leaves it out; run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        CatalogServer server = new CatalogServer();
        // Must be set before WelcomeActivity is built, because the catalog load reads it.
        AppRepository.catalogUrl = server.url();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The catalog loads on AppListLoader's own thread; its view report ends the load.
        for (int wait = 0; wait < 100 && server.reports.isEmpty(); wait++) {
            Thread.sleep(100);
        }
        // Advancing by SPLASH_MILLIS fires the delayed start of the next activity.
        ShadowLooper.idleMainLooper(WelcomeActivity.SPLASH_MILLIS, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(welcome).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        View screen = main.getWindow().getDecorView();
        // The decor view has a size only because setup has laid it out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File("target/home-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
        System.out.println("Catalog entries: " + AppRepository.apps.size() + "; home screen written to " + file);
    }
}
