/*
 * A plain ImageView subclass that adds only the two usual constructors, so it can be named in
 * layouts; drawing is left to ImageView.
 */
package com.fenverex.www.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows the splash advert.
 */
public class PowerImageView extends ImageView {

    public PowerImageView(Context context) {
        super(context);
    }

    public PowerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
