/*
 * Shows a user's avatar, name, profile text and currency count, with a back button that closes the
 * screen. onCreate inflates the layout, injects the views, then fills them from an NUser passed in
 * the intent under USER.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.fenverex.www.R;
import com.fenverex.www.model.NUser;
import com.fenverex.www.util.Util;

public class GainCurrencyRuleActivity extends Activity {
    public static final String USER = "user";

    @InjectView(R.id.top_bar_left_image)
    protected ImageView mTopBarLeftIcon;
    @InjectView(R.id.top_bar_title)
    protected TextView mTopBarTitle;
    @InjectView(R.id.avatar)
    ImageView mIvAvatar;
    @InjectView(R.id.user_name)
    TextView mTvUserNick;
    @InjectView(R.id.profile)
    TextView mTvProfile;
    @InjectView(R.id.currency_num)
    TextView mTvCurrencyNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_currency);
        ButterKnife.inject(this);
        mTopBarTitle.setText("纠币");
        // The caller must pass a serializable NUser under USER. Without it, user is null and the
        // next line fails.
        NUser user = (NUser) getIntent().getSerializableExtra(USER);
        Util.loadImage(user.avatar_url, mIvAvatar);
        mTvUserNick.setText(user.name);
        mTvProfile.setText(user.about);
        // currency_num is converted with String.valueOf so the text is set to the number itself,
        // not looked up as a resource id.
        mTvCurrencyNum.setText(String.valueOf(user.currency_num));
    }

    @OnClick(R.id.top_bar_back)
    public void onBackPress() {
        finish();
    }

}
