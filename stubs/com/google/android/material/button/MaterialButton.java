package com.google.android.material.button;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.view.ViewCompat;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.ShapeAppearanceModel;

import app.ui.button.MaterialButtonHelper;

/**
 * Stand-in for Material Components' MaterialButton: a Button whose background MaterialButtonHelper
 * builds when it is created. It is a shape with 4dp rounded corners, inset 6dp above and below,
 * filled with a pale tone of the theme's colorPrimary (so the theme's dark text stays readable),
 * outlined 1dp in colorPrimary, with a colorPrimary ripple; when disabled, fill and outline turn
 * light grey.
 */
public final class MaterialButton extends Button {
    public MaterialButton(Context context) {
        this(context, null);
    }

    public MaterialButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        int primary = MaterialColors.getColor(this, android.R.attr.colorPrimary);
        // A quarter of colorPrimary over white.
        int pale = Color.rgb(255 - (255 - Color.red(primary)) / 4, 255 - (255 - Color.green(primary)) / 4,
                255 - (255 - Color.blue(primary)) / 4);
        int[][] states = {{-android.R.attr.state_enabled}, {}};
        // Attributes such as app:strokeColor or app:backgroundTint are ignored and the look is
        // fixed; MaterialButton reads them from its style, and its default is a colorPrimary fill
        // without outline.
        MaterialButtonHelper helper = new MaterialButtonHelper(this, new ShapeAppearanceModel(4 * density));
        helper.insetTop = helper.insetBottom = Math.round(6 * density);
        helper.strokeWidth = Math.round(density);
        helper.strokeColor = new ColorStateList(states, new int[] {0x1F000000, primary});
        helper.backgroundTint = new ColorStateList(states, new int[] {0x1F000000, pale});
        helper.rippleColor = ColorStateList.valueOf(primary & 0x52FFFFFF);
        // The new background would replace the padding that the button's style gave.
        int paddingStart = ViewCompat.getPaddingStart(this);
        int paddingTop = getPaddingTop();
        int paddingEnd = ViewCompat.getPaddingEnd(this);
        int paddingBottom = getPaddingBottom();
        helper.updateInternalBackground();
        ViewCompat.setPaddingRelative(this, paddingStart, paddingTop, paddingEnd, paddingBottom);
    }

    public void setInternalBackground(Drawable background) {
        super.setBackground(background);
    }
}
