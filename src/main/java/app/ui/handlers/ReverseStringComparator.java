/*
 * One shared instance is kept because the comparator holds no state.
 */
package app.ui.handlers;

import java.util.Comparator;

/**
 * Orders strings in descending natural order.
 */
public final class ReverseStringComparator implements Comparator<String>
{
    public static final ReverseStringComparator INSTANCE = new ReverseStringComparator();

    @Override
    public final int compare(final String s2, final String s) {
        // The second argument is compared with the first, so compare("a", "b") is positive and "b"
        // sorts before "a".
        return s.compareTo(s2);
    }

}
