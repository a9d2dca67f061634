/*
 * Stand-in for the Tencent IM SDK: an IM message, a list of elements. A new message belongs to the
 * current identifier (TIMManager) and to a detached conversation of type Invalid until it is sent;
 * timestamp() is in seconds. Each receiver gets its own copy whose getConversation() is the
 * receiver's side (the group, or C2C with the sender as peer) and whose isSelf() is false.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {

    private final List<TIMElem> elements;
    private String sender;
    private String owner;
    private long timestamp;
    private TIMMessageStatus status;
    private TIMConversation conversation;

    public TIMMessage() {
        elements = new ArrayList<>();
        sender = TIMManager.getInstance().getCurrentIdentifier();
        owner = sender;
        timestamp = System.currentTimeMillis() / 1000;
        status = TIMMessageStatus.Sending;
        conversation = new TIMConversation(TIMConversationType.Invalid, "");
    }

    /** Adds an element: 0 when it was added, 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }

    /** The element at index i, or null when there is none. */
    public TIMElem getElement(int i) {
        return i >= 0 && i < elements.size() ? elements.get(i) : null;
    }

    public int getElementCount() {
        return elements.size();
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return sender;
    }

    /** True when this copy belongs to its sender. */
    public boolean isSelf() {
        return sender.equals(owner);
    }

    /** Seconds since the epoch: when the message was made, then when it was sent. */
    public long timestamp() {
        return timestamp;
    }

    public TIMMessageStatus status() {
        return status;
    }

    // --- used by TIMConversation when sending ---

    void markSent(String from, TIMConversation conv) {
        sender = from;
        owner = from;
        conversation = conv;
        timestamp = System.currentTimeMillis() / 1000;
        status = TIMMessageStatus.SendSucc;
    }

    void markFailed() {
        status = TIMMessageStatus.SendFail;
    }

    /** The copy that reaches receiver, seen in the receiver's conversation. */
    TIMMessage copyFor(String receiver, TIMConversation receiverConversation) {
        TIMMessage copy = new TIMMessage();
        copy.elements.addAll(elements);
        copy.sender = sender;
        copy.owner = receiver;
        copy.timestamp = timestamp;
        copy.status = TIMMessageStatus.SendSucc;
        copy.conversation = receiverConversation;
        return copy;
    }

    /** A group system notice, in the receiver's System conversation. */
    static TIMMessage systemNotice(String receiver, TIMGroupSystemElem elem) {
        TIMMessage notice = new TIMMessage();
        notice.elements.add(elem);
        notice.sender = "";
        notice.owner = receiver;
        notice.status = TIMMessageStatus.SendSucc;
        notice.conversation = TIMManager.getInstance().getConversation(TIMConversationType.System, "");
        return notice;
    }
}
