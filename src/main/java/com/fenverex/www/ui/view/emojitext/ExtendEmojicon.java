/*
 * Holds one emoji code as an immutable, serializable value, so arrays of them can travel in
 * fragment arguments.
 */
package com.fenverex.www.ui.view.emojitext;

import java.io.Serializable;

/**
 * One emoji of the panel, held as its bracket code (e.g. "[a]").
 */
public class ExtendEmojicon implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String emoji;

    public ExtendEmojicon(String emoji) {
        this.emoji = emoji;
    }

    public String getEmoji() {
        return emoji;
    }
}
