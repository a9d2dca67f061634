/*
 * Binds the views of BuildLiveVideoActivity's layout to its @InjectView fields and hooks close_btn
 * to CloseClick. The activity runs it through ButterKnife.inject(this) right after setContentView,
 * so the layout is already inflated. inject resolves each id in turn with findRequiredView, which
 * fails with the quoted field description when the id is not in the layout. castView then converts
 * the view to the field's type and fails the same way on a type mismatch. reset sets the same
 * fields back to null.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenverex.www.R;

public class BuildLiveVideoActivity$$ViewInjector<T extends BuildLiveVideoActivity> implements ButterKnife.Injector<T> {
    /**
     * target is final because the close_btn listener below captures it. source is the object views
     * are looked up in, which for ButterKnife.inject(this) is the activity itself.
     */
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The local view is reused for every lookup. Each pair of lines finds one id and stores
        // the cast result. Order matters only in that the first missing or mistyped id stops the
        // whole injection, leaving later fields unset.
        view = (View) finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
        target.mRootView = (LinearLayout) finder.castView(view, R.id.root_view, "field 'mRootView'");
        view = (View) finder.findRequiredView(source, R.id.live_type_desc, "field 'liveTypeDesc'");
        target.liveTypeDesc = (TextView) finder.castView(view, R.id.live_type_desc, "field 'liveTypeDesc'");
        view = (View) finder.findRequiredView(source, R.id.selectCover, "field 'selectCoverBtn'");
        target.selectCoverBtn = (LinearLayout) finder.castView(view, R.id.selectCover, "field 'selectCoverBtn'");
        view = (View) finder.findRequiredView(source, R.id.Btn_for_PK, "field 'BtnForPK'");
        target.BtnForPK = (ImageView) finder.castView(view, R.id.Btn_for_PK, "field 'BtnForPK'");
        view = (View) finder.findRequiredView(source, R.id.Desc_for_PK, "field 'DescForPK'");
        target.DescForPK = (TextView) finder.castView(view, R.id.Desc_for_PK, "field 'DescForPK'");
        view = (View) finder.findRequiredView(source, R.id.Btn_for_Personal, "field 'BtnForPersonal'");
        target.BtnForPersonal = (ImageView) finder.castView(view, R.id.Btn_for_Personal, "field 'BtnForPersonal'");
        view = (View) finder.findRequiredView(source, R.id.Desc_for_Personal, "field 'DescForPersonal'");
        target.DescForPersonal = (TextView) finder.castView(view, R.id.Desc_for_Personal, "field 'DescForPersonal'");
        view = (View) finder.findRequiredView(source, R.id.Btn_for_CP, "field 'BtnForCP'");
        target.BtnForCP = (ImageView) finder.castView(view, R.id.Btn_for_CP, "field 'BtnForCP'");
        view = (View) finder.findRequiredView(source, R.id.Desc_for_CP, "field 'DescForCP'");
        target.DescForCP = (TextView) finder.castView(view, R.id.Desc_for_CP, "field 'DescForCP'");
        view = (View) finder.findRequiredView(source, R.id.select_arrow, "field 'selectArrow'");
        target.selectArrow = (ImageView) finder.castView(view, R.id.select_arrow, "field 'selectArrow'");
        view = (View) finder.findRequiredView(source, R.id.editLiveTitle, "field 'editLiveTitle'");
        target.editLiveTitle = (EditText) finder.castView(view, R.id.editLiveTitle, "field 'editLiveTitle'");
        view = (View) finder.findRequiredView(source, R.id.liveCover, "field 'liveCover'");
        target.liveCover = (ImageView) finder.castView(view, R.id.liveCover, "field 'liveCover'");
        view = (View) finder.findRequiredView(source, R.id.topicListView, "field 'mTopicListView'");
        target.mTopicListView = (ListView) finder.castView(view, R.id.topicListView, "field 'mTopicListView'");
        view = (View) finder.findRequiredView(source, R.id.ShareforQQBtn, "field 'ShareforQQBtn'");
        target.ShareforQQBtn = (FrameLayout) finder.castView(view, R.id.ShareforQQBtn, "field 'ShareforQQBtn'");
        view = (View) finder.findRequiredView(source, R.id.ShareforWXBtn, "field 'ShareforWXBtn'");
        target.ShareforWXBtn = (FrameLayout) finder.castView(view, R.id.ShareforWXBtn, "field 'ShareforWXBtn'");
        view = (View) finder.findRequiredView(source, R.id.ShareforWXCircleBtn, "field 'ShareforWXCircleBtn'");
        target.ShareforWXCircleBtn = (FrameLayout) finder.castView(view, R.id.ShareforWXCircleBtn, "field 'ShareforWXCircleBtn'");
        view = (View) finder.findRequiredView(source, R.id.ShareforSinaBtn, "field 'ShareforSinaBtn'");
        target.ShareforSinaBtn = (FrameLayout) finder.castView(view, R.id.ShareforSinaBtn, "field 'ShareforSinaBtn'");
        view = (View) finder.findRequiredView(source, R.id.btn_share_forqq, "field 'btn_share_forqq'");
        target.btn_share_forqq = (ImageView) finder.castView(view, R.id.btn_share_forqq, "field 'btn_share_forqq'");
        view = (View) finder.findRequiredView(source, R.id.btn_share_forweixin, "field 'btn_share_forweixin'");
        target.btn_share_forweixin = (ImageView) finder.castView(view, R.id.btn_share_forweixin, "field 'btn_share_forweixin'");
        view = (View) finder.findRequiredView(source, R.id.btn_share_forweixinfriends, "field 'btn_share_forweixinfriends'");
        target.btn_share_forweixinfriends = (ImageView) finder.castView(view, R.id.btn_share_forweixinfriends, "field 'btn_share_forweixinfriends'");
        view = (View) finder.findRequiredView(source, R.id.btn_share_forsina, "field 'btn_share_forsina'");
        target.btn_share_forsina = (ImageView) finder.castView(view, R.id.btn_share_forsina, "field 'btn_share_forsina'");
        view = (View) finder.findRequiredView(source, R.id.talkListLayout, "field 'talkListLayout'");
        target.talkListLayout = (LinearLayout) finder.castView(view, R.id.talkListLayout, "field 'talkListLayout'");
        view = (View) finder.findRequiredView(source, R.id.btn_build, "field 'btn_build'");
        target.btn_build = (Button) finder.castView(view, R.id.btn_build, "field 'btn_build'");
        // close_btn has no field; only its click listener is installed, and the description names
        // the method so a failure message points at CloseClick.
        view = (View) finder.findRequiredView(source, R.id.close_btn, "method 'CloseClick'");
        // The debouncing listener drops clicks that arrive before the previous one has been
        // released on the next main-thread pass, so a rapid double tap calls CloseClick once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View p0) {
                        target.CloseClick();
                    }
                }
        );
    }

    /**
     * Nulls each field that inject assigned, in the same order. The close_btn listener is not
     * removed here.
     */
    public void reset(T target) {
        target.mRootView = null;
        target.liveTypeDesc = null;
        target.selectCoverBtn = null;
        target.BtnForPK = null;
        target.DescForPK = null;
        target.BtnForPersonal = null;
        target.DescForPersonal = null;
        target.BtnForCP = null;
        target.DescForCP = null;
        target.selectArrow = null;
        target.editLiveTitle = null;
        target.liveCover = null;
        target.mTopicListView = null;
        target.ShareforQQBtn = null;
        target.ShareforWXBtn = null;
        target.ShareforWXCircleBtn = null;
        target.ShareforSinaBtn = null;
        target.btn_share_forqq = null;
        target.btn_share_forweixin = null;
        target.btn_share_forweixinfriends = null;
        target.btn_share_forsina = null;
        target.talkListLayout = null;
        target.btn_build = null;
    }
}
