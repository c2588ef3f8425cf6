package com.google.android.material.ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Stand-in for Material Components' ripple colour helpers.
 */
public final class RippleUtils {
    private RippleUtils() {
    }

    /**
     * A ripple needs a colour: no colour becomes transparent.
     */
    public static ColorStateList sanitizeRippleDrawableColor(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
