/*
 * Stand-in for the Tencent IM SDK: the callback of an IM call that answers with no value
 * (join, quit, delete group). The in-process stand-in calls it on the Android main looper.
 */
package com.tencent;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
