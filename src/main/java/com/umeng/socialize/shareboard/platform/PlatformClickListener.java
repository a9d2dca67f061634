/*
 * Handles a tap on one platform in the share board: it closes the board's dialog, then starts the
 * share only when a network is available or the platform is SMS, and otherwise shows a short
 * toast.
 */
package com.umeng.socialize.shareboard.platform;

import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.DeviceConfig;

class PlatformClickListener implements View.OnClickListener {

	final ShareBoard shareBoard;
	final SnsPlatform platform;
	
	PlatformClickListener(ShareBoard shareBoard, SnsPlatform platform) {
		this.shareBoard = shareBoard;
		this.platform = platform;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so the board closes even when the share is refused.
		shareBoard.dialog.dismiss();
		SHARE_MEDIA mPlatform = platform.mPlatform;
		// SMS can be sent without a network connection
		if (DeviceConfig.isNetworkAvailable(shareBoard.context) || mPlatform == SHARE_MEDIA.SMS) {
			shareBoard.postShare(platform, mPlatform);
		}else {
			Toast.makeText(shareBoard.context, "您的网络不可用,请检查网络连接...", Toast.LENGTH_SHORT).show();
		}
	}
}
