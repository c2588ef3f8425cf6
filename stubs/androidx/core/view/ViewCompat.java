package androidx.core.view;

import android.view.View;

/**
 * Stand-in for androidx.core's ViewCompat padding calls: hands them on to the view itself.
 */
public final class ViewCompat {
    private ViewCompat() {
    }

    public static int getPaddingStart(View view) {
        return view.getPaddingStart();
    }

    public static int getPaddingEnd(View view) {
        return view.getPaddingEnd();
    }

    public static void setPaddingRelative(View view, int start, int top, int end, int bottom) {
        view.setPaddingRelative(start, top, end, bottom);
    }
}
