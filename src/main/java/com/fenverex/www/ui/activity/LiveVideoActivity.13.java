package com.fenverex.www.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import com.fenverex.www.KinkApplication;
import com.fenverex.www.R;
import com.fenverex.www.event.MainActivityEvent;
import com.fenverex.www.model.NBAnswer;
import com.fenverex.www.model.NContributionUser;
import com.fenverex.www.model.NErrorMess;
import com.fenverex.www.model.NKink;
import com.fenverex.www.net.NetRequest;
import com.fenverex.www.ui.adapter.GiftListAdapter;
import com.fenverex.www.ui.adapter.KinkListAdapter;
import com.fenverex.www.ui.adapter.PageAdapter;
import com.fenverex.www.ui.control.QavsdkControl;
import com.fenverex.www.ui.view.emojitext.ExtendEmojiconGridFragment;
import com.fenverex.www.util.LogUtil;
import com.fenverex.www.util.ToastUtil;
import com.squareup.picasso.Picasso;
import com.tencent.av.utils.PhoneStatusTools;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import retrofit.RetrofitError;

import rx.android.schedulers.AndroidSchedulers;

public class LiveVideoActivity extends Activity implements View.OnClickListener, ExtendEmojiconGridFragment.OnEmojiconClickedListener {
    private Context mContext;

    private long second = 0;
    private long PKTime = 0;
    private long CPTime = 0;
    private boolean IsPKing = false;
    private boolean IsCPing = false;

    private Handler mHandler;

    private QavsdkControl mQavsdkControl;

    int mRotationAngle;

    @InjectView(R.id.liveGift1)
    protected FrameLayout liveGift1;
    @InjectView(R.id.liveGift2)
    protected FrameLayout liveGift2;
    @InjectView(R.id.liveGiftImg1)
    protected ImageView liveGiftImg1;
    @InjectView(R.id.liveGiftImg2)
    protected ImageView liveGiftImg2;
    @InjectView(R.id.live_gift_Name1)
    protected TextView liveGiftName1;
    @InjectView(R.id.live_gift_Name2)
    protected TextView liveGiftName2;
    @InjectView(R.id.live_gift_senderName1)
    protected TextView liveGiftSenderName1;
    @InjectView(R.id.live_gift_senderName2)
    protected TextView liveGiftSenderName2;
    @InjectView(R.id.liveGiftCombo1)
    protected TextView liveGiftCombo1;
    @InjectView(R.id.liveGiftCombo2)
    protected TextView liveGiftCombo2;
    @InjectView(R.id.liveGiftSenderAvatar1)
    protected ImageView liveGiftSenderAvatar1;
    @InjectView(R.id.liveGiftSenderAvatar2)
    protected ImageView liveGiftSenderAvatar2;

    ViewGroup[] giftViews;
    View[] giftCountViews;
    //礼物动画的等待列表
    List<AnimationTask> taskList;


    /**
     * Merges gifts with the same sender and gift id into the queued task, so repeated sends add to
     * one count instead of queuing a new banner. Example: a queued task with 3 roses plus a new
     * send of 2 roses becomes 5, and if that task is waiting on screen its count label is
     * refreshed and pops again.
     */
    private void AddGiftAnitionToList(AnimationTask atask) {
        if (taskList.size() > 0) {//存在任务
            boolean IsExit = false;
            for (AnimationTask at : taskList) {
                // memberID and GiftID are ints, so == compares values here.
                if (at.memberID == atask.memberID && at.GiftID == atask.GiftID) {//已存在该任务
                    LogUtil.e("Tag", "已存在相同任务");
                    IsExit = true;
                    LogUtil.e("Tag", "前：" + at.giftCount + "     new:" + atask.giftCount);
                    at.giftCount += atask.giftCount;
                    LogUtil.e("Tag", "后：" + at.giftCount);
                    // Does nothing unless the task is already on screen in STATUS_WAITING; a
                    // queued or still-sliding task only keeps the larger count and shows it when
                    // its own animation reaches the count step.
                    at.startComboAnimation();//开启已存在任务的连击动画
                    break;
                }
            }
            if (!IsExit) {//不存在该任务
                //加入到队列
                LogUtil.e("Tag", "添加到任务队列");
                taskList.add(atask);
            }
        } else {//不存在任务
            //直接为空，则直接添加
            LogUtil.e("Tag", "添加到任务队列");
            taskList.add(atask);
        }

        //开始任务
        startAnimationTask();


    }

