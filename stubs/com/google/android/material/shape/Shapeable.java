package com.google.android.material.shape;

/**
 * Stand-in for Material Components' shapeable interface: something drawn in a ShapeAppearanceModel
 * that can take a new one.
 */
public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearance);
}
