/*
 * Shows the splash layout and saves the app's name, version name and package into preferences
 * named after the package. It then starts AppListLoader, and after SPLASH_MILLIS it opens
 * MainActivity and finishes itself, so Back does not return here.
 */
package com.ixritro.forestphotoeditor;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.AppListLoader;
import app.ui.handlers.ErrorReportTask;

/**
 * The launcher: it stores the app's name, version and package for the catalog's view report, starts
 * loading the app catalog, then opens MainActivity after a short pause.
 */
public final class WelcomeActivity extends AppCompatActivity {
    public static final long SPLASH_MILLIS = 3000;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        try {
            // getPackageInfo runs before apply, so if it throws, none of the three values is
            // stored. The loader and the timer still start.
            getSharedPreferences(getPackageName(), 0).edit()
                    .putString("appname", getString(R.string.app_name))
                    .putString("version", getPackageManager().getPackageInfo(getPackageName(), 0).versionName)
                    .putString("package", getPackageName())
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            new ErrorReportTask().execute(new String[]{"WelcomeActivity - onCreate", e.getLocalizedMessage()});
        }
        new AppListLoader(this).execute();
        // Posted to the main looper, so it fires after 3000 ms whether or not the loader has
        // finished.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
