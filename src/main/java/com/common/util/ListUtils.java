/*
 * Filters lists with a caller-supplied predicate; null items are skipped and never passed to
 * matches.
 */
package com.common.util;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    public static <T> List<T> filter(@Nullable List<T> list, @Nullable Filter<T> filter) {
        // A null filter returns the input list itself, possibly null; otherwise the result is a
        // new list, empty when the input is null.
        if (filter == null) {
            return list;
        }
        List<T> filtered = new ArrayList<>();
        if (list != null) {
            for (T item : list) {
                if (item != null && filter.matches(item)) {
                    filtered.add(item);
                }
            }
        }
        return filtered;
    }

    @Nullable
    public static <T> T findFirst(@Nullable List<T> list, @Nullable Filter<T> filter) {
        // Returns the first non-null match in list order, or null when nothing matches or either
        // argument is null.
        if (filter == null || list == null) {
            return null;
        }
        for (T t : list) {
            if (t != null && filter.matches(t)) {
                return t;
            }
        }
        return null;
    }

    public interface Filter<T> {

        boolean matches(@NonNull T t);
    }

}
