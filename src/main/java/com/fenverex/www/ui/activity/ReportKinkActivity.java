/*
 * Lets the user submit a text report of up to 140 characters against an item whose id comes in the
 * launching intent. onCreate reads the id, sets the title and applies the length limit to the
 * input. The send handler checks the text and posts it, closing the screen on success.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;
import com.fenverex.www.model.NBReport;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;
import com.fenverex.www.util.Util;

import rx.android.schedulers.AndroidSchedulers;

public class ReportKinkActivity extends Activity {
    /**
     * Intent extra key for the reported item's id. When the extra is absent, mKinkID becomes -1,
     * and that value is still sent with the report.
     */
    public static final String KINK_ID = "kink_id";

    @InjectView(R.id.top_bar_left_image) protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title) protected TextView mTopBarTitle;
    @InjectView(R.id.report_content) protected EditText mReportContent;
    private int mKinkID;
    private int mMaxInputLength = 140;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_kink);
        ButterKnife.inject(this);
        mKinkID = getIntent().getIntExtra(KINK_ID, -1);
        mTopBarTitle.setText("举报");
        Util.handleChoiceLength(mReportContent,mMaxInputLength);
    }

    @OnClick(R.id.top_bar_left_image)
    protected void onBackPress() {
        finish();
    }

    @OnClick(R.id.send_report)
    protected void onSendBtnPress() {
        String content = mReportContent.getText().toString().trim();
        // The text is trimmed before this check, so input of only spaces counts as empty and sends
        // no request.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.shortShowText("请输入举报理由");
        } else {
            // The screen closes only in the success callback; on an error it stays open with the
            // typed text kept.
            NetRequest.APIInstance.reportKink(new NBReport(content), mKinkID).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                        ToastUtil.shortShowText("举报成功！");
                        finish();
                    },
                    throwable -> {
                    });
        }
    }


}
