/*
 * toList returns a List argument itself, so changes through the result reach the input, and copies
 * any other collection into a new ArrayList; toSet puts the array's elements into an ArraySet,
 * dropping duplicates.
 */
package com.common.util;

import android.support.v4.util.ArraySet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public final class CollectionUtils {

    @SuppressWarnings("unchecked")
    public static <E> List<E> toList(Collection<? extends E> collection) {
        if (collection instanceof List) {
            return (List<E>) collection;
        }
        List<E> list = new ArrayList<>();
        list.addAll(collection);
        return list;
    }

    public static <E> Set<E> toSet(E... array) {
        Set<E> set = new ArraySet<>();
        Collections.addAll(set, array);
        return set;
    }
}
