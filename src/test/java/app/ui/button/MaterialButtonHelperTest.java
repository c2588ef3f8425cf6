/*
 * Robolectric tests for MaterialButtonHelper, run in native graphics mode so drawables really draw
 * pixels. One test sets a red background tint, rebuilds the background and samples the centre of
 * both shape drawables the helper returns. The other checks that changing the top inset moves the
 * button's top padding by the difference between the old and new inset.
 */
package app.ui.button;

import static org.junit.Assert.assertEquals;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.shape.ShapeAppearanceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public final class MaterialButtonHelperTest {
    /**
     * JUnit builds a new test instance per method, so each test gets a fresh button and helper.
     */
    private final MaterialButton button = new MaterialButton(RuntimeEnvironment.getApplication());
    private final MaterialButtonHelper helper = new MaterialButtonHelper(button, new ShapeAppearanceModel(0));

    @Test
    public void shapeDrawablesAreAtTheirDocumentedLayers() {
        helper.backgroundTint = ColorStateList.valueOf(Color.RED);
        helper.updateInternalBackground();
        // The surface-stroke layer has a transparent fill; the background is filled with its tint.
        assertEquals(Color.TRANSPARENT, centrePixel(helper.getMaterialShapeDrawable(true)));
        assertEquals(Color.RED, centrePixel(helper.getMaterialShapeDrawable(false)));
    }

    @Test
    public void setVerticalInsetsMovesPaddingByTheInsetChange() {
        helper.insetTop = 6;
        button.setPadding(0, 10, 0, 0);
        helper.setVerticalInsets(4, 0);
        // With an old inset of 6 and a new one of 4, padding 10 moves by 4 - 6 = -2, giving 8.
        assertEquals(8, button.getPaddingTop());
    }

    private static int centrePixel(Drawable drawable) {
        // A 10 by 10 bitmap that the drawable fills, sampled at (5, 5) so the reading stays away
        // from edges and corners.
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, 10, 10);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(5, 5);
    }
}
