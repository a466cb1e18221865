/*
 * Returns a new ArrayList with item appended, leaving the given list unchanged.
 */
package com.valtarel.me.util;

import java.util.ArrayList;
import java.util.List;

public final class ListUtil {
    public static <T> List<T> add(List<T> list, T item) {
        List<T> newList = new ArrayList<>(list);
        newList.add(item);
        return newList;
    }
}
