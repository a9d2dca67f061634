/*
 * Stand-in for the Tencent AV SDK (AVContext): there is no AV service, camera or renderer here.
 * It lets the code run: it logs a user in, enters and leaves in-process rooms (AVRoomMulti) and
 * hands out plain audio/video controls. Its small API, for the project's ui.control.QavsdkControl:
 *
 *   AVContext ctx = AVContext.createInstance(context);    // a new, stopped context
 *   int rc = ctx.start(identifier, userSig, cb);          // 0, then cb.onComplete(0) posted; also
 *                                                         // makes identifier TIMManager's current
 *                                                         // identifier (the IM login). 1004 for an
 *                                                         // empty identifier, 1003 if already started
 *   rc = ctx.enterRoom(roomId, cb);                       // 0, then cb.onComplete(0) posted; 1101 if
 *                                                         // not started, 1003 if already in a room
 *   ctx.getRoom();                                        // AVRoomMulti while in a room, else null
 *   ctx.getAudioCtrl(); ctx.getVideoCtrl();               // never null
 *   rc = ctx.exitRoom(cb);                                // 0, then cb.onComplete(0) posted (cb may
 *                                                         // be null); 1201 if not in a room
 *   ctx.stop();                                           // leaves any room, logs out (TIMManager's
 *                                                         // identifier back to "" if it was ours)
 *
 * Callbacks run on the Android main looper. Codes are the stand-in's own.
 */
package com.tencent.av.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMManager;

public class AVContext {

    /** Answer of start / enterRoom / exitRoom: result 0 is success. */
    public interface Callback {
        void onComplete(int result);
    }

    private final AVAudioCtrl audioCtrl = new AVAudioCtrl();
    private final AVVideoCtrl videoCtrl = new AVVideoCtrl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String identifier;
    private AVRoomMulti room;

    private AVContext(Context context) {
        // no device to open: the context is not needed
    }

    public static AVContext createInstance(Context context) {
        return new AVContext(context);
    }

    /**
     * The userSig is never checked here: any non-empty identifier logs in, while the Tencent AV
     * SDK checks the signature with its service before it reports success.
     */
    public int start(String identifier, String userSig, Callback callback) {
        if (identifier == null || identifier.isEmpty()) {
            return 1004;
        }
        if (this.identifier != null) {
            return 1003;
        }
        this.identifier = identifier;
        TIMManager.getInstance().setCurrentIdentifier(identifier);
        answer(callback, 0);
        return 0;
    }

    public int enterRoom(long roomId, Callback callback) {
        if (identifier == null) {
            return 1101;
        }
        if (room != null) {
            return 1003;
        }
        room = AVRoomMulti.join(roomId, identifier, this);
        answer(callback, 0);
        return 0;
    }

    public int exitRoom(Callback callback) {
        if (room == null) {
            return 1201;
        }
        room.leave(identifier);
        room = null;
        answer(callback, 0);
        return 0;
    }

    public AVRoomMulti getRoom() {
        return room;
    }

    public AVAudioCtrl getAudioCtrl() {
        return audioCtrl;
    }

    public AVVideoCtrl getVideoCtrl() {
        return videoCtrl;
    }

    public void stop() {
        if (room != null) {
            exitRoom(null);
        }
        if (identifier != null && identifier.equals(TIMManager.getInstance().getCurrentIdentifier())) {
            TIMManager.getInstance().setCurrentIdentifier("");
        }
        identifier = null;
        audioCtrl.uninit();
        videoCtrl.enableCamera(false);
    }

    private void answer(final Callback callback, final int result) {
        if (callback != null) {
            mainHandler.post(() -> callback.onComplete(result));
        }
    }
}
