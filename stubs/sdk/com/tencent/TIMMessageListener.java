/*
 * Stand-in for the Tencent IM SDK: a listener registered with TIMManager.addMessageListener. The
 * in-process stand-in calls it on the Android main looper with the messages that reach the user who
 * was the current identifier when the listener was added (see TIMManager).
 */
package com.tencent;

import java.util.List;

public interface TIMMessageListener {

    /** The return value is not used by the stand-in: every listener of the receiver is called. */
    boolean onNewMessages(List<TIMMessage> messages);
}
