package com.google.android.material.shape;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for Material Components' shape drawable: draws its ShapeAppearanceModel filled with its
 * tint (nothing without one) and outlined with its stroke, both picked for the current state. On a
 * dark theme, after initElevationOverlay, a higher elevation lightens the fill.
 */
public class MaterialShapeDrawable extends Drawable implements Shapeable {
    private ShapeAppearanceModel shapeAppearance;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorStateList tint;
    private PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    private ColorFilter colorFilter;
    private int strokeWidth;
    private ColorStateList strokeColor;
    private float elevation;
    private float density;
    private boolean elevationOverlay;
    private int alpha = 255;

    public MaterialShapeDrawable(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Turns the elevation overlay on when the context's theme is dark.
     */
    public void initElevationOverlay(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.isLightTheme});
        // A dark theme decides here; MaterialShapeDrawable reads the theme's
        // elevationOverlayEnabled and overlays only a colorSurface fill.
        elevationOverlay = !a.getBoolean(0, true);
        a.recycle();
        density = context.getResources().getDisplayMetrics().density;
        invalidateSelf();
    }

    public void setElevation(float elevation) {
        this.elevation = elevation;
        invalidateSelf();
    }

    public void setStroke(int strokeWidth, ColorStateList strokeColor) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
        invalidateSelf();
    }

    public void setStroke(int strokeWidth, int strokeColor) {
        setStroke(strokeWidth, ColorStateList.valueOf(strokeColor));
    }

    @Override
    public void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearance) {
        this.shapeAppearance = shapeAppearance;
        invalidateSelf();
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.tint = tint;
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.tintMode = tintMode;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        float half = strokeWidth / 2f;
        RectF rect = new RectF(getBounds());
        rect.inset(half, half);
        float radius = shapeAppearance.cornerRadius;
        int[] state = getState();
        if (tint != null) {
            // The fill is white content tinted in tintMode, unless a colour filter is set.
            fillPaint.setColor(0xFFFFFFFF);
            fillPaint.setAlpha(alpha);
            fillPaint.setColorFilter(colorFilter != null ? colorFilter
                    : new PorterDuffColorFilter(tint.getColorForState(state, tint.getDefaultColor()), tintMode));
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            if (elevationOverlay && elevation > 0) {
                // About 2% white for each dp of elevation, at most 15%.
                fillPaint.setColorFilter(null);
                fillPaint.setColor(0xFFFFFF);
                fillPaint.setAlpha((int) (Math.min(0.15f, 0.02f * elevation / density) * alpha));
                canvas.drawRoundRect(rect, radius, radius, fillPaint);
            }
        }
        if (strokeWidth > 0 && strokeColor != null) {
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor.getColorForState(state, strokeColor.getDefaultColor()));
            strokePaint.setAlpha(strokePaint.getAlpha() * alpha / 255);
            strokePaint.setColorFilter(colorFilter);
            canvas.drawRoundRect(rect, radius, radius, strokePaint);
        }
    }

    @Override
    public boolean isStateful() {
        return (tint != null && tint.isStateful()) || (strokeColor != null && strokeColor.isStateful());
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Always redraws and reports a change, where MaterialShapeDrawable does so only when a
        // state colour changes.
        invalidateSelf();
        return true;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
