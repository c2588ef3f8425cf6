package com.ixritro.forestphotoeditor;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

// SKELETON (issue 7 fills it in)
public final class ThirdActivity extends AppCompatActivity {
    public interface ChangeImageListener {
        void showImage(int resId);
    }

    public LinkedHashMap viewCache = new LinkedHashMap();
    public int requestCode = 1;

    public final View findCachedView(int id) {
        return null;
    }
}
