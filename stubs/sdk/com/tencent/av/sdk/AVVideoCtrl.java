/*
 * Stand-in for the Tencent AV SDK: the video device of an AVContext. There is no camera or
 * renderer: the switches are kept (camera on/off shows in AVEndpoint.hasCameraVideo()) and the
 * beauty filter is accepted and ignored.
 */
package com.tencent.av.sdk;

public class AVVideoCtrl {

    private boolean cameraEnabled;
    private boolean beautyEnabled;
    private float beautyParam;

    AVVideoCtrl() {
    }

    /** Turns the (absent) camera on or off: 0, accepted. */
    public int enableCamera(boolean enable) {
        cameraEnabled = enable;
        return 0;
    }

    /** Beauty filter on or off: accepted, true. */
    public boolean enableBeauty(boolean enable) {
        beautyEnabled = enable;
        return true;
    }

    /** Beauty strength (the app passes 0 to 9): kept, has no effect. */
    public void inputBeautyParam(float param) {
        beautyParam = param;
    }

    boolean isCameraEnabled() {
        return cameraEnabled;
    }
}
