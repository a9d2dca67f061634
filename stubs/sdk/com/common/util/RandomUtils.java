/*
 * Stand-in for the small "com.common.util" utility module (not served): random numbers.
 */
package com.common.util;

import java.util.Random;

public class RandomUtils {

    private static final Random RANDOM = new Random();

    /**
     * A random int from 0 (inclusive) to bound (EXCLUSIVE), as java.util.Random.nextInt does;
     * a bound of 0 or less gives 0.
     */
    public static int getRandom(int bound) {
        return bound <= 0 ? 0 : RANDOM.nextInt(bound);
    }
}
