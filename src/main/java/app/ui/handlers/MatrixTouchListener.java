/*
 * Touch handler that moves, scales and rotates an ImageView's image through a matrix. The first
 * finger starts a drag that translates from a saved snapshot. A second finger more than 10 pixels
 * away starts a zoom, which scales about the fingers' midpoint and rotates about the view's
 * centre. Lifting a finger ends the gesture. The matrix and its snapshot are static, so every
 * instance of this class edits one shared transform.
 */
package app.ui.handlers;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class MatrixTouchListener implements View.OnTouchListener {
    /**
     * Shared by all instances and all views they are attached to, so each gesture continues from
     * the transform the last one left.
     */
    public static Matrix matrix = new Matrix();
    /**
     * Snapshot taken when a gesture starts. Each MOVE rebuilds matrix from it, so the transform is
     * relative to the gesture's start and not to the previous event.
     */
    public static Matrix savedMatrix = new Matrix();
    public static final int DRAG_MODE = 1;
    public static final int ZOOM_MODE = 2;
    public float[] lastEvent;
    public float startAngle;
    /**
     * 0 means idle, and only DRAG_MODE or ZOOM_MODE lets MOVE events change the matrix.
     */
    public int mode = 0;
    public PointF startPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger spacing recorded at POINTER_DOWN, used as the denominator of the zoom scale.
     */
    public float oldDist = 1.0f;

    public MatrixTouchListener(Context context) {
    }

    /**
     * Changes no state and produces no output. Any exception raised here goes to ErrorReportTask,
     * so onTouch carries on handling the event.
     */
    public final void dumpEvent(MotionEvent event) {
        try {
            String[] names = new String[]{"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
            String actionName = names[event.getAction() & 0xff];
            int pCount = event.getPointerCount();
            int p = 0;
            // Reads each pointer's id and position; the values are not kept
            while (p < pCount) {
                event.getPointerId(p);
                event.getX(p);
                event.getY(p);
                p++;
                event.getPointerCount();
            }
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"Touch - dumpEvent", e.getLocalizedMessage()});
        }
    }

    public final float[] getLastEvent() {
        float[] fArr = this.lastEvent;
        return fArr;
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, from −180 to 180. For example,
     * pointer 0 at (100,100) and pointer 1 at (0,0) give atan2(100,100) = 45. Needs two pointers
     * down.
     */
    public final float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
    }

    /**
     * Straight-line distance between the first two pointers; for example, (0,0) and (30,40) give
     * 50.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((double) ((y * y) + (x * x)));
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        try {
            ImageView view = (ImageView) v;
            dumpEvent(event);
            // Masking drops the pointer-index bits, so POINTER_DOWN and POINTER_UP match whichever
            // finger changed.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    savedMatrix.set(matrix);
                    this.startPoint.set(event.getX(), event.getY());
                    this.mode = DRAG_MODE;
                    break;
                case MotionEvent.ACTION_UP:
                    this.lastEvent = new float[4];
                    this.mode = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentMode = this.mode;
                    if (currentMode == DRAG_MODE) {
                        matrix.set(savedMatrix);
                        // The offset from the touch-down point is applied to the snapshot. Down at
                        // (100,100) and now at (130,90) gives a total shift of (30,−10), not a
                        // shift per event.
                        matrix.postTranslate(event.getX() - this.startPoint.x, event.getY() - this.startPoint.y);
                    } else if (currentMode == ZOOM_MODE) {
                        float newDist = spacing(event);
                        // Back to the snapshot, so the turn below does not add up over moves.
                        matrix.set(savedMatrix);
                        // At 10 or less apart the scale is skipped and only the rotation applies.
                        if (newDist > 10.0f) {
                            // Fingers 100 apart at POINTER_DOWN and 150 now give a scale of 1.5
                            // about the midpoint fixed at that time.
                            float scale = newDist / this.oldDist;
                            matrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
                        }
                        getLastEvent();
                        // The turn is the change in the fingers' angle since POINTER_DOWN. It
                        // pivots on the view's centre, from integer halves of its measured size,
                        // not on the finger midpoint.
                        float rotate = rotation(event) - this.startAngle;
                        matrix.postRotate(rotate, (float) (view.getMeasuredWidth() / 2), (float) (view.getMeasuredHeight() / 2));
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Zoom starts only when the fingers are more than 10 apart; closer than that,
                    // the mode stays as it was.
                    this.oldDist = spacing(event);
                    if (this.oldDist > 10.0f) {
                        savedMatrix.set(matrix);
                        this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                        this.mode = ZOOM_MODE;
                    }
                    this.lastEvent = new float[4];
                    getLastEvent()[0] = event.getX(0);
                    getLastEvent()[1] = event.getX(1);
                    getLastEvent()[2] = event.getY(0);
                    getLastEvent()[3] = event.getY(1);
                    // Baseline that later MOVE events subtract to get the rotation.
                    this.startAngle = rotation(event);
                    break;
                // Lifting one finger ends the whole gesture. A remaining finger does not drag
                // until a new DOWN arrives.
                case MotionEvent.ACTION_POINTER_UP:
                    this.lastEvent = new float[4];
                    this.mode = 0;
                    break;
            }
            // Applied after every action, including those that left the matrix unchanged.
            view.setImageMatrix(matrix);
        } catch (Exception e) {
            new ErrorReportTask().execute(new String[]{"Touch - onTouch", e.getLocalizedMessage()});
        }
        // Always consumes the event so the view keeps getting the rest of the gesture.
        return true;
    }
}
