/*
 * Shows a two-button dialog whose title and button labels come from the constructor, and passes
 * each button's click, with the dialog itself, to a DialogClickListener. The constructor only
 * stores the values. onCreate inflates the layout, binds the views, fills in the text, attaches
 * the click handler and sets the window to about seven ninths of the display width.
 */
package com.fenverex.www.ui.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;

public class LiveOverDialog extends Dialog implements View.OnClickListener {

    @InjectView(R.id.dialogTitle)
    protected TextView mDialogTitle;

    @InjectView(R.id.dialogBtn1)
    protected TextView mDialogBtn1;

    @InjectView(R.id.dialogBtn2)
    protected TextView mDialogBtn2;

    private String title;
    private String bntName1;
    private String bntName2;
    DialogClickListener listener;

    Context mContext;


    /**
     * Callers decide whether to dismiss; the dialog itself does not close on either click.
     */
    public interface DialogClickListener{
        public void leftClick(Dialog dialog);
        public void rightClick(Dialog dialog);
    }


    public LiveOverDialog(Context context, int theme, String Title, String BntName1, String BntName2, DialogClickListener lis) {
        super(context, theme);
        this.mContext = context;
        this.title = Title;
        this.bntName1 = BntName1;
        this.bntName2 = BntName2;
        this.listener = lis;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_live_overpk);
        ButterKnife.inject(this);

        mDialogTitle.setText(title);
        mDialogBtn1.setText(bntName1);
        mDialogBtn2.setText(bntName2);

        mDialogBtn1.setOnClickListener(this);
        mDialogBtn2.setOnClickListener(this);

        initDialog();
    }

    private void initDialog() {
        WindowManager windowManager = getWindow().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Divides before multiplying, so 1080 pixels give 120*7 = 840.
        lp.width = (int)(display.getWidth()/9*7);
        getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.dialogBtn1:
                // The listener is called without a null check, so one must be supplied to the
                // constructor.
                listener.leftClick(this);
                break;
            case R.id.dialogBtn2:
                listener.rightClick(this);
                break;
            default:
                break;
        }
    }


}
