package com.ixritro.forestphotoeditor;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

// SKELETON (issue 6 fills it in)
public final class PhotoframeActivity extends AppCompatActivity {
    public interface FrameSetter {
        void setFrame(int frameId, int maskId);
    }

    public LinkedHashMap viewCache = new LinkedHashMap();

    public final View findCachedView(int id) {
        return null;
    }
}
