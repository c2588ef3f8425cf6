package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;

/**
 * Stand-in for Material Components' ripple colour helpers.
 */
public final class RippleColors {
    private RippleColors() {
    }

    /**
     * A ripple needs a colour: no colour becomes transparent.
     */
    public static ColorStateList sanitize(ColorStateList rippleColor) {
        return rippleColor != null ? rippleColor : ColorStateList.valueOf(Color.TRANSPARENT);
    }
}
