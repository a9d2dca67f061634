/*
 * Fills the two row views of a UserLevelHolder from an inflated item_user_level row, using the
 * same ButterKnife lookup-and-cast steps as the activity binder.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class EditMyInfoActivity$UserLevelAdapter$UserLevelHolder$$ViewInjector<T extends EditMyInfoActivity.UserLevelAdapter.UserLevelHolder> implements ButterKnife.Injector<T> {
    /**
     * source is the row view passed to ButterKnife.inject by the holder's constructor, so the
     * lookups search only that row.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_level_name, "field 'mLevelName'");
        target.mLevelName = (TextView) finder.castView(view, R.id.item_level_name, "field 'mLevelName'");
        view = (View) finder.findRequiredView(source, R.id.item_level_image, "field 'mLevelImage'");
        target.mLevelImage = (ImageView) finder.castView(view, R.id.item_level_image, "field 'mLevelImage'");
    }

    /**
     * Clears both holder fields.
     */
    public void reset(T target) {
        target.mLevelName = null;
        target.mLevelImage = null;
    }
}
