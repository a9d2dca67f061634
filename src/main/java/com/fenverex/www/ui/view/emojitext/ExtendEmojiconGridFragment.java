/*
 * Shows an array of emoji codes in a grid and forwards taps to the host activity. newInstance
 * stores the array in the fragment's arguments, so it survives re-creation. onViewCreated reads
 * the array back into an ExtendEmojiAdapter, and onItemClick passes the tapped item to the
 * listener taken from the activity in onAttach.
 */
package com.fenverex.www.ui.view.emojitext;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenverex.www.R;

/**
 * Emoji panel: a grid of the given emojis. A tap is passed to the host activity, which must
 * implement {@link OnEmojiconClickedListener}.
 */
public class ExtendEmojiconGridFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String ARG_EMOJICONS = "emojicons";

    /**
     * Null when the activity does not implement the interface, or after onDetach; taps are then
     * ignored.
     */
    private OnEmojiconClickedListener mOnEmojiconClickedListener;

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(ExtendEmojicon emojicon);
    }

    public static ExtendEmojiconGridFragment newInstance(ExtendEmojicon[] emojicons) {
        ExtendEmojiconGridFragment fragment = new ExtendEmojiconGridFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable array, which is why ExtendEmojicon implements Serializable.
        args.putSerializable(ARG_EMOJICONS, emojicons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnEmojiconClickedListener) {
            mOnEmojiconClickedListener = (OnEmojiconClickedListener) activity;
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the detached fragment keeps no reference to the activity.
        mOnEmojiconClickedListener = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.emojicon_grid, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GridView gridView = (GridView) view.findViewById(R.id.emojicon_grid);
        Object data = getArguments() == null ? null : getArguments().getSerializable(ARG_EMOJICONS);
        // Missing arguments, or a value of another type, give an empty grid instead of a crash.
        ExtendEmojicon[] emojicons = data instanceof ExtendEmojicon[] ? (ExtendEmojicon[]) data : new ExtendEmojicon[0];
        gridView.setAdapter(new ExtendEmojiAdapter(view.getContext(), emojicons));
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mOnEmojiconClickedListener != null) {
            // The cast relies on the adapter's items being ExtendEmojicon objects.
            mOnEmojiconClickedListener.onEmojiconClicked((ExtendEmojicon) parent.getItemAtPosition(position));
        }
    }
}
