/*
 * One check that tells whether a string holds any char that is not a space.
 */
package com.fenverex.www.util;

/**
 * String checks.
 */
public class StringUtils {

    /**
     * True when the text is null or made only of spaces (whitespace, including the full-width
     * space); an empty text counts too.
     */
    public static boolean IsAllSpace(String text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // U+00A0 is tested by hand because Character.isWhitespace rejects non-breaking spaces;
            // for "" the loop never runs, so the result is true.
            if (!Character.isWhitespace(c) && c != '\u3000' && c != '\u00A0') {
                return false;
            }
        }
        return true;
    }
}