    //开始任务
    private void startAnimationTask() {
        LogUtil.e("Tag", "开启任务");
        // Walks the queue in order, drops finished tasks, and starts at most the first not-started
        // task; later tasks wait until a banner frees up and onFinish calls this again.
        for (int i = 0; i < taskList.size(); i++) {
            AnimationTask at = taskList.get(i);
            if (at.AnimaStatus == AnimationTask.STATUS_COMPLETE) {
                //从任务队列中删除已完成的动画
                LogUtil.e("Tag", "删除已完成的任务");
                // Removing shifts the next element into index i, so i is stepped back to avoid
                // skipping it.
                taskList.remove(i);
                i--;
                continue;
            }
            if (at.AnimaStatus == AnimationTask.STATUS_NOSTART) {
                //找到了未启动的动画
                LogUtil.e("Tag", "11111");
                // If both banner views are visible, StartAnimation finds no slot and the task
                // stays STATUS_NOSTART, so the loop still stops here and retries on the next call.
                at.StartAnimation();
                break;
            }

        }
    }

    /**
     * 开始平移动画
     */
    private void StartGiftAnimation(final AnimationTask animationTask, final View giftView, final View giftCountView) {
        LogUtil.e("Tag", "准备动画");
        LinearLayout.LayoutParams giftViewParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        giftView.setLayoutParams(giftViewParams);
        //先要通知系统去计算所有子元素的大小
        giftView.measure(0, 0);
        LogUtil.e("Tag", "View的宽高==>宽：" + giftView.getMeasuredWidth() + "    高：" + giftView.getMeasuredHeight());


        // Starts one full width to the left of its laid-out position, e.g. a 300px wide banner
        // moves from x=-300 to 0 over 500 ms.
        TranslateAnimation ta = new TranslateAnimation(-giftView.getMeasuredWidth(), 0, 0, 0);
        ta.setDuration(500);
        // Keeps the final translated position after the animation ends instead of snapping back.
        ta.setFillAfter(true);
        ta.setInterpolator(new AccelerateInterpolator());
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                giftView.setVisibility(View.VISIBLE);//把视图设置为可视，显示这个礼物
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.e("Tag", "平移动画结束，开始缩放动画");
                StartGiftCountAnimation(animationTask, giftView, giftCountView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (giftView != null) {
            LogUtil.e("Tag", "开始平移动画");
            giftView.startAnimation(ta);
        }
    }

    /**
     * 开始缩放数量动画
     */
    private void StartGiftCountAnimation(final AnimationTask animationTask, final View giftView, final View giftCountView) {
        LogUtil.e("Tag", "开始缩放动画");
        //缩放动画
        Animation scaleAnimation = new ScaleAnimation(2.5f, 1, 2.5f, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationTask.AnimaStatus = AnimationTask.STATUS_WAITING;
                animationTask.startAnimationDownTimer(giftView, giftCountView);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        giftCountView.startAnimation(scaleAnimation);
    }


    /**
     * One gift banner job. Status goes NOSTART, then PLAYING when a slot is taken, WAITING after
     * the count pop, and COMPLETE when the hide timer runs out, after which startAnimationTask
     * removes it from the queue.
     */
    class AnimationTask {
        public static final int STATUS_NOSTART = 0;
        public static final int STATUS_PLAYING = 1;
        public static final int STATUS_WAITING = 2;
        public static final int STATUS_COMPLETE = 3;
        //礼物数据
        int memberID;
        String senderName;
        String senderAvatar;
        int GiftID;
        String GiftName;
        int giftCount;//礼物数量
        int AnimaStatus;//动画状态

        //对应动画视图的组件
        private View giftView;
        private View giftCountView;

        //连击自增结束计时器
        private CountDownTimer countDownTimer = null;

        public AnimationTask(int memberID, String sender_Name, String sender_Avatar, int giftID, String gift_Name, int giftCount) {
            this.memberID = memberID;
            this.senderName = sender_Name;
            this.senderAvatar = sender_Avatar;
            this.GiftID = giftID;
            this.GiftName = gift_Name;
            this.giftCount = giftCount;
            this.AnimaStatus = STATUS_NOSTART;
        }

        /**
         * Claims the first banner slot that is not VISIBLE; a slot is free again only after
         * onFinish sets it INVISIBLE. Only slots 0 and 1 have their text and images filled in.
         */
        void StartAnimation() {
            //找到一个可用的元素作为礼物显示的View
            int i = 0;
            for (; i < giftViews.length; i++) {
                LogUtil.e("Tag", "giftViews个数：" + giftViews.length);
                if (giftViews[i] == null)
                    LogUtil.e("Tag", "空指针了:" + i + "  liveGift1是否为空" + (liveGift1 == null) + "      liveGift2是否为空：" + (liveGift2 == null));

                LogUtil.e("Tag", "22222");
                LogUtil.e("Tag", "属性:" + giftViews[i].getVisibility() );
                if (giftViews[i].getVisibility() == View.VISIBLE)
                    continue;

                LogUtil.e("Tag", "真正开始动画了么");
                //找到了一个可用的元素作为礼物显示的View，动画开始
                AnimaStatus = STATUS_PLAYING;
                //把礼物信息初始化
                final int finalI = i;
                if (i == 0) {
                    liveGiftSenderName1.setText(senderName);
                    liveGiftName1.setText("送了" + GiftName);
                    Picasso.with(mContext).load(senderAvatar).into(liveGiftSenderAvatar1);
                    // GiftID is used directly as an index into GiftListAdapter.gifts, so it must
                    // be within that array.
                    Picasso.with(mContext).load(GiftListAdapter.gifts[GiftID]).into(liveGiftImg1);
                    liveGiftCombo1.setText("X" + giftCount);
                } else if (i == 1) {
                    liveGiftSenderName2.setText(senderName);
                    liveGiftName2.setText("送了" + GiftName);
                    Picasso.with(mContext).load(senderAvatar).into(liveGiftSenderAvatar2);
                    Picasso.with(mContext).load(GiftListAdapter.gifts[GiftID]).into(liveGiftImg2);
                    liveGiftCombo2.setText("X" + giftCount);
                }
                //开始平移动画
                StartGiftAnimation(this, giftViews[finalI], giftCountViews[finalI]);
                break;
            }
        }

        /**
         * 开始连击动画
         */
        public void startComboAnimation() {
            LogUtil.e("Tag", "开启连击动画");
            //判断是否是正在播放的动画
            if (giftView == null || giftCountView == null) {
                return;
            }
            if (giftView.getVisibility() != View.VISIBLE || AnimaStatus != STATUS_WAITING) {
                return;
            }
            TextView giftCountTV = (TextView) giftCountView;
            giftCountTV.setText("X" + giftCount);

            StartGiftCountAnimation(this, giftView, giftCountView);
        }

        /**
         * Stores the views for later combos and (re)starts a 4 s countdown; cancelling the
         * previous timer keeps an earlier timer from ending the banner during a combo.
         */
        private void startAnimationDownTimer(final View giftV, final View giftcountV) {
            this.giftCountView = giftcountV;
            this.giftView = giftV;
            //停掉之前的倒计时
            if (countDownTimer != null)
                countDownTimer.cancel();
            // 4000 ms total with 1000 ms ticks; only onFinish changes anything.
            countDownTimer = new CountDownTimer(4000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    LogUtil.e("Tag", "倒计时.....");
                }

                @Override
                public void onFinish() {
                    LogUtil.e("Tag", "动画完成");
                    // Marks the task done and hides its view, which frees the slot, then starts
                    // the next queued task.
                    AnimaStatus = STATUS_COMPLETE;
                    giftV.clearAnimation();
                    giftV.setVisibility(View.INVISIBLE);
                    // Clearing the count view makes any later startComboAnimation return early, so
                    // a combo that comes after the banner closes is never shown.
                    giftCountView = null;
                    startAnimationTask();
                }
            };
            countDownTimer.start();
        }
    }


    /**
     * 贡献列表适配器
     */
    class ContributionAdapter extends BaseAdapter {
        List<NContributionUser> mContributionUserList = new ArrayList<>();
        Context context;

        ContributionAdapter(Context context) {
            this.context = context;

        }

        @Override
        public int getCount() {
            return mContributionUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Despite the name this replaces the list rather than appending.
         */
        public void appendData(List<NContributionUser> results) {
            mContributionUserList.clear();
            mContributionUserList.addAll(results);
            notifyDataSetChanged();
        }

        class ContributionHolder {
            @InjectView(R.id.topIndex)
            TextView topIndex;
            @InjectView(R.id.topIcon)
            ImageView topIcon;

            @InjectView(R.id.FunsAvator)
            ImageView FunsAvator;
            @InjectView(R.id.FunsName)
            TextView FunsName;
            @InjectView(R.id.FunsContribution)
            TextView FunsContribution;
            @InjectView(R.id.FunsLevel)
            ImageView FunsLevel;

            ContributionHolder(View parent) {
                ButterKnife.inject(this, parent);
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ContributionHolder holder = null;
            if (convertView != null) {
                holder = (ContributionHolder) convertView.getTag();
            } else {
                convertView = View.inflate(context, R.layout.item_live_contribution, null);
                holder = new ContributionHolder(convertView);
                convertView.setTag(holder);
            }

            NContributionUser cUser = mContributionUserList.get(position);
            if (cUser != null) {
                Picasso.with(context).load(cUser.avatar_url).into(holder.FunsAvator);//加载贡献用户头像
                holder.FunsName.setText(cUser.name);//加载贡献用户姓名
                holder.FunsContribution.setText(cUser.gongxian + "纠币");//加载贡献数量（纠币）
                if (cUser.grade != null)
                    Picasso.with(context).load(cUser.grade.pic).into(holder.FunsLevel);//加载贡献用户品味等级

                // Positions 0 to 2 show a medal icon and hide the number, later rows show their
                // 1-based rank as text. Both views are set on every bind because rows are
                // recycled.
                if (position > 2) {
                    holder.topIcon.setVisibility(View.INVISIBLE);
                    holder.topIndex.setVisibility(View.VISIBLE);
                    holder.topIndex.setText(String.valueOf(position + 1));
                } else {
                    holder.topIcon.setVisibility(View.VISIBLE);
                    holder.topIndex.setVisibility(View.INVISIBLE);
                    switch (position) {
                        case 0:
                            holder.topIcon.setImageResource(R.drawable.live_contribute_first);
                            break;
                        case 1:
                            holder.topIcon.setImageResource(R.drawable.live_contribute_second);
                            break;
                        case 2:
                            holder.topIcon.setImageResource(R.drawable.live_contribute_third);
                            break;
                    }
                }

            } else
                LogUtil.e("Tag", "贡献榜成员为空");
            return convertView;
        }
    }

    class TopicKinkAdapter extends KinkListAdapter {
        TopicKinkAdapter(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The first two list positions are not kink items, so the item index is position - 2,
            // e.g. position 5 maps to item 3.
            if (position >= 2) {
                NKink kink = (NKink) getItem(position - 2);
                if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                    ToastUtil.shortShowText("请先登录");
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    // A logged-in user who neither owns the kink nor has answered it, when it has
                    // questions, gets a tip to vote first.
                    if (!kink.kink_owner && kink.kink_user_answer == null && kink.kink_owner_answer == null && kink.kink_questions.size() > 0) {
                        ToastUtil.shortShowText(R.string.vote_kink_tip);
                        return;
                    }
                }
            }
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.avatar: {
                    LogUtil.e("Tag", "点了头像");
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        ToastUtil.shortShowText("请先登录");
                    }
                    break;
                }
                case R.id.left_choice_image:
                case R.id.right_choice_image: {
                    ChoiceTag tag = (ChoiceTag) v.getTag();
                    int index = tag.choiceSeq;
                    for (int i = 0; i < tag.choiceSeq; i++) {
                        if (TextUtils.isEmpty(tag.kink.kink_questions.get(i).question_picture))
                            index--;
                    }
                    break;
                }
                case R.id.left_choice_title:
                case R.id.right_choice_title: {
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        ToastUtil.shortShowText("请先登录");
                    } else {
                        ChoiceTag tag = (ChoiceTag) v.getTag();
                        if (tag != null) {
                            // choiceSeq is 1-based, so the question at choiceSeq - 1 is the chosen
                            // one.
                            int answer_id = tag.kink.kink_questions.get(tag.choiceSeq - 1).question_id;

                            NetRequest.APIInstance.answerKink(new NBAnswer(answer_id, tag.choiceSeq), tag.kink.kink_id)
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(nAnswer -> {
                                        // On success the answer is stored and the count bumped
                                        // locally, so the list redraws without a refetch, and the
                                        // change is posted to the main activity.
                                        tag.kink.kink_user_answer = nAnswer;
                                        tag.kink.kink_answer_num++;
                                        notifyDataSetChanged();
                                        EventBus.getDefault().post(new MainActivityEvent(2, tag.kink));
                                    }, throwable -> {
                                        // The error handler casts to RetrofitError, so any other
                                        // throwable type here throws ClassCastException.
                                        LogUtil.e("Tag","错误信息："+ NErrorMess.handleError((RetrofitError) throwable));
                                    });
                        }
                    }
                    break;
                }
                case R.id.more:
                    if (TextUtils.isEmpty(KinkApplication.ACCOUNT.token)) {
                        ToastUtil.shortShowText("请先登录");
                    }
                    break;
            }
        }
    }


    class TabAdapter extends PageAdapter {
        private String[] mTitles = new String[]{"聊天","话题","在线"};


        public TabAdapter(List<View> mListViews) {
            super(mListViews);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
    }


    class VideoOrientationEventListener extends OrientationEventListener {
        boolean mbIsTablet = false;
        /**
         * Starts below zero to mean no reading yet; the first real reading is then compared
         * against 0.
         */
        int mLastOrientation = -25;

        public VideoOrientationEventListener(Context context, int rate) {
            super(context, rate);
            mbIsTablet = PhoneStatusTools.isTablet(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // -1 is ORIENTATION_UNKNOWN, sent when the device is near flat; it is only recorded.
            if (orientation == -1) {
                mLastOrientation = orientation;
            } else {
                if (mLastOrientation < 0) {
                    mLastOrientation = 0;
                }

                // 忽略小角度变化
                if ((orientation - mLastOrientation < 20)
                        && (orientation - mLastOrientation > -20)) {
                    return;
                }

                // Tablets have a landscape natural orientation, so readings are shifted by -90 and
                // wrapped, e.g. 30 becomes 300.
                if (mbIsTablet) {
                    orientation -= 90;
                    if (orientation < 0) {
                        orientation += 360;
                    }
                }
                mLastOrientation = orientation;
                // Buckets the angle to the nearest quarter turn: 315 to 44 is 0, 45 to 134 is 90,
                // 135 to 224 is 180, the rest 270.
                if ((orientation > 314) || (orientation < 45)) {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(0);
                    }
                    mRotationAngle = 0;
                } else if ((orientation > 44) && (orientation < 135)) {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(90);
                    }

                    mRotationAngle = 90;
                } else if ((orientation > 134) && (orientation < 225)) {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(180);
                    }

                    mRotationAngle = 180;
                } else {
                    if (null != mQavsdkControl) {
                        mQavsdkControl.setRotation(270);
                    }

                    mRotationAngle = 270;
                }
            }
        }
    }

    private class HostHeartClickTask extends TimerTask {

        @Override
        public void run() {
            HostHeartClick();
        }
    }

    private class ChatTimerTask extends TimerTask {
        @Override
        public void run() {
        }
    }

    private class VCTimerTask extends TimerTask {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(267);
        }
    }

    /**
     * Runs on a timer thread once per tick: counts up total seconds, counts PK time down and CP
     * time up while those modes are active, then posts message 257 to the handler.
     */
    private class VideoTimerTask extends TimerTask {

        @Override
        public void run() {
            second++;
            if (IsPKing) {
                PKTime--;
            }
            if (IsCPing) {
                CPTime++;
            }
            mHandler.sendEmptyMessage(257);
        }
    }

}
