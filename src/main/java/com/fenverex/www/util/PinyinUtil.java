/*
 * Maps the first char of a string to an upper-case pinyin initial. It scans a list of boundary
 * chars in order under the Chinese collator. The boundary list is chosen once, at class load, by
 * checking which of the two candidate lists the collator really sorts in strictly ascending order.
 * Text that does not start with a char in 0x4E00 to 0x9FA5 comes back whole.
 */
package com.fenverex.www.util;

import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin initials of Chinese characters, found by comparing with the first character of each
 * initial under the Chinese collator (no pinyin table).
 */
public class PinyinUtil {

    /**
     * Letter i belongs to boundary char i, so this string and both boundary strings must keep the
     * same length and order.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /** First characters of each initial under ICU's pinyin order (Android). */
    private static final String BOUNDARIES_ICU = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥仨他哇夕丫帀";

    /** First characters of each initial in GB2312 order (collators without full pinyin data). */
    private static final String BOUNDARIES_GB2312 = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    private static final Collator COLLATOR = Collator.getInstance(Locale.CHINA);

    /**
     * This is declared after COLLATOR because ascending() uses it during static init; in the other
     * order COLLATOR would still be null and class loading would fail.
     */
    private static final String BOUNDARIES = ascending(BOUNDARIES_ICU) ? BOUNDARIES_ICU : BOUNDARIES_GB2312;

    private static boolean ascending(String boundaries) {
        for (int i = 1; i < boundaries.length(); i++) {
            // Strict order is required because the scan in getPinYin stops at the first boundary
            // that sorts above the char.
            if (COLLATOR.compare(boundaries.substring(i - 1, i), boundaries.substring(i, i + 1)) >= 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * The upper-case pinyin initial of the first character of text when it is Chinese (e.g.
     * "张" gives "Z"); an ASCII letter is returned as it is, anything else unchanged.
     */
    public static String getPinYin(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        char c = text.charAt(0);
        // The whole text is returned, not just its first char; for example, "abc" gives "abc".
        if (c < 0x80) {
            return text;
        }
        if (c < 0x4E00 || c > 0x9FA5) {
            return text;
        }
        String s = String.valueOf(c);
        int index = -1;
        for (int i = 0; i < BOUNDARIES.length(); i++) {
            // index ends as the last boundary that does not sort above the char; a char sorting
            // before the first boundary leaves -1, and the text is returned unchanged.
            if (COLLATOR.compare(s, BOUNDARIES.substring(i, i + 1)) >= 0) {
                index = i;
            } else {
                break;
            }
        }
        return index < 0 ? text : String.valueOf(LETTERS.charAt(index));
    }
}
