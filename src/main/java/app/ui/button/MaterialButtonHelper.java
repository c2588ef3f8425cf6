/*
 * Builds and updates the layered background drawable of a MaterialButton from the shape, inset,
 * tint, stroke and ripple settings kept in its fields. updateInternalBackground puts a stroke-only
 * shape under a filled, tinted shape, wraps them in insets and a ripple, and hands the result to
 * the button. The getters later pull the shape drawables back out of layerDrawable by fixed layer
 * indices, so they depend on that exact layer order. setShapeAppearance and setVerticalInsets
 * either rebuild the whole background or patch the drawables that already exist, and
 * skipInternalUpdate suppresses the rebuilds.
 */
package app.ui.button;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.color.MaterialColors;
import com.google.android.material.ripple.RippleDrawableCompat;
import com.google.android.material.ripple.RippleUtils;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;
import com.ixritro.forestphotoeditor.R;

public final class MaterialButtonHelper {
    /**
     * Set to true in the static block whatever the SDK level, so updateInternalBackground and
     * getMaterialShapeDrawable always take their RippleDrawable branch.
     */
    public static final boolean IS_LOLLIPOP;
    /**
     * True on SDK level 22 and below; setShapeAppearance then rebuilds the whole background
     * instead of patching the existing shape drawables.
     */
    public static final boolean IS_PRE_LOLLIPOP_22;
    /**
     * Holds the RippleDrawable, or in the other branch the plain LayerDrawable, built by
     * updateInternalBackground; while it is null the getters return null.
     */
    public LayerDrawable layerDrawable;
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;
    /**
     * Insets in pixels applied around the shape layers by the InsetDrawable; the top and bottom
     * values also shift the button padding in setVerticalInsets.
     */
    public int insetTop;
    public int insetBottom;
    public int insetLeft;
    public int insetRight;
    public int shapeSize;
    public int strokeWidth;
    public ColorStateList strokeColor;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList backgroundTint;
    public ColorStateList rippleColor;
    public Drawable rippleMask;
    public boolean useDefaultShape = true;
    public int elevation;
    /**
     * When true the stroke-only shape draws its stroke in the theme's colorSurface, otherwise in
     * color 0, which is fully transparent.
     */
    public boolean usesSurfaceColor = false;
    /**
     * When true, setShapeAppearance and setVerticalInsets store their new values without
     * rebuilding the background.
     */
    public boolean skipInternalUpdate = false;
    public boolean isToggleChecked;
    public boolean hasCustomBackground = false;

    static {
        int sdkInt = Build.VERSION.SDK_INT;
        IS_LOLLIPOP = true;
        IS_PRE_LOLLIPOP_22 = sdkInt <= 22;
    }

