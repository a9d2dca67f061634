/*
 * Stand-in for the Tencent IM SDK: the callback of an IM (or streaming) call that answers with a
 * value, such as a new group id or the message that was sent. The stand-ins call it on the Android
 * main looper.
 */
package com.tencent;

public interface TIMValueCallBack<T> {

    void onError(int code, String desc);

    void onSuccess(T value);
}
