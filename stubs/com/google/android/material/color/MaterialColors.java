package com.google.android.material.color;

import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for Material Components' MaterialColors: reads colours from the view's theme.
 */
public final class MaterialColors {
    private MaterialColors() {
    }

    /**
     * The colour that the theme of the view's context gives the attribute. Throws
     * IllegalArgumentException when the theme does not set it.
     */
    public static int getColor(View view, int colorAttr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(colorAttr, value, true)) {
            throw new IllegalArgumentException("The theme of " + view + " does not set attribute "
                    + view.getResources().getResourceName(colorAttr));
        }
        return value.resourceId != 0 ? view.getContext().getColor(value.resourceId) : value.data;
    }
}
