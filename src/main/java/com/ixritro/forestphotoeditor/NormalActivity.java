package com.ixritro.forestphotoeditor;

import android.graphics.Matrix;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.LinkedHashMap;

// SKELETON (issue 5 fills it in)
public final class NormalActivity extends AppCompatActivity {
    public interface ImageMatrixListener {
        void showBorder(boolean show);
        void setMatrix(Matrix matrix);
    }

    public LinkedHashMap viewCache = new LinkedHashMap();
    public int cameraRequestCode = 1;
    public int galleryRequestCode = 2;
    public int frameRequestCode = 3;

    public final View findCachedView(int id) {
        return null;
    }

    public final void showPhotoDialog() {
    }
}
