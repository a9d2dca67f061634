/*
 * Runs one screen in one of four modes, chosen by the FOR_WHAT int extra: edit a nickname, edit an
 * about text, list user levels, or list live levels. onCreate reads the extras, shows one of three
 * panels and sets the title. The two edit modes hand the typed text back to the caller through
 * setResult when the top-right button is pressed. The two level modes show the NUser avatar and
 * current grade, fetch the full grade list through NetRequest, and fill UserLevelAdapter. The
 * adapter reads the activity's forWhat and nUser, so both are set in onCreate before any list
 * loads.
 */
package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.fenverex.www.R;
import com.fenverex.www.model.NGrade;
import com.fenverex.www.model.NObjectList;
import com.fenverex.www.model.NUser;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.Utils.GotoHelper;
import com.fenverex.www.ui.adapter.BaseListViewAdapter;
import com.fenverex.www.util.Util;
import com.squareup.picasso.Picasso;

import rx.android.schedulers.AndroidSchedulers;

public class EditMyInfoActivity extends Activity {
    /**
     * Mode values for the FOR_WHAT extra. onCreate's switch, FinishEditClick and the adapter all
     * compare forWhat against them.
     */
    public static final int FOR_NICKNAME = 0;
    public static final int FOR_ABOUT = 1;
    public static final int FOR_USER_LEVEL = 2;
    public static final int FOR_LIVE_LEVEL = 3;
    /**
     * Intent extra keys. The caller puts the NUser under USER, the mode under FOR_WHAT and the
     * starting text under PARAM, and the edited text comes back under PARAM.
     */
    public static String USER = "user";
    public static String FOR_WHAT = "for_what";
    public static String PARAM = "param";
    @InjectView(R.id.top_bar_back)
    FrameLayout mTopBarBack;
    @InjectView(R.id.top_bar_left_image)
    ImageView mTopBarLeft;
    @InjectView(R.id.top_bar_title)
    TextView mTopBarTitle;
    @InjectView(R.id.top_bar_right)
    FrameLayout mTopBarRight;
    @InjectView(R.id.top_bar_right_text)
    TextView mTopBarRightText;
    @InjectView(R.id.edit_user_NickName)
    LinearLayout mEditUserNickName;
    @InjectView(R.id.edit_user_About)
    LinearLayout mEditUserAbout;
    @InjectView(R.id.ll_UserLevelList)
    LinearLayout mUserLevelList;
    @InjectView(R.id.LevelListView)
    PullToRefreshListView mLevelListView;
    @InjectView(R.id.et_NickName)
    EditText mNickName;
    @InjectView(R.id.et_UserAbout)
    EditText mUserAbout;
    @InjectView(R.id.head_icon_setting_button_personal_information_page)
    ImageView mHeadAvatar;
    @InjectView(R.id.mUserLevelName)
    TextView mUserLevelName;
    @InjectView(R.id.mUserLevelImage)
    ImageView mUserLevelImage;

    /**
     * Character limits handed to Util.handleChoiceLength for the nickname and about fields.
     */
    private int mMaxNickLength = 10;
    private int mMaxAboutLength = 30;

    /**
     * Holds -1 when FOR_WHAT is missing. No switch case then matches, so the title and panel
     * visibility stay as the layout defines them.
     */
    private int forWhat;

    /**
     * Holds the dsc of the first grade in the most recently loaded list.
     */
    private String LevelDesc;

    UserLevelAdapter mUserLeverAdapter;

