/*
 * Stand-in for the small "com.common.util" utility module (not served): collection checks.
 */
package com.common.util;

import java.util.Collection;

public class CollectionUtils {

    /** True for null or empty. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
