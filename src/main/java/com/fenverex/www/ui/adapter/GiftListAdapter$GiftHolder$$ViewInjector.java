/*
 * Binds the four views of one gift row into a GiftHolder and clears them again.
 */
package com.fenverex.www.ui.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenverex.www.R;

/**
 * inject finds each required view by its id in the row, casts it to the field's type and stores it
 * in the holder; it fails with the quoted field name if a view is absent. reset sets all four
 * fields back to null. GiftHolder's constructor reaches this class through ButterKnife.inject.
 */
public class GiftListAdapter$GiftHolder$$ViewInjector<T extends GiftListAdapter.GiftHolder> implements ButterKnife.Injector<T> { @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) { View view; view = finder.findRequiredView(source, R.id.liveGiftLayout, "field 'liveGiftLayout'"); target.liveGiftLayout = finder.castView(view, R.id.liveGiftLayout, "field 'liveGiftLayout'"); view = finder.findRequiredView(source, R.id.liveGift_Icon, "field 'liveGift_Icon'"); target.liveGift_Icon = finder.castView(view, R.id.liveGift_Icon, "field 'liveGift_Icon'"); view = finder.findRequiredView(source, R.id.liveGift_CurrencyNum, "field 'liveGift_CurrencyNum'"); target.liveGift_CurrencyNum = finder.castView(view, R.id.liveGift_CurrencyNum, "field 'liveGift_CurrencyNum'"); view = finder.findRequiredView(source, R.id.liveGiftSelectBtn, "field 'liveGiftSelectBtn'"); target.liveGiftSelectBtn = finder.castView(view, R.id.liveGiftSelectBtn, "field 'liveGiftSelectBtn'"); } @Override public void reset(T target) { target.liveGiftLayout = null; target.liveGift_Icon = null; target.liveGift_CurrencyNum = null; target.liveGiftSelectBtn = null; }}
