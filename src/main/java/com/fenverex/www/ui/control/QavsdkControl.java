/*
 * Holds one AV context and the state of a live room's views, and reports every answer as a
 * broadcast on the application context rather than through callbacks to the screens. startContext
 * must succeed before enterRoom; exitRoom or onDestroy end the room while the context stays. The
 * busy flags for creating and closing a room and for the camera's on/off and switch are set before
 * an SDK call. They are cleared in its callback or on the main-thread handler, and the screens may
 * also set them directly. The view arrays map view slots to member identifiers, and removeView and
 * clearViews keep mRequestCount in step with them.
 */
package com.fenverex.www.ui.control;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.fenverex.www.KinkApplication;
import com.tencent.av.sdk.AVContext;

import java.util.Arrays;

/**
 * qav接口: the wrapper around the AV SDK's engine (SDK核心层引擎EnginInstance的包装层) that the live
 * screens drive. It starts the AV context of the signed-in user (which is also the IM login),
 * enters and leaves AV rooms, switches the camera, and keeps the state of the video views. Its
 * answers reach the screens as broadcasts, sent when the SDK answers:
 * <ul>
 * <li>enterRoom: com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE with int "av_error_result" (0 when
 * the room was entered), then ACTION_MEMBER_CHANGE when it was;</li>
 * <li>exitRoom: ACTION_CLOSE_ROOM_COMPLETE with "av_error_result", then ACTION_MEMBER_CHANGE;</li>
 * <li>onCreate (a room screen shows its video layer): ACTION_SURFACE_CREATED;</li>
 * <li>toggleEnableCamera: ACTION_ENABLE_CAMERA_COMPLETE with "av_error_result" and boolean
 * "isEnable"; toggleSwitchCamera: ACTION_SWITCH_CAMERA_COMPLETE with "av_error_result" and
 * boolean "isFront";</li>
 * <li>closing the view of a member whose video was shown (closeMemberView, closeHostVideoView):
 * ACTION_VIDEO_CLOSE with String "identifier".</li>
 * </ul>
 * The video views are kept as state only (which identifier each view shows, whether it has video,
 * single or double layout); nothing is drawn here.
 */
public class QavsdkControl {
	private static final String ACTION_ROOM_CREATE_COMPLETE = "com.tencent.avsdk.ACTION_ROOM_CREATE_COMPLETE";
	private static final String ACTION_CLOSE_ROOM_COMPLETE = "com.tencent.avsdk.ACTION_CLOSE_ROOM_COMPLETE";
	private static final String ACTION_SURFACE_CREATED = "com.tencent.avsdk.ACTION_SURFACE_CREATED";
	private static final String ACTION_VIDEO_CLOSE = "com.tencent.avsdk.ACTION_VIDEO_CLOSE";
	private static final String ACTION_ENABLE_CAMERA_COMPLETE = "com.tencent.avsdk.ACTION_ENABLE_CAMERA_COMPLETE";
	private static final String ACTION_SWITCH_CAMERA_COMPLETE = "com.tencent.avsdk.ACTION_SWITCH_CAMERA_COMPLETE";
	private static final String ACTION_MEMBER_CHANGE = "com.tencent.avsdk.ACTION_MEMBER_CHANGE";
	private static final String EXTRA_AV_ERROR_RESULT = "av_error_result";
	private static final String EXTRA_IDENTIFIER = "identifier";

	/** Error code for a call that needs a started AV context. */
	private static final int AV_ERR_NO_CONTEXT = 1101;
	/** Views: 0 is the big one, the others are small. */
	private static final int MAX_VIEW_COUNT = 4;

	private final Context mContext;
	/**
	 * Bound to the main looper, so the posted camera results and the surface broadcast always run
	 * on the UI thread, after the current call has returned.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Null until startContext succeeds; a failure reported later in the start callback clears it
	 * again.
	 */
	private AVContext mAVContext = null;

	private boolean mIsInCreateRoom = false;
	private boolean mIsInCloseRoom = false;

	private boolean mIsEnableCamera = false;
	private boolean mIsFrontCamera = true;
	private boolean mIsInOnOffCamera = false;
	private boolean mIsInSwitchCamera = false;
	private boolean mIsPaused = false;
	private int mNetType = 0;
	private int mRotation = 0;

	private View mRootView = null;
	private String mSelfId = "";
	/**
	 * Slot i holds the identifier shown in view i (0 the big one, 1 to 3 the small ones); null
	 * means the slot is empty, and mViewHasVideo says whether it shows video.
	 */
	private final String[] mViewIds = new String[MAX_VIEW_COUNT];
	private final boolean[] mViewHasVideo = new boolean[MAX_VIEW_COUNT];
	private boolean mLocalHasVideo = false;
	private boolean mLocalMirror = false;
	/**
	 * The number of small views asked for; removeView lowers it and clearViews sets it to 0.
	 */
	private int mRequestCount = 0;
	private boolean mIsDoubleView = false;

