/*
 * Moves, scales and rotates an image by touch, through one transform matrix. One finger drags the
 * image. Two fingers scale it around their starting midpoint and rotate it around the view's
 * center. A snapshot is taken when each gesture starts, and every move rebuilds the transform from
 * that snapshot rather than adding to it. After every event the matrix is set on the view and
 * passed to the callback. Errors are reported instead of thrown.
 */
package app.ui.handlers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.ixritro.forestphotoeditor.NormalActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ImageTouchListener implements View.OnTouchListener {
    /**
     * Both matrices are static, so every listener instance shares one snapshot and one current
     * transform.
     */
    public static Matrix savedMatrix = new Matrix();
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;
    public final NormalActivity.ImageMatrixListener callback;
    public PointF startPoint;
    public PointF midPoint;
    /**
     * Starts at 1 and is reset on each second-finger touch. It is the divisor for the zoom factor.
     */
    public float oldDist;
    public float startAngle;
    public int mode;
    /**
     * Stays null until the first up or second-finger touch; getLastEvent throws if read before
     * then.
     */
    public float[] lastEvent;
    public static Matrix transformMatrix = new Matrix();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            ImageView view = (ImageView)v;
            this.dumpEvent(event);
            // Masking strips the pointer index bits, so touches by any extra finger match the
            // pointer cases.
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The snapshot taken at first touch is the base for every later drag offset.
                    savedMatrix.set(transformMatrix);
                    this.startPoint.set(event.getX(), event.getY());
                    this.mode = MODE_DRAG;

                    this.callback.showBorder(true);
                    break;
                case MotionEvent.ACTION_UP:
                    this.lastEvent = new float[4];
                    // Lifting any finger ends the gesture: with mode 0, later moves change nothing
                    // until a new touch.
                    this.mode = 0;

                    this.callback.showBorder(false);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    this.lastEvent = new float[4];
                    this.mode = 0;

                    this.callback.showBorder(false);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    this.oldDist = this.calculateSpacing(event);
                    // Zoom starts only with fingers more than 10 pixels apart; otherwise the mode
                    // stays as it was, often drag. Example: fingers at (0,0) and (120,160) give
                    // 200, so zoom begins.
                    if (this.oldDist > 10.0F) {
                        savedMatrix.set(transformMatrix);
                        this.midPoint.set((event.getX(0) + event.getX(1)) / (float)2, (event.getY(0) + event.getY(1)) / (float)2);
                        this.mode = MODE_ZOOM;

                        this.callback.showBorder(true);
                    }

                    this.lastEvent = new float[4];
                    this.getLastEvent()[0] = event.getX(0);
                    this.getLastEvent()[1] = event.getX(1);
                    this.getLastEvent()[2] = event.getY(0);
                    this.getLastEvent()[3] = event.getY(1);
                    // The reference angle, in degrees from -180 to 180, that later moves measure
                    // rotation against.
                    this.startAngle = this.calculateRotation(event);

                    this.callback.showBorder(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.mode == MODE_DRAG) {
                        transformMatrix.set(savedMatrix);
                        // Example: touch at (100,100), move to (130,90), and the snapshot is
                        // shifted by (30,-10).
                        transformMatrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);

                        this.callback.showBorder(true);
                    } else if (this.mode == MODE_ZOOM) {
                        float newDist = this.calculateSpacing(event);
                        // Back to the snapshot, so the turn below does not add up over moves.
                        transformMatrix.set(savedMatrix);
                        if (newDist > 10.0F) {
                            // Example: oldDist 200 and newDist 300 give scale 1.5 about the
                            // midpoint fixed at gesture start.
                            float scale = newDist / this.oldDist;
                            transformMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }
                        this.getLastEvent();
                        float rotation = this.calculateRotation(event);
                        // Rotation is about the view center, not the finger midpoint. Example:
                        // start angle 10 and current angle 40 turn the image by 30 degrees.
                        transformMatrix.postRotate(rotation - this.startAngle, view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);

                        this.callback.showBorder(true);
                    }
            }

            // Applied on every event, including ones that leave the matrix unchanged.
            view.setImageMatrix(transformMatrix);
            this.callback.setMatrix(transformMatrix);
        } catch (final Exception e) {
            // The event still counts as consumed, because the method returns true below.
            new ErrorReportTask().execute(new String[]{"Touch - onTouch", e.getLocalizedMessage()});
        }
        return true;
    }

    /**
     * Looks up the action's name and reads each pointer's id and coordinates. Any exception is
     * reported rather than thrown.
     */
    public final void dumpEvent(MotionEvent event) {
        try {
            String[] names = new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
            int action = event.getAction();
            String actionString = names[action & 255];

            int i = 0;
            for(int pointerCount = event.getPointerCount(); i < pointerCount; ++i) {
                event.getPointerId(i);
                event.getX(i);
                event.getY(i);
            }
        } catch (final Exception e) {
            new ErrorReportTask().execute(new String[]{"Touch - dumpEvent", e.getLocalizedMessage()});
        }
    }

    /**
     * Throws the Kotlin uninitialized-property exception while lastEvent is null.
     */
    public final float[] getLastEvent() {
        if (this.lastEvent == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lastEvent");
            throw null;
        }
        return this.lastEvent;
    }

    /**
     * Straight-line distance between pointers 0 and 1; with one pointer, getX(1) throws. Example:
     * (0,0) and (30,40) give 50.
     */
    public final float calculateSpacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x + y * y));
    }

    /**
     * Angle of the line from pointer 1 to pointer 0, converted to degrees by atan2.
     */
    public final float calculateRotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public ImageTouchListener(Context context, NormalActivity.ImageMatrixListener callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(callback, "callback");
        this.callback = callback;

        // Starts idle; oldDist starts at 1 so the zoom divisor is never zero before the first
        // two-finger touch.
        this.mode = 0;
        this.startPoint = new PointF();
        this.midPoint = new PointF();
        this.oldDist = 1.0F;
    }
}
