package com.ixritro.forestphotoeditor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.AppListLoader;

/**
 * The launcher: it starts loading the app catalog, then opens MainActivity after a short pause.
 */
public final class WelcomeActivity extends AppCompatActivity {
    public static final long SPLASH_MILLIS = 3000;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new AppListLoader(this).execute();
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
