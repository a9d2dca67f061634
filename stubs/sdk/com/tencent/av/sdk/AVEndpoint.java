/*
 * Stand-in for the Tencent AV SDK: one member (endpoint) in an AV room, known by its identifier.
 * hasAudio()/hasCameraVideo() report that member's AVContext microphone and camera switches.
 * requestViewList asks for members' video: there is no video, so nothing is shown; it returns 0
 * when its arguments are sound (1004 otherwise) and then calls back OnComplete on the Android main
 * looper with result 0 when every asked identifier is a member of an open room, 1 when not.
 */
package com.tencent.av.sdk;

import android.os.Handler;
import android.os.Looper;

public class AVEndpoint {

    private final String id;
    private final AVContext owner;

    AVEndpoint(String id, AVContext owner) {
        this.id = id;
        this.owner = owner;
    }

    public String getId() {
        return id;
    }

    public boolean hasAudio() {
        return owner.getAudioCtrl().isMicEnabled();
    }

    public boolean hasCameraVideo() {
        return owner.getVideoCtrl().isCameraEnabled();
    }

    public static int requestViewList(String[] identifierList, AVView[] viewList, final int count,
            final RequestViewListCompleteCallback callback) {
        if (identifierList == null || viewList == null || count <= 0
                || count > identifierList.length || count > viewList.length) {
            return 1004;
        }
        final String[] ids = new String[count];
        int result = 0;
        for (int i = 0; i < count; i++) {
            ids[i] = identifierList[i];
            if (ids[i] == null || viewList[i] == null || !AVRoomMulti.isInAnyOpenRoom(ids[i])) {
                result = 1;
            }
        }
        final int finalResult = result;
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.OnComplete(ids, count, finalResult));
        }
        return 0;
    }

    /** Answer of requestViewList: result 0 when all asked members were found. */
    public abstract static class RequestViewListCompleteCallback {

        protected void OnComplete(String[] identifierList, int count, int result) {
        }
    }
}
