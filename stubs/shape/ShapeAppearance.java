package shape;

/**
 * Stand-in for Material Components' shape appearance model: a shape of rounded corners, all of
 * one radius in pixels.
 */
public final class ShapeAppearance {
    final float cornerRadius;

    public ShapeAppearance(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
