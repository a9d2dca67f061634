/*
 * Creates drawables from colours in code, including a pressed/normal state list for view
 * backgrounds.
 */
package com.fenverex.www.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds built from colours in code.
 */
public class ColorUtils {

    /** A plain drawable of one colour. */
    public static Drawable generateDrawable(int color) {
        return new ColorDrawable(color);
    }

    /**
     * A background that shows pressed while the view is pressed and normal otherwise.
     */
    public static Drawable generateSelector(Drawable pressed, Drawable normal) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        // The empty state set matches every state, and StateListDrawable uses the first entry that
        // matches, so this entry must be added after the pressed one.
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
