/*
 * Shows the gifts of a live room as adapter rows and keeps at most one of them selected.
 * AppendData wraps each NGiftInfo in an unselected Gift. getView draws the icon from the gifts
 * table, the price, and a selected or combo button. Its click handler moves the single selection
 * held in selectGift and redraws all rows.
 */
package com.fenverex.www.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.fenverex.www.R;
import com.fenverex.www.model.NGiftInfo;
import com.fenverex.www.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间礼物列表
 */
public class GiftListAdapter extends BaseAdapter {

    //礼物图标数组
    public static int[] gifts = {
            -1,
            R.drawable.live_gift_1,
            R.drawable.live_gift_2,
            R.drawable.live_gift_3,
            R.drawable.live_gift_4,
            R.drawable.live_gift_5,
            R.drawable.live_gift_6,
            R.drawable.live_gift_7,
            R.drawable.live_gift_8,
            R.drawable.live_gift_9,
    };
    List<Gift> giftList = new ArrayList<>();
    Context context;
    /**
     * The one Gift whose HasSelected is true, or null when none is; the click handler keeps the
     * two in step.
     */
    public Gift selectGift = null;

    public GiftListAdapter(Context mContext) {
        context = mContext;

    }

    @Override
    public int getCount() {
        return giftList.size();
    }

    /**
     * Replaces rather than adds, since the old gifts are cleared first. No notifyDataSetChanged is
     * issued here, so the view shows the new gifts only at the next notify or layout.
     */
    public void AppendData(List<NGiftInfo> data) {
        giftList.clear();
        for (NGiftInfo giftInfo : data) {
            Gift gift = new Gift(giftInfo, false);
            giftList.add(gift);
        }
    }


    @Override
    public Object getItem(int i) {
        Gift gift = giftList.get(i);
        return gift;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        GiftHolder holder = null;
        // A recycled row already carries its GiftHolder in its tag; a new row is inflated and
        // tagged so later calls can reuse the bound views.
        if (convertView != null) {
            holder = (GiftHolder) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.item_live_gift, null);
            holder = new GiftHolder(convertView);
            convertView.setTag(holder);
        }

        final Gift gift = giftList.get(i);
        if (gift != null && gift.giftInfo != null) {
            // gift_id indexes the gifts table directly; entry 0 holds -1, so id 0 sets no icon.
            int giftID = gifts[gift.giftInfo.gift_id];
            if (giftID > 0)
                holder.liveGift_Icon.setImageResource(giftID);
            holder.liveGift_CurrencyNum.setText(gift.giftInfo.currency_jiu + "");
            if (gift.HasSelected) {
                holder.liveGiftSelectBtn.setImageResource(R.drawable.live_gift_selected);
            } else {
                holder.liveGiftSelectBtn.setImageResource(R.drawable.live_gift_combo);
            }
            // The listener is replaced on each bind and captures this row's Gift, so a recycled
            // view acts on the gift it currently shows.
            holder.liveGiftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("Tag", "点击的礼物ID：" + gift.giftInfo.gift_id);

                    // There are three cases. With nothing selected, the tapped gift becomes
                    // selected. With another gift selected, the selection moves to the tapped one.
                    // Tapping the selected gift clears it. notifyDataSetChanged then redraws every
                    // button from HasSelected.
                    if (selectGift == null) {
                        LogUtil.e("Tag", "1111");
                        gift.HasSelected = true;
                        selectGift = gift;

                    }
                    else if (selectGift != null && selectGift != gift){
                        LogUtil.e("Tag", "2222");
                        selectGift.HasSelected = false;
                        selectGift = gift;
                        selectGift.HasSelected = true;
                    }
                    else if (selectGift == gift && gift.HasSelected){
                        LogUtil.e("Tag", "3333");
                        selectGift = null;
                        gift.HasSelected = false;
                    }

                    notifyDataSetChanged();
                }
            });
        }
        return convertView;

    }


    public class Gift {
        public NGiftInfo giftInfo;
        public boolean HasSelected;

        Gift(NGiftInfo nGiftInfo, boolean hasSelected) {
            this.giftInfo = nGiftInfo;
            this.HasSelected = hasSelected;
        }
    }

    class GiftHolder {
        @InjectView(R.id.liveGiftLayout)
        protected FrameLayout liveGiftLayout;
        @InjectView(R.id.liveGift_Icon)
        protected ImageView liveGift_Icon;
        @InjectView(R.id.liveGift_CurrencyNum)
        protected TextView liveGift_CurrencyNum;
        @InjectView(R.id.liveGiftSelectBtn)
        protected ImageView liveGiftSelectBtn;

        GiftHolder(View itemView) {
            ButterKnife.inject(this, itemView);
        }
    }
}
