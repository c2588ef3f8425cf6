package ripple;

import android.graphics.Canvas;

import shape.ShapeAppearance;
import shape.ShapeAppearanceDrawable;

/**
 * Stand-in for Material Components' ripple drawable for platforms without RippleDrawable: its
 * shape, filled with its tint, shows only while pressed or focused.
 */
public final class CompatRippleDrawable extends ShapeAppearanceDrawable {
    public CompatRippleDrawable(ShapeAppearance shapeAppearance) {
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
