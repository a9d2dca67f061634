/*
 * Stand-in for the SwipeMenuListView library (com.baoyz, not served): fills the swipe menu of the
 * row at position (an adapter position) with SwipeMenuItems.
 */
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {

    void create(int position, SwipeMenu menu);
}
