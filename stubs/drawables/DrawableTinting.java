package drawables;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for androidx.core's DrawableCompat tinting: hands tints on to the drawable itself.
 */
public final class DrawableTinting {
    private DrawableTinting() {
    }

    public static final class Impl {
        private Impl() {
        }

        public static void setTintList(Drawable drawable, ColorStateList tint) {
            drawable.setTintList(tint);
        }

        public static void setTintMode(Drawable drawable, PorterDuff.Mode tintMode) {
            drawable.setTintMode(tintMode);
        }

        public static void setTint(Drawable drawable, int tint) {
            drawable.setTint(tint);
        }
    }
}
