/*
 * Compares two objects as Strings in natural lexicographic order, and non-String arguments throw
 * ClassCastException.
 */
package app.cyvifen.sdk.core;

import java.util.Comparator;

public final class StringComparator implements Comparator {

    @Override
    public int compare(Object a, Object b) {
        String str1 = (String) a;
        String str2 = (String) b;
        return str1.compareTo(str2);
    }
}
