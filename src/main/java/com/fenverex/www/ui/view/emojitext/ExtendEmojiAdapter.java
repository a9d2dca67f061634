/*
 * Feeds ExtendEmojicon items to a list or grid, each cell inflated from emojicon_item and showing
 * the item's emoji text in an ExtendEmojiconTextView. The useSystemDefault flag reaches a text
 * view only when its cell is first created. Constructors without the flag set it to false.
 */
package com.fenverex.www.ui.view.emojitext;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.fenverex.www.R;

import java.util.List;

public class ExtendEmojiAdapter extends ArrayAdapter<ExtendEmojicon> {
    
    private boolean mUseSystemDefault = false;

    public ExtendEmojiAdapter(Context context, List<ExtendEmojicon> data) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = false;
    }
    
    public ExtendEmojiAdapter(Context context, List<ExtendEmojicon> data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = useSystemDefault;
    }

    public ExtendEmojiAdapter(Context context, ExtendEmojicon[] data) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = false;
    }

    public ExtendEmojiAdapter(Context context, ExtendEmojicon[] data, boolean useSystemDefault) {
        super(context, R.layout.emojicon_item, data);
        mUseSystemDefault = useSystemDefault;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // Only new cells are inflated and get a ViewHolder; a recycled convertView still holds its
        // holder in its tag, so the lookup below serves both cases.
        if (convertView == null) {
            v = View.inflate(getContext(), R.layout.emojicon_item, null);
            
            holder = new ViewHolder();
            holder.icon = (ExtendEmojiconTextView) v.findViewById(R.id.emojicon_icon);
            holder.icon.setUseSystemDefault(mUseSystemDefault);
            v.setTag(holder);
        }
        
        ExtendEmojicon emoji = getItem(position);
        holder = (ViewHolder) v.getTag();
        // The text is set on every call because a recycled cell still shows its previous item.
        holder.icon.setText(emoji.getEmoji());

        return v;
    }
    
    class ViewHolder {
        ExtendEmojiconTextView icon;
    }
}