	public QavsdkControl(Context context) {
		// The application context is kept so that the broadcasts and the SDK instance do not hold
		// a screen; the given context is used only when it has none.
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	// ---- context and room ----

	public boolean hasAVContext() {
		return mAVContext != null;
	}

	/** Starts the AV context (and so the IM login) as identifier: 0, or the SDK's error code. */
	public int startContext(String identifier, String userSig) {
		// A second start reports success without doing anything, so each screen may call it.
		if (mAVContext != null) {
			return 0;
		}
		final AVContext context = AVContext.createInstance(mContext);
		int result = context.start(identifier, userSig, new AVContext.Callback() {
			@Override
			public void onComplete(int result) {
				// Only the instance started here is dropped; if mAVContext has since become
				// another instance, that one stays.
				if (result != 0 && mAVContext == context) {
					mAVContext = null;
				}
			}
		});
		// Only a synchronous 0 stores the context; a failure arriving later through onComplete
		// undoes it.
		if (result == 0) {
			mAVContext = context;
		}
		return result;
	}

	public AVContext getAVContext() {
		return mAVContext;
	}

	/** Enters AV room roomNum; the answer comes as ACTION_ROOM_CREATE_COMPLETE. */
	public void enterRoom(int roomNum) {
		// Even without a context the failure is broadcast, so a screen waiting for
		// ACTION_ROOM_CREATE_COMPLETE always gets an answer.
		if (mAVContext == null) {
			sendResult(ACTION_ROOM_CREATE_COMPLETE, AV_ERR_NO_CONTEXT);
			return;
		}
		// Set before the call, so the flag is already true while the request is pending.
		mIsInCreateRoom = true;
		int result = mAVContext.enterRoom(roomNum, new AVContext.Callback() {
			@Override
			public void onComplete(int result) {
				mIsInCreateRoom = false;
				sendResult(ACTION_ROOM_CREATE_COMPLETE, result);
				if (result == 0) {
					mContext.sendBroadcast(new Intent(ACTION_MEMBER_CHANGE));
				}
			}
		});
		// A non-zero return means the request was refused at once; the flag is cleared and the
		// same broadcast goes out here.
		if (result != 0) {
			mIsInCreateRoom = false;
			sendResult(ACTION_ROOM_CREATE_COMPLETE, result);
		}
	}

	/** Leaves the current AV room (the camera goes off); the answer comes as ACTION_CLOSE_ROOM_COMPLETE. */
	public void exitRoom() {
		if (mAVContext == null) {
			sendResult(ACTION_CLOSE_ROOM_COMPLETE, AV_ERR_NO_CONTEXT);
			return;
		}
		// The camera is turned off only while a room is entered; the views are cleared in either
		// case, before the SDK answers.
		if (mAVContext.getRoom() != null) {
			mAVContext.getVideoCtrl().enableCamera(false);
			mIsEnableCamera = false;
		}
		clearViews();
		mIsInCloseRoom = true;
		int result = mAVContext.exitRoom(new AVContext.Callback() {
			@Override
			public void onComplete(int result) {
				mIsInCloseRoom = false;
				sendResult(ACTION_CLOSE_ROOM_COMPLETE, result);
				if (result == 0) {
					mContext.sendBroadcast(new Intent(ACTION_MEMBER_CHANGE));
				}
			}
		});
		if (result != 0) {
			mIsInCloseRoom = false;
			sendResult(ACTION_CLOSE_ROOM_COMPLETE, result);
		}
	}

	/**
	 * Overrides the flag that enterRoom and its callback otherwise manage.
	 */
	public void setCreateRoomStatus(boolean status) {
		mIsInCreateRoom = status;
	}

	public void setCloseRoomStatus(boolean status) {
		mIsInCloseRoom = status;
	}



	/** A room screen shows its video layer (under root): its surface is ready once the screen is up. */
	public void onCreate(KinkApplication app, View root) {
		// The root is kept until onDestroy, and a pause left over from an earlier screen is
		// cleared.
		mRootView = root;
		mIsPaused = false;
		// Posted to the main looper, so the broadcast is sent later on the main thread rather than
		// from inside this call.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mContext.sendBroadcast(new Intent(ACTION_SURFACE_CREATED));
			}
		});
	}

	/** 控制层恢复当前房间: the views render again. */
	public void onResume() {
		mIsPaused = false;
	}

	/** 控制层暂停: the views stop rendering while the screen is away. */
	public void onPause() {
		mIsPaused = true;
	}

	/**
	 * 控制层的当前房间，视频，SDK等进行销毁: the room screen is gone; a room still entered is left, the
	 * camera goes off and the views are dropped. The AV context (the login) stays for the next room.
	 */
	public void onDestroy() {
		// When a room is entered, exitRoom turns the camera off and clears the views; the repeat
		// below covers a context that has no room.
		if (mAVContext != null && mAVContext.getRoom() != null) {
			exitRoom();
		}
		if (mAVContext != null) {
			mAVContext.getVideoCtrl().enableCamera(false);
		}
		// Camera and view state return to their starting values for the next room screen; the
		// context and mSelfId are left as they are.
		mIsEnableCamera = false;
		mIsFrontCamera = true;
		mIsInOnOffCamera = false;
		mIsInSwitchCamera = false;
		clearViews();
		mIsDoubleView = false;
		mRootView = null;
	}

	public void setNetType(int netType) {
		mNetType = netType;
	}

	/** The SDK's quality report ("name:value" lines); there are no streams here to report on. */
	public String getQualityTips() {
		return "";
	}

	// ---- camera ----

	/** Turns the camera on when off and off when on; the answer comes as ACTION_ENABLE_CAMERA_COMPLETE. */
	public int toggleEnableCamera() {
		// The SDK's answer is returned at once as well; the broadcast follows from the handler,
		// carrying the same result.
		if (mAVContext == null) {
			return AV_ERR_NO_CONTEXT;
		}
		// The target is the opposite of the stored state, and the stored state changes only on a 0
		// result: from off, result 0 turns it on, while a non-zero result leaves it off but still
		// broadcasts isEnable true.
		final boolean enable = !mIsEnableCamera;
		mIsInOnOffCamera = true;
		final int result = mAVContext.getVideoCtrl().enableCamera(enable);
		// Delivered later on the main thread, so the busy flag stays set until the current
		// main-thread work is done, even though the SDK call has already returned.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mIsInOnOffCamera = false;
				if (result == 0) {
					mIsEnableCamera = enable;
				}
				mContext.sendBroadcast(new Intent(ACTION_ENABLE_CAMERA_COMPLETE)
						.putExtra(EXTRA_AV_ERROR_RESULT, result).putExtra("isEnable", enable));
			}
		});
		return result;
	}

	public boolean getIsEnableCamera() {
		return mIsEnableCamera;
	}

	public boolean getIsFrontCamera() {
		return mIsFrontCamera;
	}

	public boolean getIsInOnOffCamera() {
		return mIsInOnOffCamera;
	}

	public boolean getIsInSwitchCamera() {
		return mIsInSwitchCamera;
	}

	/**
	 * Lets a caller clear or set the busy flag itself, outside the toggle.
	 */
	public void setIsInOnOffCamera(boolean isInOnOffCamera) {
		mIsInOnOffCamera = isInOnOffCamera;
	}

	public void setIsInSwitchCamera(boolean isInSwitchCamera) {
		mIsInSwitchCamera = isInSwitchCamera;
	}

	/** Switches between the front and back camera; the answer comes as ACTION_SWITCH_CAMERA_COMPLETE. */
	public int toggleSwitchCamera() {
		if (mAVContext == null) {
			return AV_ERR_NO_CONTEXT;
		}
		// The new side is always taken: the flag flips on the handler, and the broadcast always
		// carries result 0.
		final boolean front = !mIsFrontCamera;
		mIsInSwitchCamera = true;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mIsInSwitchCamera = false;
				mIsFrontCamera = front;
				mContext.sendBroadcast(new Intent(ACTION_SWITCH_CAMERA_COMPLETE)
						.putExtra(EXTRA_AV_ERROR_RESULT, 0).putExtra("isFront", front));
			}
		});
		return 0;
	}

	/** The device's rotation (0, 90, 180 or 270) for the local picture. */
	public void setRotation(int rotation) {
		mRotation = rotation;
	}

	// ---- video views ----

	public void setSelfId(String identifier) {
		// Null becomes the empty string, so mSelfId is never null.
		mSelfId = identifier == null ? "" : identifier;
	}

	/** My own camera picture in the big view. */
	public void setLocalHasVideo(boolean hasVideo, String identifier) {
		mLocalHasVideo = hasVideo;
		// Turning local video off keeps the last self identifier.
		if (hasVideo) {
			setSelfId(identifier);
		}
	}

	/** A member's picture in remote view viewIndex (0 the big one); false takes it away. */
	public void setRemoteHasVideo(boolean hasVideo, String identifier, int viewIndex) {
		// An index outside 0 to 3 is ignored without error.
		if (viewIndex < 0 || viewIndex >= MAX_VIEW_COUNT) {
			return;
		}
		// Showing overwrites whatever the slot held, without a close broadcast; hiding clears the
		// slot only if it still shows that identifier, so a late hide for a member already
		// replaced does nothing.
		if (hasVideo) {
			mViewIds[viewIndex] = identifier;
			mViewHasVideo[viewIndex] = true;
		} else if (identifier != null && identifier.equals(mViewIds[viewIndex])) {
			mViewIds[viewIndex] = null;
			mViewHasVideo[viewIndex] = false;
		}
	}

	/** How many members' pictures are asked for. */
	public void setRequestCount(int count) {
		// Clamped to the range 0 to MAX_VIEW_COUNT; e.g. 7 becomes 4 and -2 becomes 0.
		mRequestCount = Math.max(0, Math.min(count, MAX_VIEW_COUNT));
	}

	/** The number of members' pictures asked for: the index of the next small view to fill. */
	public int getSmallVideoView() {
		return mRequestCount;
	}

	/** Shows the two hosts of ids side by side (the first two entries), or takes them away. */
	public void setDoubleVideoView(boolean hasVideo, String[] ids) {
		// Only slots 0 and 1 are touched, and null or empty ids are skipped, so {"a", ""} sets
		// slot 0 alone.
		for (int i = 0; ids != null && i < 2 && i < ids.length; i++) {
			if (ids[i] != null && !ids[i].isEmpty()) {
				setRemoteHasVideo(hasVideo, ids[i], i);
			}
		}
	}

	public void setDoubleView() {
		mIsDoubleView = true;
	}

	public void setSingleView() {
		mIsDoubleView = false;
	}


	/** A host's picture goes away; with needSwitch the other host's picture moves to the big view. */
	public void closeHostVideoView(String identifier, boolean needSwitch) {
		int index = indexOfView(identifier);
		if (index >= 0) {
			removeView(index);
		}
		// With needSwitch and an empty big view, the first filled small slot moves to slot 0, e.g.
		// [null, "b", "c", null] becomes ["b", null, "c", null]; the move sends no broadcast and
		// leaves mRequestCount as removeView set it.
		if (needSwitch && mViewIds[0] == null) {
			for (int i = 1; i < MAX_VIEW_COUNT; i++) {
				if (mViewIds[i] != null) {
					mViewIds[0] = mViewIds[i];
					mViewHasVideo[0] = mViewHasVideo[i];
					mViewIds[i] = null;
					mViewHasVideo[i] = false;
					break;
				}
			}
		}
	}

	/** A member's picture goes away (they left or stopped their video chat). */
	public void closeMemberView(String identifier) {
		// A null or unknown identifier does nothing.
		int index = indexOfView(identifier);
		if (index >= 0) {
			removeView(index);
		}
	}

	/** Mirrors (or not) the local picture of uid, after a switch between the front and back camera. */
	public void ReverseVideoView(int uid, boolean reverse) {
		// uid is compared as its decimal string with mSelfId, so only my own identifier changes
		// the mirror flag.
		if (String.valueOf(uid).equals(mSelfId)) {
			mLocalMirror = reverse;
		}
	}


	// ---- internals ----

	private int indexOfView(String identifier) {
		// Returns the first slot holding the identifier, searching from the big view, or -1.
		if (identifier == null) {
			return -1;
		}
		for (int i = 0; i < MAX_VIEW_COUNT; i++) {
			if (identifier.equals(mViewIds[i])) {
				return i;
			}
		}
		return -1;
	}

	private void removeView(int index) {
		String identifier = mViewIds[index];
		boolean hadVideo = mViewHasVideo[index];
		mViewIds[index] = null;
		mViewHasVideo[index] = false;
		// Only small views count as requests, so freeing slot 0 leaves the count as it is; the
		// count never goes below 0.
		if (index > 0 && mRequestCount > 0) {
			mRequestCount--;
		}
		// A slot that held an identifier but no video is cleared without a broadcast.
		if (hadVideo) {
			mContext.sendBroadcast(new Intent(ACTION_VIDEO_CLOSE).putExtra(EXTRA_IDENTIFIER, identifier));
		}
	}

	private void clearViews() {
		Arrays.fill(mViewIds, null);
		Arrays.fill(mViewHasVideo, false);
		// Local video and the request count are reset too, but mIsDoubleView and mSelfId are not.
		mLocalHasVideo = false;
		mRequestCount = 0;
	}

	private void sendResult(String action, int result) {
		mContext.sendBroadcast(new Intent(action).putExtra(EXTRA_AV_ERROR_RESULT, result));
	}
}
