/*
 * Tests a list for emptiness, treating null as empty.
 */
package com.fenverex.www.util;

import java.util.List;

/**
 * List checks.
 */
public class ListUtils {

    /** True for a null or empty list. */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
