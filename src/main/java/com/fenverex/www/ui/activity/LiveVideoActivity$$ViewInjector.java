/*
 * Binds the views of a LiveVideoActivity layout to the activity's fields, and later clears them,
 * through ButterKnife's Injector contract. inject walks a fixed list of 84 resource ids. For each
 * one it asks the Finder for the view inside source, casts it to the field's type and stores it on
 * target. reset nulls the same 84 fields in the same order. Every lookup uses the one Finder and
 * source, so all ids must live in the view tree that source stands for, and inject must run after
 * that tree exists and before the activity reads any of these fields.
 */
package com.fenverex.www.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.fenverex.www.R;

/**
 * The bound on T lets inject and reset write the fields directly, so each of these fields in
 * LiveVideoActivity must be visible from this package, not private. Adding, removing or renaming
 * such a field there needs a matching edit in both methods here.
 */
public class LiveVideoActivity$$ViewInjector<T extends LiveVideoActivity> implements Injector<T> {
  /**
   * source is the object searched, and it may differ from target; the Finder decides how a lookup
   * on it is done. Lookups run strictly top to bottom, and findRequiredView throws as soon as one
   * id is missing. A failure partway therefore leaves the earlier fields set on target and the
   * later ones untouched.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup; it only carries a view from
    // findRequiredView to the castView or assignment that follows.
    View view;
    // The third argument names the field, not the id, and ButterKnife puts it into its exception
    // text. An error here names 'rootView' alongside av_screen_layout, so keep the quoted name
    // equal to the field when editing a pair.
    view = finder.findRequiredView(source, R.id.av_screen_layout, "field 'rootView'");
    // castView casts the found view to the declared type of the field. If the layout's view class
    // does not fit the field type, it throws with the same description here instead of failing
    // later when the field is used.
    target.rootView = finder.castView(view, R.id.av_screen_layout, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.qav_bottom_bar, "field 'BottomBarLayout'");
    target.BottomBarLayout = finder.castView(view, R.id.qav_bottom_bar, "field 'BottomBarLayout'");
    // Ids and field names do not always match. Here PersonalLayout_CreaterInfo gains an m prefix,
    // so search by id when tracing a view from the layout to its field.
    view = finder.findRequiredView(source, R.id.PersonalLayout_CreaterInfo, "field 'mPersonalLayout_CreaterInfo'");
    target.mPersonalLayout_CreaterInfo = finder.castView(view, R.id.PersonalLayout_CreaterInfo, "field 'mPersonalLayout_CreaterInfo'");
    view = finder.findRequiredView(source, R.id.PersonalLayout_MemberList, "field 'mPersonalLayout_MemberList'");
    target.mPersonalLayout_MemberList = finder.castView(view, R.id.PersonalLayout_MemberList, "field 'mPersonalLayout_MemberList'");
    view = finder.findRequiredView(source, R.id.hostAvatorLayout, "field 'hostAvatorLayout'");
    target.hostAvatorLayout = finder.castView(view, R.id.hostAvatorLayout, "field 'hostAvatorLayout'");
    view = finder.findRequiredView(source, R.id.memberListView, "field 'memberListView'");
    target.memberListView = finder.castView(view, R.id.memberListView, "field 'memberListView'");
    view = finder.findRequiredView(source, R.id.LiveTitle, "field 'mLiveTitle'");
    target.mLiveTitle = finder.castView(view, R.id.LiveTitle, "field 'mLiveTitle'");
    view = finder.findRequiredView(source, R.id.LiveHostName, "field 'mLiveHostName'");
    target.mLiveHostName = finder.castView(view, R.id.LiveHostName, "field 'mLiveHostName'");
    view = finder.findRequiredView(source, R.id.hostAvator, "field 'mHostAvator'");
    target.mHostAvator = finder.castView(view, R.id.hostAvator, "field 'mHostAvator'");
    view = finder.findRequiredView(source, R.id.hostLevelImg, "field 'hostLevelImg'");
    target.hostLevelImg = finder.castView(view, R.id.hostLevelImg, "field 'hostLevelImg'");
    view = finder.findRequiredView(source, R.id.qav_top_bar, "field 'mTopBar'");
    target.mTopBar = finder.castView(view, R.id.qav_top_bar, "field 'mTopBar'");
    // qav_timer is stored in mClockTextView; nothing in the id points to the field, so a renamed
    // id in the layout must be matched here by hand.
    view = finder.findRequiredView(source, R.id.qav_timer, "field 'mClockTextView'");
    target.mClockTextView = finder.castView(view, R.id.qav_timer, "field 'mClockTextView'");
    view = finder.findRequiredView(source, R.id.memberNum, "field 'memberNum'");
    target.memberNum = finder.castView(view, R.id.memberNum, "field 'memberNum'");
    view = finder.findRequiredView(source, R.id.connectingGif, "field 'connectingGif'");
    target.connectingGif = finder.castView(view, R.id.connectingGif, "field 'connectingGif'");
    view = finder.findRequiredView(source, R.id.pkLayout, "field 'pkLayout'");
    target.pkLayout = finder.castView(view, R.id.pkLayout, "field 'pkLayout'");
    // The lines from here to host1LevelImg bind eight views whose ids start with host1 or are
    // voteAnimationpng1. The next block repeats the same eight for host2 in the same order, so a
    // change to one side usually needs the mirror change on the other and in reset.
    view = finder.findRequiredView(source, R.id.host1_avator, "field 'host1Avator'");
    target.host1Avator = finder.castView(view, R.id.host1_avator, "field 'host1Avator'");
    view = finder.findRequiredView(source, R.id.host1_name, "field 'host1Name'");
    target.host1Name = finder.castView(view, R.id.host1_name, "field 'host1Name'");
    view = finder.findRequiredView(source, R.id.host1VoteBtn, "field 'host1VoteBtn'");
    target.host1VoteBtn = finder.castView(view, R.id.host1VoteBtn, "field 'host1VoteBtn'");
    view = finder.findRequiredView(source, R.id.host1VoteNum, "field 'host1VoteNum'");
    target.host1VoteNum = finder.castView(view, R.id.host1VoteNum, "field 'host1VoteNum'");
    view = finder.findRequiredView(source, R.id.voteAnimationpng1, "field 'voteAnimation1'");
    target.voteAnimation1 = finder.castView(view, R.id.voteAnimationpng1, "field 'voteAnimation1'");
    // The id host1Votebg is stored in host1votebg with a lower-case v, while the next pair keeps
    // host1Votehostbg as spelled; use the field names exactly as written.
    view = finder.findRequiredView(source, R.id.host1Votebg, "field 'host1votebg'");
    target.host1votebg = finder.castView(view, R.id.host1Votebg, "field 'host1votebg'");
    view = finder.findRequiredView(source, R.id.host1Votehostbg, "field 'host1Votehostbg'");
    target.host1Votehostbg = finder.castView(view, R.id.host1Votehostbg, "field 'host1Votehostbg'");
    view = finder.findRequiredView(source, R.id.host1LevelImg, "field 'host1LevelImg'");
    target.host1LevelImg = finder.castView(view, R.id.host1LevelImg, "field 'host1LevelImg'");
    view = finder.findRequiredView(source, R.id.host2_avator, "field 'host2Avator'");
    target.host2Avator = finder.castView(view, R.id.host2_avator, "field 'host2Avator'");
    view = finder.findRequiredView(source, R.id.host2_name, "field 'host2Name'");
    target.host2Name = finder.castView(view, R.id.host2_name, "field 'host2Name'");
    view = finder.findRequiredView(source, R.id.host2VoteBtn, "field 'host2VoteBtn'");
    target.host2VoteBtn = finder.castView(view, R.id.host2VoteBtn, "field 'host2VoteBtn'");
    view = finder.findRequiredView(source, R.id.host2VoteNum, "field 'host2VoteNum'");
    target.host2VoteNum = finder.castView(view, R.id.host2VoteNum, "field 'host2VoteNum'");
    view = finder.findRequiredView(source, R.id.voteAnimationpng2, "field 'voteAnimation2'");
    target.voteAnimation2 = finder.castView(view, R.id.voteAnimationpng2, "field 'voteAnimation2'");
    view = finder.findRequiredView(source, R.id.host2Votebg, "field 'host2votebg'");
    target.host2votebg = finder.castView(view, R.id.host2Votebg, "field 'host2votebg'");
    view = finder.findRequiredView(source, R.id.host2Votehostbg, "field 'host2Votehostbg'");
    target.host2Votehostbg = finder.castView(view, R.id.host2Votehostbg, "field 'host2Votehostbg'");
    view = finder.findRequiredView(source, R.id.host2LevelImg, "field 'host2LevelImg'");
    target.host2LevelImg = finder.castView(view, R.id.host2LevelImg, "field 'host2LevelImg'");
    // leftVoteLayout and rightVoteLayout gain an m prefix in their fields, unlike the host1 and
    // host2 fields just above.
    view = finder.findRequiredView(source, R.id.leftVoteLayout, "field 'mLeftVoteLayout'");
    target.mLeftVoteLayout = finder.castView(view, R.id.leftVoteLayout, "field 'mLeftVoteLayout'");
    view = finder.findRequiredView(source, R.id.rightVoteLayout, "field 'mRightVoteLayout'");
    target.mRightVoteLayout = finder.castView(view, R.id.rightVoteLayout, "field 'mRightVoteLayout'");
    view = finder.findRequiredView(source, R.id.pkTime, "field 'pkTime'");
    target.pkTime = finder.castView(view, R.id.pkTime, "field 'pkTime'");
    view = finder.findRequiredView(source, R.id.msgListLayout, "field 'msgListLayout'");
    target.msgListLayout = finder.castView(view, R.id.msgListLayout, "field 'msgListLayout'");
    // hostConnecting fills mHostConnectingGif, a different field from connectingGif, which was
    // bound earlier from its own id; the two must not be swapped.
    view = finder.findRequiredView(source, R.id.hostConnecting, "field 'mHostConnectingGif'");
    target.mHostConnectingGif = finder.castView(view, R.id.hostConnecting, "field 'mHostConnectingGif'");
    view = finder.findRequiredView(source, R.id.pkIcon, "field 'pkIcon'");
    target.pkIcon = finder.castView(view, R.id.pkIcon, "field 'pkIcon'");
    // av_video_layer_ui is stored in videoLayer, and as with av_screen_layout for rootView the
    // id's prefix is dropped from the field name.
    view = finder.findRequiredView(source, R.id.av_video_layer_ui, "field 'videoLayer'");
    target.videoLayer = finder.castView(view, R.id.av_video_layer_ui, "field 'videoLayer'");
    view = finder.findRequiredView(source, R.id.voteAnimationLayout, "field 'voteAnimationLayout'");
    target.voteAnimationLayout = finder.castView(view, R.id.voteAnimationLayout, "field 'voteAnimationLayout'");
    view = finder.findRequiredView(source, R.id.voteLayout, "field 'voteLayout'");
    target.voteLayout = finder.castView(view, R.id.voteLayout, "field 'voteLayout'");
    // From menu_list down to PraiseBtn the ids are bound in one run. The button ids are
    // capitalised while their fields carry an m prefix, so ShareBtn goes to mShareBtn.
    view = finder.findRequiredView(source, R.id.menu_list, "field 'menuList'");
    target.menuList = finder.castView(view, R.id.menu_list, "field 'menuList'");
    view = finder.findRequiredView(source, R.id.IndexBtn, "field 'mIndexBtn'");
    target.mIndexBtn = finder.castView(view, R.id.IndexBtn, "field 'mIndexBtn'");
    view = finder.findRequiredView(source, R.id.ShareBtn, "field 'mShareBtn'");
    target.mShareBtn = finder.castView(view, R.id.ShareBtn, "field 'mShareBtn'");
    view = finder.findRequiredView(source, R.id.SwitchCameraBtn, "field 'mSwitchCameraBtn'");
    target.mSwitchCameraBtn = finder.castView(view, R.id.SwitchCameraBtn, "field 'mSwitchCameraBtn'");
    view = finder.findRequiredView(source, R.id.GiftBtn, "field 'mGiftBtn'");
    target.mGiftBtn = finder.castView(view, R.id.GiftBtn, "field 'mGiftBtn'");
    view = finder.findRequiredView(source, R.id.MessageBtn, "field 'mMessageBtn'");
    target.mMessageBtn = finder.castView(view, R.id.MessageBtn, "field 'mMessageBtn'");
    view = finder.findRequiredView(source, R.id.ApplyPKBtn, "field 'mApplyPKBtn'");
    target.mApplyPKBtn = finder.castView(view, R.id.ApplyPKBtn, "field 'mApplyPKBtn'");
    view = finder.findRequiredView(source, R.id.PraiseBtn, "field 'mPraiseBtn'");
    target.mPraiseBtn = finder.castView(view, R.id.PraiseBtn, "field 'mPraiseBtn'");
    view = finder.findRequiredView(source, R.id.giftLayout, "field 'mGiftLayout'");
    target.mGiftLayout = finder.castView(view, R.id.giftLayout, "field 'mGiftLayout'");
    view = finder.findRequiredView(source, R.id.giftHostName, "field 'mGiftHostName'");
    target.mGiftHostName = finder.castView(view, R.id.giftHostName, "field 'mGiftHostName'");
    view = finder.findRequiredView(source, R.id.switchHostBtn, "field 'switchHostBtn'");
    target.switchHostBtn = finder.castView(view, R.id.switchHostBtn, "field 'switchHostBtn'");
    view = finder.findRequiredView(source, R.id.GiftSendBtn, "field 'mGiftSendBtn'");
    target.mGiftSendBtn = finder.castView(view, R.id.GiftSendBtn, "field 'mGiftSendBtn'");
    view = finder.findRequiredView(source, R.id.giftGridView, "field 'giftGridView'");
    target.giftGridView = finder.castView(view, R.id.giftGridView, "field 'giftGridView'");
    // liveGift_MyCurrency goes to mMyCurrencyNum, another case where the field name cannot be
    // derived from the id.
    view = finder.findRequiredView(source, R.id.liveGift_MyCurrency, "field 'mMyCurrencyNum'");
    target.mMyCurrencyNum = finder.castView(view, R.id.liveGift_MyCurrency, "field 'mMyCurrencyNum'");
    view = finder.findRequiredView(source, R.id.ToTopUpBtn, "field 'mToTopUpBtn'");
    target.mToTopUpBtn = finder.castView(view, R.id.ToTopUpBtn, "field 'mToTopUpBtn'");
    // BlankView is looked up like the rest, so a missing id throws here too, but the result is not
    // passed through castView.
    view = finder.findRequiredView(source, R.id.BlankView, "field 'BlankView'");
    // Assigning the plain View directly compiles only while the field's declared type accepts a
    // View. Giving the field a narrower type would need a castView call here, as for the other
    // fields.
    target.BlankView = view;
    view = finder.findRequiredView(source, R.id.comment_input, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.comment_input, "field 'mInputLayout'");
    view = finder.findRequiredView(source, R.id.qav_bottom_input_bar, "field 'mInputMessageLayout'");
    target.mInputMessageLayout = finder.castView(view, R.id.qav_bottom_input_bar, "field 'mInputMessageLayout'");
    view = finder.findRequiredView(source, R.id.live_msg_input, "field 'mInputMsg'");
    target.mInputMsg = finder.castView(view, R.id.live_msg_input, "field 'mInputMsg'");
    view = finder.findRequiredView(source, R.id.SendMessageBtn, "field 'mSendMsgBtn'");
    target.mSendMsgBtn = finder.castView(view, R.id.SendMessageBtn, "field 'mSendMsgBtn'");
    // Two similar ids go to easily confused fields: emoji_btn fills mEmojiImage, while
    // live_emojiBtn on the next pair fills mEmojiBtn.
    view = finder.findRequiredView(source, R.id.emoji_btn, "field 'mEmojiImage'");
    target.mEmojiImage = finder.castView(view, R.id.emoji_btn, "field 'mEmojiImage'");
    view = finder.findRequiredView(source, R.id.live_emojiBtn, "field 'mEmojiBtn'");
    target.mEmojiBtn = finder.castView(view, R.id.live_emojiBtn, "field 'mEmojiBtn'");
    view = finder.findRequiredView(source, R.id.emoji_container, "field 'mFlEmojiContainer'");
    target.mFlEmojiContainer = finder.castView(view, R.id.emoji_container, "field 'mFlEmojiContainer'");
    view = finder.findRequiredView(source, R.id.pariseLayout, "field 'pariseLayout'");
    target.pariseLayout = finder.castView(view, R.id.pariseLayout, "field 'pariseLayout'");
    view = finder.findRequiredView(source, R.id.periscope, "field 'periscope'");
    target.periscope = finder.castView(view, R.id.periscope, "field 'periscope'");
    // The id is view_page, not view_pager, but the field is mViewPager; search for the id as
    // spelled.
    view = finder.findRequiredView(source, R.id.view_page, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_page, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.chatListBtn, "field 'mChatListBtn'");
    target.mChatListBtn = finder.castView(view, R.id.chatListBtn, "field 'mChatListBtn'");
    view = finder.findRequiredView(source, R.id.topicListBtn, "field 'mTopicListBtn'");
    target.mTopicListBtn = finder.castView(view, R.id.topicListBtn, "field 'mTopicListBtn'");
    view = finder.findRequiredView(source, R.id.contributionListBtn, "field 'mContributionListBtn'");
    target.mContributionListBtn = finder.castView(view, R.id.contributionListBtn, "field 'mContributionListBtn'");
    view = finder.findRequiredView(source, R.id.live_doubleView_Layout, "field 'mDoubleViewLayout'");
    target.mDoubleViewLayout = finder.castView(view, R.id.live_doubleView_Layout, "field 'mDoubleViewLayout'");
    view = finder.findRequiredView(source, R.id.officalMessageBtn, "field 'officalMessageBtn'");
    target.officalMessageBtn = finder.castView(view, R.id.officalMessageBtn, "field 'officalMessageBtn'");
    // From liveGift1 to liveGiftCombo1 six views are bound, and the block starting at liveGift2
    // repeats them in the same order with the suffix 2. The ids mix styles, such as
    // live_gift_senderName1 next to liveGiftSenderAvatar1, so copy each id exactly when editing
    // either block.
    view = finder.findRequiredView(source, R.id.liveGift1, "field 'liveGift1'");
    target.liveGift1 = finder.castView(view, R.id.liveGift1, "field 'liveGift1'");
    view = finder.findRequiredView(source, R.id.live_gift_senderName1, "field 'liveGiftSenderName1'");
    target.liveGiftSenderName1 = finder.castView(view, R.id.live_gift_senderName1, "field 'liveGiftSenderName1'");
    view = finder.findRequiredView(source, R.id.live_gift_Name1, "field 'liveGiftName1'");
    target.liveGiftName1 = finder.castView(view, R.id.live_gift_Name1, "field 'liveGiftName1'");
    view = finder.findRequiredView(source, R.id.liveGiftSenderAvatar1, "field 'liveGiftSenderAvatar1'");
    target.liveGiftSenderAvatar1 = finder.castView(view, R.id.liveGiftSenderAvatar1, "field 'liveGiftSenderAvatar1'");
    view = finder.findRequiredView(source, R.id.liveGiftImg1, "field 'liveGiftImg1'");
    target.liveGiftImg1 = finder.castView(view, R.id.liveGiftImg1, "field 'liveGiftImg1'");
    view = finder.findRequiredView(source, R.id.liveGiftCombo1, "field 'liveGiftCombo1'");
    target.liveGiftCombo1 = finder.castView(view, R.id.liveGiftCombo1, "field 'liveGiftCombo1'");
    view = finder.findRequiredView(source, R.id.liveGift2, "field 'liveGift2'");
    target.liveGift2 = finder.castView(view, R.id.liveGift2, "field 'liveGift2'");
    view = finder.findRequiredView(source, R.id.live_gift_senderName2, "field 'liveGiftSenderName2'");
    target.liveGiftSenderName2 = finder.castView(view, R.id.live_gift_senderName2, "field 'liveGiftSenderName2'");
    view = finder.findRequiredView(source, R.id.live_gift_Name2, "field 'liveGiftName2'");
    target.liveGiftName2 = finder.castView(view, R.id.live_gift_Name2, "field 'liveGiftName2'");
    view = finder.findRequiredView(source, R.id.liveGiftSenderAvatar2, "field 'liveGiftSenderAvatar2'");
    target.liveGiftSenderAvatar2 = finder.castView(view, R.id.liveGiftSenderAvatar2, "field 'liveGiftSenderAvatar2'");
    view = finder.findRequiredView(source, R.id.liveGiftImg2, "field 'liveGiftImg2'");
    target.liveGiftImg2 = finder.castView(view, R.id.liveGiftImg2, "field 'liveGiftImg2'");
    view = finder.findRequiredView(source, R.id.liveGiftCombo2, "field 'liveGiftCombo2'");
    target.liveGiftCombo2 = finder.castView(view, R.id.liveGiftCombo2, "field 'liveGiftCombo2'");
    // giftAnimationLayout is the last of the 84 bindings. A field added to the bound set goes into
    // this sequence and needs a matching null in reset.
    view = finder.findRequiredView(source, R.id.giftAnimationLayout, "field 'giftAnimationLayout'");
    target.giftAnimationLayout = finder.castView(view, R.id.giftAnimationLayout, "field 'giftAnimationLayout'");
  }

  /**
   * Nulls every field that inject set, in the same order, so target no longer holds references to
   * the views. It makes no Finder calls and does not touch the views themselves.
   */
  @Override public void reset(T target) {
    // Each assignment is unconditional, so reset runs the same whether or not inject finished.
    // Fields that a failed inject never reached are set to null all the same.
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
    target.pkLayout = null;
    target.host1Avator = null;
    target.host1Name = null;
    target.host1VoteBtn = null;
    target.host1VoteNum = null;
    target.voteAnimation1 = null;
    target.host1votebg = null;
    target.host1Votehostbg = null;
    target.host1LevelImg = null;
    target.host2Avator = null;
    target.host2Name = null;
    target.host2VoteBtn = null;
    target.host2VoteNum = null;
    target.voteAnimation2 = null;
    target.host2votebg = null;
    target.host2Votehostbg = null;
    target.host2LevelImg = null;
    target.mLeftVoteLayout = null;
    target.mRightVoteLayout = null;
    target.pkTime = null;
    target.msgListLayout = null;
    target.mHostConnectingGif = null;
    target.pkIcon = null;
    target.videoLayer = null;
    target.voteAnimationLayout = null;
    target.voteLayout = null;
    target.menuList = null;
    target.mIndexBtn = null;
    target.mShareBtn = null;
    target.mSwitchCameraBtn = null;
    target.mGiftBtn = null;
    target.mMessageBtn = null;
    target.mApplyPKBtn = null;
    target.mPraiseBtn = null;
    target.mGiftLayout = null;
    target.mGiftHostName = null;
    target.switchHostBtn = null;
    target.mGiftSendBtn = null;
    target.giftGridView = null;
    target.mMyCurrencyNum = null;
    target.mToTopUpBtn = null;
    // BlankView is cleared like the cast fields; the missing cast in inject makes no difference
    // here.
    target.BlankView = null;
    target.mInputLayout = null;
    target.mInputMessageLayout = null;
    target.mInputMsg = null;
    target.mSendMsgBtn = null;
    target.mEmojiImage = null;
    target.mEmojiBtn = null;
    target.mFlEmojiContainer = null;
    target.pariseLayout = null;
    target.periscope = null;
    target.mViewPager = null;
    target.mChatListBtn = null;
    target.mTopicListBtn = null;
    target.mContributionListBtn = null;
    target.mDoubleViewLayout = null;
    target.officalMessageBtn = null;
    // The two gift display blocks are cleared in the same six-field order they were bound in,
    // suffix 1 before suffix 2.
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
    // As the last line of reset it mirrors the last binding in inject. Keeping the two lists
    // aligned line for line makes a field left out of either method easy to spot.
    target.giftAnimationLayout = null;
  }
}
