/*
 * Shows a feedback form: after injection binds the views, the send handler trims the typed text
 * and, if any remains, posts it through the shared API. A success toast closes the screen, while a
 * failure shows a message built from the error and leaves the text in place.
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
import com.fenverex.www.model.NBFeedback;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.util.ToastUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedBackActivity extends Activity {

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;

    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;

    @InjectView(R.id.feed_back)
    protected EditText mEtFeedBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        // Must follow setContentView, since injection looks the views up in the inflated layout;
        // mTopBarTitle is null before this call.
        ButterKnife.inject(this);
        mTopBarTitle.setText("意见反馈");
    }

    @OnClick(R.id.top_bar_left_image)
    protected void onBackPress() {
        finish();
    }

    @OnClick(R.id.send_feed_back)
    protected void onSendBtnPress() {
        String content = mEtFeedBack.getText().toString().trim();
        // Text that is empty or only whitespace after trimming is dropped with no request and no
        // message.
        if (!TextUtils.isEmpty(content)) {
            NetRequest.APIInstance.feedback(new NBFeedback(content))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Response>() {
                        @Override
                        public void call(Response response) {
                            ToastUtil.shortShowText("成功！谢谢您的反馈意见！");
                            finish();
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            ToastUtil.shortShowText(NErrorMess.handleError((RetrofitError) throwable));
                        }
                    });
        }
    }

}