    /**
     * Only stores the button and the shape; no drawable exists until updateInternalBackground
     * runs.
     */
    public MaterialButtonHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Either rebuilds the background (SDK 22 and below, unless skipInternalUpdate is set) or
     * pushes the new model into the existing fill, stroke and ripple-mask drawables.
     */
    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        if (IS_PRE_LOLLIPOP_22 && !this.skipInternalUpdate) {
            // Rebuilding the background resets the padding, so it is restored afterwards
            int paddingStart = ViewCompat.getPaddingStart(this.button);
            int paddingTop = this.button.getPaddingTop();
            int paddingEnd = ViewCompat.getPaddingEnd(this.button);
            int paddingBottom = this.button.getPaddingBottom();
            updateInternalBackground();
            ViewCompat.setPaddingRelative(this.button, paddingStart, paddingTop, paddingEnd, paddingBottom);
        } else {
            // Each getter returns null before the first build, so nothing is patched then; the
            // model is still kept for the next build.
            if (this.getMaterialShapeDrawable(false) != null) {
                this.getMaterialShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
            }
            if (this.getMaterialShapeDrawable(true) != null) {
                this.getMaterialShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
            }
            if (this.getMaterialShapeDrawableLayer() != null) {
                this.getMaterialShapeDrawableLayer().setShapeAppearanceModel(shapeAppearance);
            }
        }
    }

    /**
     * Moves the padding by the same amount as each inset so the content keeps its offset from the
     * visible shape. Example: padding top 10, old inset 6, new inset 4 gives padding 10 + 4 - 6 =
     * 8.
     */
    public final void setVerticalInsets(int insetTop, int insetBottom) {
        int paddingStart = ViewCompat.getPaddingStart(this.button);
        int paddingTop = this.button.getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this.button);
        int paddingBottom = this.button.getPaddingBottom();
        int oldInsetTop = this.insetTop;
        int oldInsetBottom = this.insetBottom;
        this.insetBottom = insetBottom;
        this.insetTop = insetTop;
        if (!this.skipInternalUpdate) {
            updateInternalBackground();
        }
        ViewCompat.setPaddingRelative(this.button, paddingStart, paddingTop + insetTop - oldInsetTop,
                paddingEnd, paddingBottom + insetBottom - oldInsetBottom);
    }

    /**
     * Creates a fresh set of drawables from the current field values and installs it, so those
     * fields must be set before the call.
     */
    public final void updateInternalBackground() {
        final MaterialButton materialButton = this.button;
        // The filled background: tinted with backgroundTint, using backgroundTintMode only when
        // one is set, and drawn with the main stroke.
        MaterialShapeDrawable materialShapeDrawable = new MaterialShapeDrawable(this.shapeAppearance);
        materialShapeDrawable.initElevationOverlay(this.button.getContext());
        DrawableCompat.setTintList(materialShapeDrawable, this.backgroundTint);
        if (this.backgroundTintMode != null) {
            DrawableCompat.setTintMode(materialShapeDrawable, this.backgroundTintMode);
        }
        materialShapeDrawable.setStroke(this.strokeWidth, this.strokeColor);
        // A fill-less copy of the shape used only for its stroke; as layer 0 it is drawn beneath
        // the filled shape.
        final MaterialShapeDrawable materialShapeDrawable2 = new MaterialShapeDrawable(this.shapeAppearance);
        materialShapeDrawable2.setTint(0);
        materialShapeDrawable2.setStroke(this.strokeWidth, this.usesSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0);
        Drawable rippleDrawable;
        if (IS_LOLLIPOP) {
            // The mask is tinted opaque white because a ripple mask supplies only shape and alpha,
            // not color.
            this.rippleMask = new MaterialShapeDrawable(this.shapeAppearance);
            DrawableCompat.setTint(this.rippleMask, Color.WHITE);
            final ColorStateList rippleColorStateList = RippleUtils.sanitizeRippleDrawableColor(this.rippleColor);
            // Layer order matters: getMaterialShapeDrawable reads index 0 as the stroke-only shape
            // and index 1 as the filled one.
            InsetDrawable insetDrawable = new InsetDrawable(new LayerDrawable(new Drawable[] { materialShapeDrawable2, materialShapeDrawable }),
                    this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
            RippleDrawable rippleBackground = new RippleDrawable(rippleColorStateList, insetDrawable, this.rippleMask);
            rippleDrawable = rippleBackground;
            this.layerDrawable = rippleBackground;
        }
        else {
            // In this branch the mask is a RippleDrawableCompat tinted with the ripple colors and
            // stacked as a third layer above the two shapes.
            this.rippleMask = new RippleDrawableCompat(this.shapeAppearance);
            DrawableCompat.setTintList(this.rippleMask, RippleUtils.sanitizeRippleDrawableColor(this.rippleColor));
            this.layerDrawable = new LayerDrawable(new Drawable[] { materialShapeDrawable2, materialShapeDrawable, this.rippleMask });
            rippleDrawable = new InsetDrawable(this.layerDrawable, this.insetLeft, this.insetTop, this.insetRight, this.insetBottom);
        }
        materialButton.setInternalBackground(rippleDrawable);
        // Elevation and the button's current drawable state go onto the new fill, so its elevation
        // overlay and state-dependent tint match the button immediately rather than at the next
        // state change.
        final MaterialShapeDrawable materialShapeDrawable3 = this.getMaterialShapeDrawable(false);
        if (materialShapeDrawable3 != null) {
            materialShapeDrawable3.setElevation(this.elevation);
            materialShapeDrawable3.setState(this.button.getDrawableState());
        }
    }

    /**
     * Re-applies the strokes to the existing shapes without rebuilding; the stroke-only shape is
     * updated only when the filled shape exists too.
     */
    public final void updateTintAndStroke() {
        final MaterialShapeDrawable materialShapeDrawable = this.getMaterialShapeDrawable(false);
        final MaterialShapeDrawable materialShapeDrawable2 = this.getMaterialShapeDrawable(true);
        if (materialShapeDrawable != null) {
            materialShapeDrawable.setStroke(this.strokeWidth, this.strokeColor);
            if (materialShapeDrawable2 != null) {
                materialShapeDrawable2.setStroke(this.strokeWidth, this.usesSurfaceColor ? MaterialColors.getColor(this.button, R.attr.colorSurface) : 0);
            }
        }
    }

    /**
     * With b true returns the stroke-only shape (layer 0), with b false the filled background
     * (layer 1). In the ripple branch it first unwraps layer 0 of the RippleDrawable, an
     * InsetDrawable, to reach the inner LayerDrawable.
     */
    public final MaterialShapeDrawable getMaterialShapeDrawable(final boolean b) {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 0) {
            return (MaterialShapeDrawable) (IS_LOLLIPOP ? (LayerDrawable) ((InsetDrawable) this.layerDrawable.getDrawable(0)).getDrawable() : this.layerDrawable)
                    .getDrawable(b ? 0 : 1);
        }
        return null;
    }

    /**
     * Returns the ripple mask: a RippleDrawable built with content and mask has two layers with
     * the mask at index 1, while the three-layer LayerDrawable keeps it at index 2.
     */
    public final Shapeable getMaterialShapeDrawableLayer() {
        if (this.layerDrawable != null && this.layerDrawable.getNumberOfLayers() > 1) {
            return (Shapeable) (this.layerDrawable.getNumberOfLayers() > 2 ? this.layerDrawable.getDrawable(2) : this.layerDrawable.getDrawable(1));
        }
        return null;
    }

}
