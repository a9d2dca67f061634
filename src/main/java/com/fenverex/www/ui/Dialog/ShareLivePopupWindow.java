/*
 * Shows a share chooser in a popup window built from an inflated layout, with five share targets
 * and a cancel control. Picking a target broadcasts an ACTION_SHARE_LIVE intent whose identifier
 * extra is one of the SHARE_* constants, then closes the popup; the sharing itself is left to
 * whatever receiver handles that action. Cancel, or a touch released above the pop_layout view,
 * just closes the popup.
 */
package com.fenverex.www.ui.Dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.fenverex.www.R;

/**
 * Handles its own clicks; each view is looked up once in the constructor and kept in a field.
 */
public class ShareLivePopupWindow extends PopupWindow implements View.OnClickListener{

    private View mView;

    private RelativeLayout shareToWXBtn;
    private RelativeLayout ShareToQQBtn;
    private RelativeLayout ShareToWXCircleBtn;
    private RelativeLayout ShareToSinaBtn;
    private RelativeLayout ShareToFbBtn;
    private final FrameLayout shareCancleBtn;

    Context mContext;
    /**
     * The values sent as the identifier extra. Receivers compare against these strings, so
     * changing one changes what the broadcast carries.
     */
    public static final String SHARE_WX = "SHARE_WX";
    public static final String SHARE_WXCIRCLE = "SHARE_WXCIRCLE";
    public static final String SHARE_SINA = "SHARE_SINA";
    public static final String SHARE_QQ = "SHARE_QQ";
    public static final String SHARE_FB = "SHARE_FB";

    public ShareLivePopupWindow(Context context) {
        super(context);
        mContext = context;
        //利用layoutInflater获得View
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the root's own layout_ attributes are dropped; the
        // popup's size is set explicitly below instead.
        mView = inflater.inflate(R.layout.popupwindow_share, null);

        shareToWXBtn = (RelativeLayout) mView.findViewById(R.id.ShareToWXBtn);
        ShareToQQBtn = (RelativeLayout) mView.findViewById(R.id.ShareToQQBtn);
        ShareToWXCircleBtn = (RelativeLayout) mView.findViewById(R.id.ShareToWXCircleBtn);
        ShareToSinaBtn = (RelativeLayout) mView.findViewById(R.id.ShareToSinaBtn);
        ShareToFbBtn = (RelativeLayout) mView.findViewById(R.id.ShareToFbBtn);
        // Every one of these IDs must exist in popupwindow_share, or the listener calls that
        // follow throw.
        shareCancleBtn = (FrameLayout) mView.findViewById(R.id.shareCancleBtn);

        shareCancleBtn.setOnClickListener(this);
        shareToWXBtn.setOnClickListener(this);
        ShareToQQBtn.setOnClickListener(this);
        ShareToWXCircleBtn.setOnClickListener(this);
        ShareToSinaBtn.setOnClickListener(this);
        ShareToFbBtn.setOnClickListener(this);

        this.setContentView(mView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup receives input. The background is a translucent dark color with
        // alpha 0xb0, about 69% opaque.
        this.setFocusable(true);                    // 设置弹出窗口可
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);

        // Touches on the root view are consumed, and the popup closes only when a finger lifts at
        // a y above the top of pop_layout. getTop is relative to pop_layout's parent and the event
        // y to mView, so the two match when pop_layout sits directly in the root. With a top of
        // 600, releasing at y = 420 dismisses and releasing at 700 does not.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = mView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including down and move events.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each share case sends its broadcast before dismissing, and the cancel case only
        // dismisses. Clicks from any other view fall through with no effect.
        switch (v.getId()){
            case R.id.ShareToWXBtn:
                // sendBroadcast returns without waiting for receivers, so the popup closes right
                // after the intent is sent.
                mContext.sendBroadcast(new Intent("ACTION_SHARE_LIVE")
                        .putExtra("identifier", SHARE_WX));
                dismiss();
                break;
            case R.id.ShareToQQBtn:
                mContext.sendBroadcast(new Intent("ACTION_SHARE_LIVE")
                        .putExtra("identifier", SHARE_QQ));
                dismiss();
                break;
            case R.id.ShareToWXCircleBtn:
                mContext.sendBroadcast(new Intent("ACTION_SHARE_LIVE")
                        .putExtra("identifier", SHARE_WXCIRCLE));
                dismiss();
                break;
            case R.id.ShareToSinaBtn:
                mContext.sendBroadcast(new Intent("ACTION_SHARE_LIVE")
                        .putExtra("identifier", SHARE_SINA));
                dismiss();
                break;
            case R.id.ShareToFbBtn:
                mContext.sendBroadcast(new Intent("ACTION_SHARE_LIVE")
                        .putExtra("identifier", SHARE_FB));
                dismiss();
                break;
            case R.id.shareCancleBtn:
                dismiss();
                break;
        }
    }
}
