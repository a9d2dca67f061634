/*
 * Fills an Adapter.ViewHolder's thirteen view fields from a row view through ButterKnife, and
 * reset clears them. inject resolves each id in source, checks its type with castView and stores
 * it on target. No listeners are attached here. Every id is required, so a row layout lacking any
 * of them fails inject instead of leaving a null field.
 */
package com.fenverex.www.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

public class KinkDetailActivity$Adapter$ViewHolder$$ViewInjector<T extends KinkDetailActivity.Adapter.ViewHolder> implements ButterKnife.Injector<T> {
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // castView raises an error naming the quoted field if group_name is not a TextView.
        target.groupName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.group_name, "field 'groupName'"), R.id.group_name, "field 'groupName'");
        // groupNameSeparateLine is kept as a plain View, so it skips castView.
        target.groupNameSeparateLine = (View) finder.findRequiredView(source, R.id.group_name_separate_line, "field 'groupNameSeparateLine'");
        target.avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.userChoice = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_choice, "field 'userChoice'"), R.id.user_choice, "field 'userChoice'");
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'time'"), R.id.time, "field 'time'");
        target.content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.content, "field 'content'"), R.id.content, "field 'content'");
        // The field names differ from their ids: upPart comes from up_party and upNum from up, and
        // the down group follows the same pattern with down_party and down.
        target.upPart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.up_party, "field 'upPart'"), R.id.up_party, "field 'upPart'");
        target.upIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.up_icon, "field 'upIcon'"), R.id.up_icon, "field 'upIcon'");
        target.upNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.up, "field 'upNum'"), R.id.up, "field 'upNum'");
        target.downPart = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.down_party, "field 'downPart'"), R.id.down_party, "field 'downPart'");
        target.downIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.down_icon, "field 'downIcon'"), R.id.down_icon, "field 'downIcon'");
        target.downNum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.down, "field 'downNum'"), R.id.down, "field 'downNum'");
    }

    /**
     * Nulls every field set by inject, in the same order.
     */
    public void reset(T target) {
        target.groupName = null;
        target.groupNameSeparateLine = null;
        target.avatar = null;
        target.userChoice = null;
        target.userName = null;
        target.time = null;
        target.content = null;
        target.upPart = null;
        target.upIcon = null;
        target.upNum = null;
        target.downPart = null;
        target.downIcon = null;
        target.downNum = null;
    }
}
