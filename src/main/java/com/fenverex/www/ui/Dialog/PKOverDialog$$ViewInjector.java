/*
 * Binds the eighteen view fields of PKOverDialog to views in its inflated layout;
 * ButterKnife.inject(this) in the dialog's onCreate drives it. inject looks each view up by
 * resource ID in the source, casts it to the field's declared type and stores it on the target.
 * reset clears the same fields again. Because inject searches the source's view tree, it only
 * succeeds once the dialog's content view has been set.
 */
package com.fenverex.www.ui.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

/**
 * The type bound lets one injector serve PKOverDialog and any subclass. It can write the protected
 * fields because it sits in the same package.
 */
public class PKOverDialog$$ViewInjector<T extends PKOverDialog> implements ButterKnife.Injector<T> {
  /**
   * For the dialog's own inject(this) call, the dialog is both target and source. In each pair of
   * lines the view is required first, so a layout without one of these IDs fails here with an
   * error naming the quoted field. A view of the wrong class then fails in castView under the same
   * name.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The three title frames come first; initDialog later decides which of them is visible, based
    // on the dialog type.
    view = finder.findRequiredView(source, R.id.live_pkover_forau, "field 'pkover_Title_forau'");
    target.pkover_Title_forau = finder.castView(view, R.id.live_pkover_forau, "field 'pkover_Title_forau'");
    view = finder.findRequiredView(source, R.id.live_pkover_forwinnerhost, "field 'pkover_Title_forwinner'");
    target.pkover_Title_forwinner = finder.castView(view, R.id.live_pkover_forwinnerhost, "field 'pkover_Title_forwinner'");
    view = finder.findRequiredView(source, R.id.live_pkover_forloserhost, "field 'pkover_Title_forloser'");
    target.pkover_Title_forloser = finder.castView(view, R.id.live_pkover_forloserhost, "field 'pkover_Title_forloser'");
    // The three back images, each of which dismisses the dialog in onClick.
    view = finder.findRequiredView(source, R.id.live_au_back, "field 'auBackBtn'");
    target.auBackBtn = finder.castView(view, R.id.live_au_back, "field 'auBackBtn'");
    view = finder.findRequiredView(source, R.id.live_win_back, "field 'winBackBtn'");
    target.winBackBtn = finder.castView(view, R.id.live_win_back, "field 'winBackBtn'");
    view = finder.findRequiredView(source, R.id.live_lose_back, "field 'loseBackBtn'");
    target.loseBackBtn = finder.castView(view, R.id.live_lose_back, "field 'loseBackBtn'");
    // The avatar and text fields from here on are filled from the PK result in onCreate.
    view = finder.findRequiredView(source, R.id.live_winner_avator, "field 'mWinnerAvator'");
    target.mWinnerAvator = finder.castView(view, R.id.live_winner_avator, "field 'mWinnerAvator'");
    view = finder.findRequiredView(source, R.id.live_loser_avator, "field 'mLoserAvator'");
    target.mLoserAvator = finder.castView(view, R.id.live_loser_avator, "field 'mLoserAvator'");
    view = finder.findRequiredView(source, R.id.live_pkWinner_Name, "field 'mWinnerName'");
    target.mWinnerName = finder.castView(view, R.id.live_pkWinner_Name, "field 'mWinnerName'");
    view = finder.findRequiredView(source, R.id.live_pkLoser_Name, "field 'mLoserName'");
    target.mLoserName = finder.castView(view, R.id.live_pkLoser_Name, "field 'mLoserName'");
    view = finder.findRequiredView(source, R.id.live_pkWinner_viewCount, "field 'mWinnerViewCount'");
    target.mWinnerViewCount = finder.castView(view, R.id.live_pkWinner_viewCount, "field 'mWinnerViewCount'");
    view = finder.findRequiredView(source, R.id.live_pkWinner_voteCount, "field 'mWinnerVoteCount'");
    target.mWinnerVoteCount = finder.castView(view, R.id.live_pkWinner_voteCount, "field 'mWinnerVoteCount'");
    view = finder.findRequiredView(source, R.id.live_pkWinner_ballCount, "field 'mWinnerBallCount'");
    target.mWinnerBallCount = finder.castView(view, R.id.live_pkWinner_ballCount, "field 'mWinnerBallCount'");
    view = finder.findRequiredView(source, R.id.live_pkLoser_viewCount, "field 'mLoserViewCount'");
    target.mLoserViewCount = finder.castView(view, R.id.live_pkLoser_viewCount, "field 'mLoserViewCount'");
    view = finder.findRequiredView(source, R.id.live_pkLoser_voteCount, "field 'mLoserVoteCount'");
    target.mLoserVoteCount = finder.castView(view, R.id.live_pkLoser_voteCount, "field 'mLoserVoteCount'");
    view = finder.findRequiredView(source, R.id.live_pkLoser_ballCount, "field 'mLoserBallCount'");
    target.mLoserBallCount = finder.castView(view, R.id.live_pkLoser_ballCount, "field 'mLoserBallCount'");
    // The follow button and its layout; initDialog makes the layout visible only in the normal
    // dialog type.
    view = finder.findRequiredView(source, R.id.StayRoomBtn, "field 'StayRoomBtn'");
    target.StayRoomBtn = finder.castView(view, R.id.StayRoomBtn, "field 'StayRoomBtn'");
    view = finder.findRequiredView(source, R.id.StayRoomLayout, "field 'mStayRoomLayout'");
    target.mStayRoomLayout = finder.castView(view, R.id.StayRoomLayout, "field 'mStayRoomLayout'");
  }

  /**
   * Nulls every field that inject set, so the dialog no longer holds references to the views.
   * After this, every injected field reads as null.
   */
  @Override public void reset(T target) {
    target.pkover_Title_forau = null;
    target.pkover_Title_forwinner = null;
    target.pkover_Title_forloser = null;
    target.auBackBtn = null;
    target.winBackBtn = null;
    target.loseBackBtn = null;
    target.mWinnerAvator = null;
    target.mLoserAvator = null;
    target.mWinnerName = null;
    target.mLoserName = null;
    target.mWinnerViewCount = null;
    target.mWinnerVoteCount = null;
    target.mWinnerBallCount = null;
    target.mLoserViewCount = null;
    target.mLoserVoteCount = null;
    target.mLoserBallCount = null;
    target.StayRoomBtn = null;
    target.mStayRoomLayout = null;
  }
}
