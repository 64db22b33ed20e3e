/*
 * Orders String objects lexicographically through a raw Comparator; non-String arguments throw
 * ClassCastException.
 */
package com.cyvifen;

import java.util.Comparator;

public final class StringComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2){
        String s1 = (String)o1;
        String s2 = (String)o2;
        return s1.compareTo(s2);
    }
}
