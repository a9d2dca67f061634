package com.fenverex.www.ui.adapter;

import android.content.Context;

/**
 * The misspelt name some screens use for {@link BaseListViewAdapter}; it adds nothing.
 */
public class BaseListViewApdater<T> extends BaseListViewAdapter<T> {

    public BaseListViewApdater(Context context) {
        super(context);
    }
}
