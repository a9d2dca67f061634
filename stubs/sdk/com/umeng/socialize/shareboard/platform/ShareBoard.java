/*
 * Stand-in for the Umeng social SDK's share board: a plain dialog with one button per platform.
 * A tap goes through the project's own PlatformClickListener (same package), which closes the
 * board and calls postShare, which shares through the given ShareAction with that platform (in
 * this stand-in sharing answers "not available here", see ShareAction).
 */
package com.umeng.socialize.shareboard.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;

public class ShareBoard {

    final Dialog dialog;
    final Context context;
    private final ShareAction action;

    public ShareBoard(Activity activity, ShareAction action, SHARE_MEDIA... platforms) {
        this.context = activity;
        this.action = action;
        this.dialog = new Dialog(activity);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (SHARE_MEDIA platform : platforms) {
            Button button = new Button(activity);
            button.setText(platform.toString());
            button.setOnClickListener(new PlatformClickListener(this, new SnsPlatform(platform)));
            list.addView(button);
        }
        dialog.setContentView(list);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    void postShare(SnsPlatform snsPlatform, SHARE_MEDIA platform) {
        action.setPlatform(platform).share();
    }
}
