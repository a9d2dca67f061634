/*
 * Binds the views of a live-video screen layout to the fields of a LiveVideoForPersonActivity and
 * later clears them again, using ButterKnife's Finder to look each view up by resource ID. inject
 * walks a fixed list of ID-to-field pairs in order, finding each required view in the given source
 * and casting it to the field's declared type. reset sets the same 52 fields back to null in the
 * same order, so the two methods must be edited together whenever a field is added, removed or
 * renamed. The class writes the target's fields directly, which only compiles because it sits in
 * the activity's package and those fields are not private.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ant.liao.GifView;
import com.fenverex.www.R;
import com.fenverex.www.ui.view.HorizontalListView;
import com.fenverex.www.ui.view.PeriscopeLayout;

/**
 * The type bound lets one injector serve LiveVideoForPersonActivity and any subclass of it, since
 * every assignment goes through fields declared on that base type.
 */
public class LiveVideoForPersonActivity$$ViewInjector<T extends LiveVideoForPersonActivity> implements ButterKnife.Injector<T> {
    /**
     * Holds no state, so one instance can inject any number of targets; all per-call data arrives
     * as method arguments.
     */
    public LiveVideoForPersonActivity$$ViewInjector() {
    }

    /**
     * The source is the object Finder searches, such as the activity or its root view, and target
     * receives the results. Lookups run strictly top to bottom, and nothing is rolled back on
     * failure. If a view is missing, findRequiredView throws an IllegalStateException, and the
     * fields assigned before it stay set while the rest keep their old values. A caller that
     * catches the exception therefore holds a half-bound activity.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // The resource ID and the field name differ here: the layout's av_screen_layout becomes
        // rootView. The quoted text is only the field description used in Finder's error message,
        // so it should follow the field name, not the ID.
        View view = (View)finder.findRequiredView(source, R.id.av_screen_layout, "field \'rootView\'");
        target.rootView = (RelativeLayout)finder.castView(view, R.id.av_screen_layout, "field \'rootView\'");
        // A single local View is reused for every lookup; it is overwritten before each cast and
        // is never read after the following assignment.
        view = (View)finder.findRequiredView(source, R.id.qav_bottom_bar, "field \'BottomBarLayout\'");
        target.BottomBarLayout = (FrameLayout)finder.castView(view, R.id.qav_bottom_bar, "field \'BottomBarLayout\'");
        view = (View)finder.findRequiredView(source, R.id.PersonalLayout_CreaterInfo, "field \'mPersonalLayout_CreaterInfo\'");
        target.mPersonalLayout_CreaterInfo = (LinearLayout)finder.castView(view, R.id.PersonalLayout_CreaterInfo, "field \'mPersonalLayout_CreaterInfo\'");
        view = (View)finder.findRequiredView(source, R.id.PersonalLayout_MemberList, "field \'mPersonalLayout_MemberList\'");
        target.mPersonalLayout_MemberList = (LinearLayout)finder.castView(view, R.id.PersonalLayout_MemberList, "field \'mPersonalLayout_MemberList\'");
        view = (View)finder.findRequiredView(source, R.id.hostAvatorLayout, "field \'hostAvatorLayout\'");
        target.hostAvatorLayout = (FrameLayout)finder.castView(view, R.id.hostAvatorLayout, "field \'hostAvatorLayout\'");
        // Example of a type mismatch: if memberListView in the layout were a plain ListView rather
        // than HorizontalListView, the cast on the next line would fail. By then the nine fields
        // from rootView to hostAvatorLayout would already be assigned and all later ones unset.
        view = (View)finder.findRequiredView(source, R.id.memberListView, "field \'memberListView\'");
        target.memberListView = (HorizontalListView)finder.castView(view, R.id.memberListView, "field \'memberListView\'");
        view = (View)finder.findRequiredView(source, R.id.LiveTitle, "field \'mLiveTitle\'");
        target.mLiveTitle = (TextView)finder.castView(view, R.id.LiveTitle, "field \'mLiveTitle\'");
        view = (View)finder.findRequiredView(source, R.id.LiveHostName, "field \'mLiveHostName\'");
        target.mLiveHostName = (TextView)finder.castView(view, R.id.LiveHostName, "field \'mLiveHostName\'");
        view = (View)finder.findRequiredView(source, R.id.hostAvator, "field \'mHostAvator\'");
        target.mHostAvator = (ImageView)finder.castView(view, R.id.hostAvator, "field \'mHostAvator\'");
        view = (View)finder.findRequiredView(source, R.id.hostLevelImg, "field \'hostLevelImg\'");
        target.hostLevelImg = (ImageView)finder.castView(view, R.id.hostLevelImg, "field \'hostLevelImg\'");
        // The top bar and timer come from the qav_-prefixed IDs, like the bottom bar and input bar
        // further down. Those IDs must stay in the inflated layout or inject stops here with an
        // exception.
        view = (View)finder.findRequiredView(source, R.id.qav_top_bar, "field \'mTopBar\'");
        target.mTopBar = (LinearLayout)finder.castView(view, R.id.qav_top_bar, "field \'mTopBar\'");
        view = (View)finder.findRequiredView(source, R.id.qav_timer, "field \'mClockTextView\'");
        target.mClockTextView = (TextView)finder.castView(view, R.id.qav_timer, "field \'mClockTextView\'");
        view = (View)finder.findRequiredView(source, R.id.memberNum, "field \'memberNum\'");
        target.memberNum = (TextView)finder.castView(view, R.id.memberNum, "field \'memberNum\'");
        view = (View)finder.findRequiredView(source, R.id.connectingGif, "field \'connectingGif\'");
        target.connectingGif = (GifView)finder.castView(view, R.id.connectingGif, "field \'connectingGif\'");
        // These lookups bind the gift panel: its container, host name label, send button, the grid
        // of choices, the currency count and the top-up button. They are separate IDs, so each one
        // must exist even while the panel is hidden.
        view = (View)finder.findRequiredView(source, R.id.giftLayout, "field \'mGiftLayout\'");
        target.mGiftLayout = (FrameLayout)finder.castView(view, R.id.giftLayout, "field \'mGiftLayout\'");
        view = (View)finder.findRequiredView(source, R.id.giftHostName, "field \'mGiftHostName\'");
        target.mGiftHostName = (TextView)finder.castView(view, R.id.giftHostName, "field \'mGiftHostName\'");
        view = (View)finder.findRequiredView(source, R.id.switchHostBtn, "field \'switchHostBtn\'");
        target.switchHostBtn = (FrameLayout)finder.castView(view, R.id.switchHostBtn, "field \'switchHostBtn\'");
        view = (View)finder.findRequiredView(source, R.id.GiftSendBtn, "field \'mGiftSendBtn\'");
        target.mGiftSendBtn = (TextView)finder.castView(view, R.id.GiftSendBtn, "field \'mGiftSendBtn\'");
        view = (View)finder.findRequiredView(source, R.id.giftGridView, "field \'giftGridView\'");
        target.giftGridView = (GridView)finder.castView(view, R.id.giftGridView, "field \'giftGridView\'");
        view = (View)finder.findRequiredView(source, R.id.liveGift_MyCurrency, "field \'mMyCurrencyNum\'");
        target.mMyCurrencyNum = (TextView)finder.castView(view, R.id.liveGift_MyCurrency, "field \'mMyCurrencyNum\'");
        view = (View)finder.findRequiredView(source, R.id.ToTopUpBtn, "field \'mToTopUpBtn\'");
        target.mToTopUpBtn = (TextView)finder.castView(view, R.id.ToTopUpBtn, "field \'mToTopUpBtn\'");
        view = (View)finder.findRequiredView(source, R.id.msgListLayout, "field \'msgListLayout\'");
        target.msgListLayout = (FrameLayout)finder.castView(view, R.id.msgListLayout, "field \'msgListLayout\'");
        // videoLayer and rootView are both RelativeLayouts but come from different IDs,
        // av_video_layer_ui and av_screen_layout, and refer to distinct views.
        view = (View)finder.findRequiredView(source, R.id.av_video_layer_ui, "field \'videoLayer\'");
        target.videoLayer = (RelativeLayout)finder.castView(view, R.id.av_video_layer_ui, "field \'videoLayer\'");
        view = (View)finder.findRequiredView(source, R.id.menu_list, "field \'menuList\'");
        target.menuList = (LinearLayout)finder.castView(view, R.id.menu_list, "field \'menuList\'");
        // The six menu buttons (IndexBtn through PraiseBtn) are all bound as FrameLayout. Their
        // layout elements therefore have to be FrameLayout or a subclass, even though they serve
        // as buttons.
        view = (View)finder.findRequiredView(source, R.id.IndexBtn, "field \'mIndexBtn\'");
        target.mIndexBtn = (FrameLayout)finder.castView(view, R.id.IndexBtn, "field \'mIndexBtn\'");
        view = (View)finder.findRequiredView(source, R.id.ShareBtn, "field \'mShareBtn\'");
        target.mShareBtn = (FrameLayout)finder.castView(view, R.id.ShareBtn, "field \'mShareBtn\'");
        view = (View)finder.findRequiredView(source, R.id.SwitchCameraBtn, "field \'mSwitchCameraBtn\'");
        target.mSwitchCameraBtn = (FrameLayout)finder.castView(view, R.id.SwitchCameraBtn, "field \'mSwitchCameraBtn\'");
        view = (View)finder.findRequiredView(source, R.id.GiftBtn, "field \'mGiftBtn\'");
        target.mGiftBtn = (FrameLayout)finder.castView(view, R.id.GiftBtn, "field \'mGiftBtn\'");
        view = (View)finder.findRequiredView(source, R.id.MessageBtn, "field \'mMessageBtn\'");
        target.mMessageBtn = (FrameLayout)finder.castView(view, R.id.MessageBtn, "field \'mMessageBtn\'");
        view = (View)finder.findRequiredView(source, R.id.PraiseBtn, "field \'mPraiseBtn\'");
        target.mPraiseBtn = (FrameLayout)finder.castView(view, R.id.PraiseBtn, "field \'mPraiseBtn\'");
        // BlankView is the only view assigned without castView, because the field accepts a plain
        // View. Changing the field to a narrower type would need a castView call like the others.
        view = (View)finder.findRequiredView(source, R.id.BlankView, "field \'BlankView\'");
        target.BlankView = view;
        // comment_input and qav_bottom_input_bar are two different containers, mInputLayout and
        // mInputMessageLayout, both LinearLayouts. The EditText, send button and emoji controls
        // after them are looked up from the same source, not from inside these containers.
        view = (View)finder.findRequiredView(source, R.id.comment_input, "field \'mInputLayout\'");
        target.mInputLayout = (LinearLayout)finder.castView(view, R.id.comment_input, "field \'mInputLayout\'");
        view = (View)finder.findRequiredView(source, R.id.qav_bottom_input_bar, "field \'mInputMessageLayout\'");
        target.mInputMessageLayout = (LinearLayout)finder.castView(view, R.id.qav_bottom_input_bar, "field \'mInputMessageLayout\'");
        view = (View)finder.findRequiredView(source, R.id.live_msg_input, "field \'mInputMsg\'");
        target.mInputMsg = (EditText)finder.castView(view, R.id.live_msg_input, "field \'mInputMsg\'");
        view = (View)finder.findRequiredView(source, R.id.SendMessageBtn, "field \'mSendMsgBtn\'");
        target.mSendMsgBtn = (TextView)finder.castView(view, R.id.SendMessageBtn, "field \'mSendMsgBtn\'");
        // mEmojiImage is the ImageView emoji_btn, while mEmojiBtn is the FrameLayout
        // live_emojiBtn. The names are easy to swap, but the IDs and types here decide which is
        // which.
        view = (View)finder.findRequiredView(source, R.id.emoji_btn, "field \'mEmojiImage\'");
        target.mEmojiImage = (ImageView)finder.castView(view, R.id.emoji_btn, "field \'mEmojiImage\'");
        view = (View)finder.findRequiredView(source, R.id.live_emojiBtn, "field \'mEmojiBtn\'");
        target.mEmojiBtn = (FrameLayout)finder.castView(view, R.id.live_emojiBtn, "field \'mEmojiBtn\'");
        // Gift slot 1 is six views: the frame, sender name, gift name, sender avatar, gift image
        // and combo counter. Slot 2 below repeats the same six with the suffix 2. Any change to
        // one slot's views needs the matching change in the other, here and in reset.
        view = (View)finder.findRequiredView(source, R.id.liveGift1, "field \'liveGift1\'");
        target.liveGift1 = (FrameLayout)finder.castView(view, R.id.liveGift1, "field \'liveGift1\'");
        view = (View)finder.findRequiredView(source, R.id.live_gift_senderName1, "field \'liveGiftSenderName1\'");
        target.liveGiftSenderName1 = (TextView)finder.castView(view, R.id.live_gift_senderName1, "field \'liveGiftSenderName1\'");
        view = (View)finder.findRequiredView(source, R.id.live_gift_Name1, "field \'liveGiftName1\'");
        target.liveGiftName1 = (TextView)finder.castView(view, R.id.live_gift_Name1, "field \'liveGiftName1\'");
        view = (View)finder.findRequiredView(source, R.id.liveGiftSenderAvatar1, "field \'liveGiftSenderAvatar1\'");
        target.liveGiftSenderAvatar1 = (ImageView)finder.castView(view, R.id.liveGiftSenderAvatar1, "field \'liveGiftSenderAvatar1\'");
        view = (View)finder.findRequiredView(source, R.id.liveGiftImg1, "field \'liveGiftImg1\'");
        target.liveGiftImg1 = (ImageView)finder.castView(view, R.id.liveGiftImg1, "field \'liveGiftImg1\'");
        view = (View)finder.findRequiredView(source, R.id.liveGiftCombo1, "field \'liveGiftCombo1\'");
        target.liveGiftCombo1 = (TextView)finder.castView(view, R.id.liveGiftCombo1, "field \'liveGiftCombo1\'");
        view = (View)finder.findRequiredView(source, R.id.liveGift2, "field \'liveGift2\'");
        target.liveGift2 = (FrameLayout)finder.castView(view, R.id.liveGift2, "field \'liveGift2\'");
        view = (View)finder.findRequiredView(source, R.id.live_gift_senderName2, "field \'liveGiftSenderName2\'");
        target.liveGiftSenderName2 = (TextView)finder.castView(view, R.id.live_gift_senderName2, "field \'liveGiftSenderName2\'");
        view = (View)finder.findRequiredView(source, R.id.live_gift_Name2, "field \'liveGiftName2\'");
        target.liveGiftName2 = (TextView)finder.castView(view, R.id.live_gift_Name2, "field \'liveGiftName2\'");
        view = (View)finder.findRequiredView(source, R.id.liveGiftSenderAvatar2, "field \'liveGiftSenderAvatar2\'");
        target.liveGiftSenderAvatar2 = (ImageView)finder.castView(view, R.id.liveGiftSenderAvatar2, "field \'liveGiftSenderAvatar2\'");
        view = (View)finder.findRequiredView(source, R.id.liveGiftImg2, "field \'liveGiftImg2\'");
        target.liveGiftImg2 = (ImageView)finder.castView(view, R.id.liveGiftImg2, "field \'liveGiftImg2\'");
        view = (View)finder.findRequiredView(source, R.id.liveGiftCombo2, "field \'liveGiftCombo2\'");
        target.liveGiftCombo2 = (TextView)finder.castView(view, R.id.liveGiftCombo2, "field \'liveGiftCombo2\'");
        // emoji_container maps to mFlEmojiContainer, a FrameLayout separate from the emoji button
        // frame bound above.
        view = (View)finder.findRequiredView(source, R.id.emoji_container, "field \'mFlEmojiContainer\'");
        target.mFlEmojiContainer = (FrameLayout)finder.castView(view, R.id.emoji_container, "field \'mFlEmojiContainer\'");
        // The pariseLayout field keeps that spelling from its ID. The PeriscopeLayout that follows
        // is a custom view class, so the cast requires the layout to declare that exact class or a
        // subclass.
        view = (View)finder.findRequiredView(source, R.id.pariseLayout, "field \'pariseLayout\'");
        target.pariseLayout = (RelativeLayout)finder.castView(view, R.id.pariseLayout, "field \'pariseLayout\'");
        view = (View)finder.findRequiredView(source, R.id.periscope, "field \'periscope\'");
        target.periscope = (PeriscopeLayout)finder.castView(view, R.id.periscope, "field \'periscope\'");
    }

    /**
     * Nulls every field that inject assigns, in the same order, and drops the activity's
     * references to the views. Any field added to inject but left out here would keep its view
     * reachable after reset. Nothing is looked up, so reset works even after an inject that threw
     * partway.
     */
    public void reset(T target) {
        target.rootView = null;
        target.BottomBarLayout = null;
        target.mPersonalLayout_CreaterInfo = null;
        target.mPersonalLayout_MemberList = null;
        target.hostAvatorLayout = null;
        target.memberListView = null;
        target.mLiveTitle = null;
        target.mLiveHostName = null;
        target.mHostAvator = null;
        target.hostLevelImg = null;
        target.mTopBar = null;
        target.mClockTextView = null;
        target.memberNum = null;
        target.connectingGif = null;
        target.mGiftLayout = null;
        target.mGiftHostName = null;
        target.switchHostBtn = null;
        target.mGiftSendBtn = null;
        target.giftGridView = null;
        target.mMyCurrencyNum = null;
        target.mToTopUpBtn = null;
        target.msgListLayout = null;
        target.videoLayer = null;
        target.menuList = null;
        target.mIndexBtn = null;
        target.mShareBtn = null;
        target.mSwitchCameraBtn = null;
        target.mGiftBtn = null;
        target.mMessageBtn = null;
        target.mPraiseBtn = null;
        // BlankView is cleared like the others, even though inject set it without a cast.
        target.BlankView = null;
        target.mInputLayout = null;
        target.mInputMessageLayout = null;
        target.mInputMsg = null;
        target.mSendMsgBtn = null;
        target.mEmojiImage = null;
        target.mEmojiBtn = null;
        // Both gift slots are cleared in full, six fields each, matching the twelve assignments in
        // inject.
        target.liveGift1 = null;
        target.liveGiftSenderName1 = null;
        target.liveGiftName1 = null;
        target.liveGiftSenderAvatar1 = null;
        target.liveGiftImg1 = null;
        target.liveGiftCombo1 = null;
        target.liveGift2 = null;
        target.liveGiftSenderName2 = null;
        target.liveGiftName2 = null;
        target.liveGiftSenderAvatar2 = null;
        target.liveGiftImg2 = null;
        target.liveGiftCombo2 = null;
        target.mFlEmojiContainer = null;
        target.pariseLayout = null;
        // After this line, no field that inject sets still refers to a view, so code that reads
        // these fields after reset must handle null until inject runs again.
        target.periscope = null;
    }
}
