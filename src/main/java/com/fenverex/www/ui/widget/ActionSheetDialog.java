/*
 * Builds a full-width dialog anchored to the bottom of the screen, holding a column of tappable
 * text items above a Cancel button. builder() inflates the layout and creates the Dialog, so it
 * must be called first, because setCancelable, setCanceledOnTouchOutside and show all use what it
 * creates. addSheetItem only records items; show turns them into views. Each click dismisses the
 * sheet and then calls the item's listener with its 1-based position.
 */
package com.fenverex.www.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenverex.www.R;
import com.fenverex.www.util.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu that slides up from the bottom: the added items over a Cancel button. Use
 * {@code new ActionSheetDialog(ctx).builder()...addSheetItem(...).show()}.
 */
public class ActionSheetDialog {

    private final Context mContext;
    private Dialog mDialog;
    private LinearLayout mContent;
    /**
     * Kept across calls to show, which rebuilds the views from this list.
     */
    private final List<SheetItem> mItems = new ArrayList<>();

    /** Text colours of the items. */
    public enum SheetItemColor {
        Blue("#037BFF");

        private final String mColor;

        SheetItemColor(String color) {
            mColor = color;
        }

        int toColor() {
            // Parsed on each call from the enum's fixed "#RRGGBB" string.
            return Color.parseColor(mColor);
        }
    }

    public interface OnSheetItemClickListener {
        /** @param which the item's place, counting from 1 in the order added */
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final SheetItemColor color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    public ActionSheetDialog(Context context) {
        mContext = context;
    }

    /** Creates the dialog; call before the other methods. */
    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.action_sheet_dialog, null);
        // The screen-wide minimum width, together with the MATCH_PARENT window width below, makes
        // the sheet span the display.
        view.setMinimumWidth(Device.getScreenWidth(mContext));
        mContent = (LinearLayout) view.findViewById(R.id.action_sheet_content);
        // Cancel only dismisses the dialog; no item listener is called.
        view.findViewById(R.id.action_sheet_cancel).setOnClickListener(v -> mDialog.dismiss());

        mDialog = new Dialog(mContext, R.style.ActionSheetDialogStyle);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // Pinned to the bottom-left corner with zero offsets, so the sheet sits flush against
            // the bottom of the screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        mDialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        mDialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Adds an item; tapping it closes the sheet and calls listener (which may be null). */
    public ActionSheetDialog addSheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
        mItems.add(new SheetItem(name, color, listener));
        return this;
    }

    public void show() {
        // Clearing first keeps a second show from adding every item twice.
        mContent.removeAllViews();
        int height = Device.dp2px(mContext, 45);
        for (int i = 0; i < mItems.size(); i++) {
            // Positions count from 1, so the first item added reports 1.
            final int which = i + 1;
            final SheetItem item = mItems.get(i);
            // A 1-pixel divider goes between items and never above the first one.
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(mContext.getResources().getColor(R.color.action_sheet_divider));
                mContent.addView(divider, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView text = new TextView(mContext);
            text.setText(item.name);
            text.setTextSize(18);
            text.setGravity(Gravity.CENTER);
            // An item added with a null colour is shown in Blue.
            text.setTextColor((item.color == null ? SheetItemColor.Blue : item.color).toColor());
            text.setOnClickListener(v -> {
                mDialog.dismiss();
                if (item.listener != null) {
                    item.listener.onClick(which);
                }
            });
            mContent.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        mDialog.show();
    }
}
