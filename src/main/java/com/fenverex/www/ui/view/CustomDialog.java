/*
 * Builds the dialog's views in onCreate from values fixed at construction: a picture, a message
 * that is hidden when empty, and two labelled buttons. Each click hands the dialog itself to the
 * listener. A button never dismisses the dialog on its own, so the listener must call dismiss when
 * it wants the dialog closed.
 */
package com.fenverex.www.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenverex.www.R;
import com.fenverex.www.util.Device;

/**
 * A dialog with a picture, an optional message and two buttons; the listener decides what each
 * button does, including dismissing.
 */
public class CustomDialog extends Dialog {

    private final int mIconRes;
    private final String mMessage;
    private final String mLeftText;
    private final String mRightText;
    private final DialogClickListener mListener;

    public interface DialogClickListener {
        void onRightBtnClick(Dialog dialog);

        void onLeftBtnClick(Dialog dialog);
    }

    /**
     * @param theme    the dialog style, e.g. R.style.CustomDialog
     * @param iconRes  the picture shown on top
     * @param msg      the message under it; an empty one is hidden
     * @param leftBtn  text of the left button
     * @param rightBtn text of the right button
     */
    public CustomDialog(Context context, int theme, int iconRes, String msg, String leftBtn, String rightBtn,
                        DialogClickListener listener) {
        super(context, theme);
        mIconRes = iconRes;
        mMessage = msg;
        mLeftText = leftBtn;
        mRightText = rightBtn;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);
        ImageView icon = (ImageView) findViewById(R.id.custom_dialog_icon);
        TextView message = (TextView) findViewById(R.id.custom_dialog_msg);
        TextView left = (TextView) findViewById(R.id.custom_dialog_left);
        TextView right = (TextView) findViewById(R.id.custom_dialog_right);

        // 0 means no picture; the ImageView is hidden with GONE, so it takes no space.
        if (mIconRes != 0) {
            icon.setImageResource(mIconRes);
        } else {
            icon.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one hides the message.
        if (TextUtils.isEmpty(mMessage)) {
            message.setVisibility(View.GONE);
        } else {
            message.setText(mMessage);
        }
        left.setText(mLeftText);
        right.setText(mRightText);
        // With a null listener both buttons do nothing, not even dismiss.
        left.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLeftBtnClick(CustomDialog.this);
            }
        });
        right.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onRightBtnClick(CustomDialog.this);
            }
        });
        // The width is four fifths of the screen, computed in integers with the multiplication
        // first, e.g. 1080 px gives 4320 / 5 = 864 px; the height wraps the content.
        if (getWindow() != null) {
            getWindow().setLayout(Device.getScreenWidth(getContext()) * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
