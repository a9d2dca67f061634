/*
 * Stand-in for the SwipeMenuListView library (com.baoyz, not served): a ListView whose rows can
 * show a menu of buttons. setAdapter wraps the adapter so each row holds the adapter's view plus a
 * menu strip (right-aligned, over the row) built by the SwipeMenuCreator for that position. A
 * horizontal swipe to the left opens the row's menu (to the right closes it); tests may call
 * openMenu(position) / closeMenu() instead. Tapping a menu button calls the
 * OnMenuItemClickListener with (position, menu, index) and then closes the menu unless the listener
 * returned true. Positions are adapter positions (header views not counted).
 */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private boolean swipable = true;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private MenuAdapter menuAdapter;
    private int openPosition = INVALID_POSITION;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition = INVALID_POSITION;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipable(boolean swipable) {
        this.swipable = swipable;
        if (!swipable) {
            closeMenu();
        }
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
        closeMenu();
        refreshRows();
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        menuAdapter = adapter == null ? null : new MenuAdapter(adapter);
        super.setAdapter(menuAdapter);
    }

    /** Opens the menu of the row at this adapter position: false when it has no menu items. */
    public boolean openMenu(int position) {
        if (!swipable || menuCreator == null || menuAdapter == null
                || position < 0 || position >= menuAdapter.getCount()
                || buildMenu(position).mItems.isEmpty()) {
            return false;
        }
        openPosition = position;
        refreshRows();
        return true;
    }

    public void closeMenu() {
        openPosition = INVALID_POSITION;
        refreshRows();
    }

    /** The button of menu item index in the row at position, when that row is on screen; else null. */
    public View getMenuItemView(int position, int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow && ((MenuRow) child).position == position) {
                LinearLayout strip = ((MenuRow) child).strip;
                return index >= 0 && index < strip.getChildCount() ? strip.getChildAt(index) : null;
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return handleSwipe(ev) || super.onTouchEvent(ev);
    }

    private boolean handleSwipe(MotionEvent ev) {
        if (!swipable || menuCreator == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                int p = pointToPosition((int) downX, (int) downY);
                downPosition = p == INVALID_POSITION ? INVALID_POSITION : p - getHeaderViewsCount();
                swiping = false;
                if (openPosition != INVALID_POSITION && downPosition != openPosition) {
                    closeMenu();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swiping) {
                    return true;
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > 2 * Math.abs(dy)) {
                    swiping = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    if (dx < 0) {
                        openMenu(downPosition);
                    } else if (downPosition == openPosition) {
                        closeMenu();
                    }
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean was = swiping;
                swiping = false;
                return was;
            default:
                return swiping;
        }
    }

    private SwipeMenu buildMenu(int position) {
        SwipeMenu menu = new SwipeMenu(getContext());
        if (menuCreator != null) {
            menuCreator.create(position, menu);
        }
        return menu;
    }

    private void refreshRows() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof MenuRow) {
                ((MenuRow) child).showMenu(swipable && ((MenuRow) child).position == openPosition);
            }
        }
    }

    private void onMenuButton(int position, SwipeMenu menu, int index) {
        boolean keepOpen = menuItemClickListener != null
                && menuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            closeMenu();
        }
    }

    /** One row: the adapter's view with the menu strip over its right end. */
    private final class MenuRow extends FrameLayout {
        View content;
        final LinearLayout strip;
        int position = INVALID_POSITION;

        MenuRow(Context context) {
            super(context);
            strip = new LinearLayout(context);
            strip.setOrientation(LinearLayout.HORIZONTAL);
            strip.setVisibility(GONE);
            addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }

        void bind(final int position, View view, final SwipeMenu menu) {
            if (content != view) {
                if (content != null) {
                    removeView(content);
                }
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                ViewGroup.LayoutParams lp = view.getLayoutParams();
                int height = lp != null && lp.height >= 0 ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
                addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                content = view;
            }
            this.position = position;
            strip.removeAllViews();
            for (int i = 0; i < menu.mItems.size(); i++) {
                SwipeMenuItem item = menu.mItems.get(i);
                // Only the title is drawn; the library's menu buttons can also show an icon.
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextColor(item.getTitleColor());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                if (item.getBackground() != null) {
                    button.setBackground(item.getBackground());
                }
                final int index = i;
                button.setOnClickListener(v -> onMenuButton(position, menu, index));
                strip.addView(button, new LinearLayout.LayoutParams(
                        item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            showMenu(swipable && position == openPosition);
        }

        void showMenu(boolean show) {
            // The strip appears or goes at once over the row; in the library the row slides aside
            // with an animation to reveal its menu.
            strip.setVisibility(show && strip.getChildCount() > 0 ? VISIBLE : GONE);
        }
    }

    /** Wraps the app's adapter: same items, rows wrapped in MenuRow. */
    private final class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : new MenuRow(getContext());
            View view = inner.getView(position, row.content, parent);
            row.bind(position, view, buildMenu(position));
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
