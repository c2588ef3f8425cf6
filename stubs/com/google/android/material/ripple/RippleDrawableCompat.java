package com.google.android.material.ripple;

import android.graphics.Canvas;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.MaterialShapeDrawable;

/**
 * Stand-in for Material Components' ripple drawable for platforms without RippleDrawable: its
 * shape, filled with its tint, shows only while pressed or focused.
 */
public final class RippleDrawableCompat extends MaterialShapeDrawable {
    public RippleDrawableCompat(ShapeAppearanceModel shapeAppearance) {
        super(shapeAppearance);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        for (int state : getState()) {
            if (state == android.R.attr.state_pressed || state == android.R.attr.state_focused) {
                super.draw(canvas);
                return;
            }
        }
    }
}
