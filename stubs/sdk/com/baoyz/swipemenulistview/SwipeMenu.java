/*
 * Stand-in for the SwipeMenuListView library (com.baoyz, not served): the menu of one row, a list
 * of items that SwipeMenuCreator.create fills (the app clears mItems first).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {

    public List<SwipeMenuItem> mItems = new ArrayList<>();

    private final Context context;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }
}
