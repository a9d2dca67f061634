/*
 * Stand-in for the Tencent AV SDK's live-stream manager (TIMAvManager): there is no streaming
 * service here. requestMultiVideoStreamerStart answers on the Android main looper: onSuccess with
 * a StreamRes that lists one HLS URL made from the room id ("http://127.0.0.1/live/<roomId>.m3u8",
 * which nothing serves) and a channel id (a number counting up from 1), when that room is open in
 * this process (AVContext.enterRoom); otherwise onError(1201, "room <id> is not open").
 * RoomInfo and StreamParam are inner (non-static) classes, made as getInstance().new RoomInfo().
 */
package com.tencent.av;

import android.os.Handler;
import android.os.Looper;

import com.tencent.TIMValueCallBack;
import com.tencent.av.sdk.AVRoomMulti;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMAvManager {

    private static final TIMAvManager INSTANCE = new TIMAvManager();

    private long nextChannelId = 1;

    private TIMAvManager() {
    }

    public static TIMAvManager getInstance() {
        return INSTANCE;
    }

    public enum StreamEncode {
        HLS
    }

    /** The AV room to stream (the app's own room id it relates to is not kept). */
    public class RoomInfo {
        private int roomId;

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public int getRoomId() {
            return roomId;
        }

        public void setRelationId(int relationId) {
        }
    }

    /** Channel name, description and encoding of the stream. */
    public class StreamParam {
        private String channelName = "";
        private String channelDescr = "";
        private StreamEncode encode = StreamEncode.HLS;

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setChannelDescr(String channelDescr) {
            this.channelDescr = channelDescr;
        }

        public void setEncode(StreamEncode encode) {
            this.encode = encode;
        }
    }

    /** One play URL of a started stream. */
    public class LiveUrl {
        private final String url;

        LiveUrl(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return url;
        }
    }

    /** The answer of a started stream: its URLs and channel id. */
    public class StreamRes {
        private final List<LiveUrl> urls;
        private final long chnlId;

        StreamRes(List<LiveUrl> urls, long chnlId) {
            this.urls = urls;
            this.chnlId = chnlId;
        }

        public List<LiveUrl> getUrls() {
            return urls;
        }

        public long getChnlId() {
            return chnlId;
        }
    }

    public void requestMultiVideoStreamerStart(RoomInfo roomInfo, StreamParam param,
            final TIMValueCallBack<StreamRes> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        if (roomInfo == null || param == null) {
            main.post(() -> { if (callback != null) callback.onError(1004, "room info and stream parameters are needed"); });
            return;
        }
        final int roomId = roomInfo.getRoomId();
        if (AVRoomMulti.getOpenRoom(roomId) == null) {
            main.post(() -> { if (callback != null) callback.onError(1201, "room " + roomId + " is not open"); });
            return;
        }
        long chnlId;
        synchronized (this) {
            chnlId = nextChannelId++;
        }
        List<LiveUrl> urls = new ArrayList<>(Collections.singletonList(
                new LiveUrl("http://127.0.0.1/live/" + roomId + ".m3u8")));
        final StreamRes res = new StreamRes(urls, chnlId);
        main.post(() -> { if (callback != null) callback.onSuccess(res); });
    }
}