    private NUser nUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_myinfo);
        ButterKnife.inject(this);

        // The mode must be read before the switch below and before any adapter row is drawn.
        forWhat = getIntent().getIntExtra(FOR_WHAT, -1);

        nUser = (NUser) getIntent().getSerializableExtra(USER);

        String param = getIntent().getStringExtra(PARAM);

        switch (forWhat) {
            case FOR_NICKNAME:
                mTopBarTitle.setText("修改昵称");
                mTopBarRightText.setText("完成");
                mNickName.setText(param);
                // The text is set first, so the length handling applies to a field that already
                // holds the caller's value.
                Util.handleChoiceLength(mNickName, mMaxNickLength);
                mEditUserNickName.setVisibility(View.VISIBLE);
                mEditUserAbout.setVisibility(View.GONE);
                mUserLevelList.setVisibility(View.GONE);
                break;
            case FOR_ABOUT:
                mTopBarTitle.setText("修改签名");
                mTopBarRightText.setText("完成");
                mUserAbout.setText(param);
                Util.handleChoiceLength(mUserAbout, mMaxAboutLength);
                mEditUserNickName.setVisibility(View.GONE);
                mEditUserAbout.setVisibility(View.VISIBLE);
                mUserLevelList.setVisibility(View.GONE);
                break;
            // The two level modes leave the top-right text unset, and pressing that button just
            // closes the screen.
            case FOR_USER_LEVEL:
                mTopBarTitle.setText("个人等级");
                mEditUserNickName.setVisibility(View.GONE);
                mEditUserAbout.setVisibility(View.GONE);
                mUserLevelList.setVisibility(View.VISIBLE);
                ((TextView)mUserLevelList.findViewById(R.id.level_label)).setText("等级介绍");
                GetUserLevelInfo();
                break;
            case FOR_LIVE_LEVEL:
                mTopBarTitle.setText("直播等级");
                mEditUserNickName.setVisibility(View.GONE);
                mEditUserAbout.setVisibility(View.GONE);
                mUserLevelList.setVisibility(View.VISIBLE);
                ((TextView)mUserLevelList.findViewById(R.id.level_label)).setText("称号排名");
                getLiveLevel();
                break;
        }
    }

    @OnClick(R.id.top_bar_back)
    protected void BackClick() {
        finish();
    }

    @OnClick(R.id.btn_clear)
    protected void ClearNickNameClick() {
        mNickName.setText("");
    }

    @OnClick(R.id.btn_about_clear)
    protected void ClearUserAboutClick() {
        mUserAbout.setText("");
    }

    /**
     * The intent only carries the result back; it is never started. In the level modes setResult
     * is not called, so the caller sees Android's default RESULT_CANCELED with no data.
     */
    @OnClick(R.id.top_bar_right)
    protected void FinishEditClick() {
        Intent intent = new Intent(this, NewEditPersonInfoActivity.class);
        if (forWhat == FOR_NICKNAME) {
            intent.putExtra(PARAM, mNickName.getText().toString());
            setResult(Activity.RESULT_OK, intent);
        } else if (forWhat == FOR_ABOUT) {
            intent.putExtra(PARAM, mUserAbout.getText().toString());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @OnClick(R.id.level_regulation)
    protected void onLevelRegulationClick() {
        if (forWhat == FOR_USER_LEVEL) {
            // The values passed here, 2 and 3, equal FOR_USER_LEVEL and FOR_LIVE_LEVEL.
            GotoHelper.gotoLevelRegulation(this, 2);
        } else if (forWhat == FOR_LIVE_LEVEL) {
            GotoHelper.gotoLevelRegulation(this, 3);
        }
    }


    /**
     * Sets up the list in user-level mode and then loads it. When nUser is null, the list is
     * attached but stays empty and no request is made.
     */
    private void GetUserLevelInfo() {
        mUserLeverAdapter = new UserLevelAdapter(this);
        mLevelListView.setAdapter(mUserLeverAdapter);
        // Pull-to-refresh is disabled, yet onRefreshComplete is still called after each load to
        // end any refresh state.
        mLevelListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // A ColorDrawable with color 0 is fully transparent, which hides the row press highlight.
        mLevelListView.getInnerListView().setSelector(new ColorDrawable(0));
        if(nUser != null){
            Picasso.with(this)
                    .load(nUser.avatar_url)
                    .into(mHeadAvatar);
            if (nUser.grade != null) {
                // A gender of 0 picks name_boy. Any other value, such as 1, picks name_girl, and
                // the adapter applies the same rule to each row.
                mUserLevelName.setText(nUser.gender == 0 ? nUser.grade.name_boy : nUser.grade.name_girl);
                Util.loadImage(nUser.grade.pic, mUserLevelImage);
            }
            // observeOn moves the result onto the main thread, so the adapter and list views can
            // be updated directly in the callbacks.
            NetRequest.APIInstance
                    .GetUserLevelList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The size check keeps get(0) from running on an empty list.
                        if (result!=null && result.results.size() > 0){
                            LevelDesc = result.results.get(0).dsc;
                        }
                        // This is skipped when result is null, which the check just above allows
                        // for.
                        if (result != null) mUserLeverAdapter.setDataList(result.results);
                        mUserLeverAdapter.notifyDataSetChanged();
                        mLevelListView.onRefreshComplete();
                    }, throwable -> mLevelListView.onRefreshComplete());
        }
    }

    /**
     * Same flow as GetUserLevelInfo, except it reads live_grade, whose single name field needs no
     * gender choice, and loads images without a placeholder.
     */
    private void getLiveLevel(){
        mUserLeverAdapter = new UserLevelAdapter(this);
        mLevelListView.setAdapter(mUserLeverAdapter);
        mLevelListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mLevelListView.getInnerListView().setSelector(new ColorDrawable(0));
        if (nUser != null) {
            Util.loadImageNoPlaceHolder(nUser.avatar_url, mHeadAvatar);
            if (nUser.live_grade != null){
                mUserLevelName.setText(nUser.live_grade.name);
                Util.loadImageNoPlaceHolder(nUser.live_grade.pic, mUserLevelImage);
            }
            NetRequest.APIInstance
                    .getLiveLevelList()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (result!=null && result.results.size() > 0){
                            LevelDesc = result.results.get(0).dsc;
                        }
                        if (result != null) mUserLeverAdapter.setDataList(result.results);
                        mUserLeverAdapter.notifyDataSetChanged();
                        mLevelListView.onRefreshComplete();
                    }, throwable -> mLevelListView.onRefreshComplete());
        }
    }

    /**
     * As an inner class, the adapter reads the activity's forWhat and nUser to choose which grade
     * name each row shows.
     */
    class UserLevelAdapter extends BaseListViewAdapter<NGrade> {
        public UserLevelAdapter(Context Context) {
            super(Context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            UserLevelHolder userLevelHolder;
            // A new row is inflated only when no recycled view is offered. Its holder is kept in
            // the tag, so a reused row skips the view lookups.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_user_level, null);
                userLevelHolder = new UserLevelHolder(convertView);
                convertView.setTag(userLevelHolder);
            } else {
                userLevelHolder = (UserLevelHolder) convertView.getTag();
            }

            // mDataList holds whatever the last setDataList call supplied. Null entries are
            // skipped, and no text or image is set for them.
            final NGrade nGrade = mDataList.get(position);
            if (nGrade != null){
                if (forWhat == FOR_LIVE_LEVEL){
                    userLevelHolder.mLevelName.setText(nGrade.name);
                }else {
                    userLevelHolder.mLevelName.setText(nUser.gender == 0 ? nGrade.name_boy : nGrade.name_girl);
                }

                Util.loadImageNoPlaceHolder(nGrade.pic, userLevelHolder.mLevelImage);
            }

            return convertView;
        }

        /**
         * Built once per inflated row. Its constructor binds mLevelName and mLevelImage from that
         * row.
         */
        class UserLevelHolder {
            @InjectView(R.id.item_level_name)
            TextView mLevelName;
            @InjectView(R.id.item_level_image)
            ImageView mLevelImage;

            UserLevelHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }
}
