package shape;

/**
 * Stand-in for Material Components' shapeable interface: something drawn in a ShapeAppearance
 * that can take a new one.
 */
public interface ShapeAppearanceTarget {
    void setShapeAppearanceModel(ShapeAppearance shapeAppearance);
}
