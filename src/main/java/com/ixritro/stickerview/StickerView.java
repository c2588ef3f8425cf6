/*
 * Keeps an ordered list of Sticker objects and draws each at its left and top: pictures with
 * drawBitmap and text with drawText. It then outlines the selected sticker. A touch down hit-tests
 * from the end of the list so the topmost sticker wins, and each move shifts the selection by the
 * finger's change since the previous event. Adding a sticker centres and selects it, while
 * setLocked and clearSelection let callers stop edits and hide the border.
 */
package com.ixritro.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Holds stickers, pictures or lines of text, and draws them over the views below it. A touch
 * selects the topmost sticker under the finger, shown with a border, and drags it. A locked view
 * ignores touches.
 */
public class StickerView extends View {
    public static final class Sticker {
        /** A picture sticker holds a bitmap, a text sticker its text; the other is null. */
        public final Bitmap bitmap;
        public final String text;
        public final Paint paint;
        public float left, top;

        Sticker(Bitmap bitmap, String text, Paint paint) {
            this.bitmap = bitmap;
            this.text = text;
            this.paint = paint;
        }

        /**
         * Text width is measured from the paint on each call, and a text sticker's height is one
         * line's font spacing.
         */
        float width() {
            return bitmap != null ? bitmap.getWidth() : paint.measureText(text);
        }

        float height() {
            return bitmap != null ? bitmap.getHeight() : paint.getFontSpacing();
        }

        /**
         * The box is half-open, so points on the right and bottom edges fall outside.
         */
        boolean contains(float x, float y) {
            return x >= left && x < left + width() && y >= top && y < top + height();
        }
    }

    /** Drawn in this order, so the last one is on top. */
    public final ArrayList<Sticker> stickers = new ArrayList<>();
    /**
     * The sticker that gets the border and follows drags, or null when none is selected.
     */
    public Sticker selected;
    private boolean locked;
    private float lastX, lastY;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.rgb(33, 150, 243));
        // Two density-independent pixels, for example 6 px at density 3.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void addSticker(Bitmap bitmap) {
        add(new Sticker(bitmap, null, new Paint(Paint.FILTER_BITMAP_FLAG)));
    }

    public void addText(String text, int color, Typeface typeface) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTypeface(typeface);
        // Forty scaled by density, for example 120 px at density 3.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        add(new Sticker(null, text, paint));
    }

    /** A new sticker lands in the middle of the view and is selected. */
    private void add(Sticker sticker) {
        // Uses the view's current size. For example, a 300 px bitmap in a 1080 px wide view gets
        // left = 390. Before layout, or when the sticker is wider than the view, the position is
        // clamped to 0.
        sticker.left = Math.max(0, (getWidth() - sticker.width()) / 2);
        sticker.top = Math.max(0, (getHeight() - sticker.height()) / 2);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            if (sticker.bitmap != null) {
                canvas.drawBitmap(sticker.bitmap, sticker.left, sticker.top, sticker.paint);
            } else {
                // drawText positions text by its baseline, and ascent is negative, so top minus
                // ascent places the top of the text at top.
                canvas.drawText(sticker.text, sticker.left, sticker.top - sticker.paint.ascent(), sticker.paint);
            }
        }
        if (selected != null) {
            canvas.drawRect(selected.left, selected.top, selected.left + selected.width(),
                    selected.top + selected.height(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            // Returning false lets the touch fall through to the views beneath.
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            selected = null;
            // Walks from the last added sticker so the topmost one wins, and stops at the first
            // hit.
            for (int i = stickers.size() - 1; i >= 0 && selected == null; i--) {
                if (stickers.get(i).contains(x, y)) {
                    selected = stickers.get(i);
                }
            }
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected != null) {
            // Moves by the difference from lastX and lastY, which were recorded on the previous
            // event.
            selected.left += x - lastX;
            selected.top += y - lastY;
            invalidate();
        }
        // Recorded on every event, including down, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        // A down on empty space returns false, so the rest of that gesture is not delivered to
        // this view.
        return selected != null;
    }
}
