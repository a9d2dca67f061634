/*
 * Copies a map's values into a new ArrayList, so later changes to the list do not affect the map.
 */
package com.fenverex.www.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collection conversions.
 */
public class ArrayUtils {

    /**
     * The map's values, in the map's own order; a null map gives an empty list.
     */
    public static <K, V> List<V> MapToList(Map<K, V> map) {
        List<V> list = new ArrayList<>();
        if (map != null) {
            list.addAll(map.values());
        }
        return list;
    }
}
