/*
 * Stand-in for the Tencent IM SDK: the send state of a message (TIMMessage.status()). A message
 * not yet sent is Sending; one sent or received is SendSucc; a send that was refused is SendFail.
 */
package com.tencent;

public enum TIMMessageStatus {
    Sending,
    SendSucc,
    SendFail
}
