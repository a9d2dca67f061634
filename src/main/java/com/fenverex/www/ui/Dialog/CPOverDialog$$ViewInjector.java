/*
 * Binds the views of a CPOverDialog after its layout is set. inject looks up each view id in the
 * given source, casts it to the field's declared type and stores it on the target. reset nulls the
 * same eight fields so the views can be released. The description strings name the target field in
 * the errors the finder raises for a missing or mistyped view.
 */
package com.fenverex.www.ui.Dialog;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class CPOverDialog$$ViewInjector<T extends CPOverDialog> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cpViewerNum, "field 'mCPViewerNum'");
    target.mCPViewerNum = finder.castView(view, R.id.cpViewerNum, "field 'mCPViewerNum'");
    view = finder.findRequiredView(source, R.id.cpBallNum, "field 'mCPBallNum'");
    target.mCPBallNum = finder.castView(view, R.id.cpBallNum, "field 'mCPBallNum'");
    view = finder.findRequiredView(source, R.id.FollowHostBtn, "field 'mFollowHostBtn'");
    target.mFollowHostBtn = finder.castView(view, R.id.FollowHostBtn, "field 'mFollowHostBtn'");
    view = finder.findRequiredView(source, R.id.cpballLayout, "field 'cpBallLayout'");
    target.cpBallLayout = finder.castView(view, R.id.cpballLayout, "field 'cpBallLayout'");
    // The split lines are declared as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.split_line, "field 'splitLine'");
    target.splitLine = view;
    view = finder.findRequiredView(source, R.id.split_line1, "field 'splitLine1'");
    target.splitLine1 = view;
    view = finder.findRequiredView(source, R.id.live_au_back, "field 'mClostBtn'");
    target.mClostBtn = finder.castView(view, R.id.live_au_back, "field 'mClostBtn'");
    view = finder.findRequiredView(source, R.id.StayRoomLayout, "field 'StayRoomLayout'");
    target.StayRoomLayout = finder.castView(view, R.id.StayRoomLayout, "field 'StayRoomLayout'");
  }

  /**
   * Must clear the same fields inject sets; a field added to one method needs adding to the other.
   */
  @Override public void reset(T target) {
    target.mCPViewerNum = null;
    target.mCPBallNum = null;
    target.mFollowHostBtn = null;
    target.cpBallLayout = null;
    target.splitLine = null;
    target.splitLine1 = null;
    target.mClostBtn = null;
    target.StayRoomLayout = null;
  }
}
