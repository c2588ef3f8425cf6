package com.google.android.material.shape;

/**
 * Stand-in for Material Components' shape appearance model: a shape of rounded corners, all of
 * one radius in pixels.
 */
public final class ShapeAppearanceModel {
    final float cornerRadius;

    public ShapeAppearanceModel(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
