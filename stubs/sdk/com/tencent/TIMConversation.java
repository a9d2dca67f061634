/*
 * Stand-in for the Tencent IM SDK: a conversation with a peer (a user id for C2C, a group id for
 * Group, "" for System). sendMessage delivers in this process: a Group message to the listeners of
 * the group's other members, a C2C message to the listeners of the peer user (see TIMManager for
 * who owns a listener). A Group send fails with 10010 for an unknown or deleted group and 10007
 * when the sender is not a member; System and Invalid conversations cannot send (code 6017).
 * Callbacks and deliveries run on the Android main looper.
 */
package com.tencent;

public class TIMConversation {

    private final TIMConversationType type;
    private final String peer;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer == null ? "" : peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** Marks messages up to this one as read. The stand-in keeps no unread counts. */
    public void setReadMessage(TIMMessage message) {
    }

    public void sendMessage(final TIMMessage message, final TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        String from = manager.getCurrentIdentifier();
        if (message == null) {
            manager.post(() -> { if (callback != null) callback.onError(6017, "message is null"); });
            return;
        }
        if (type == TIMConversationType.Group) {
            int code = TIMGroupManager.getInstance().checkCanSend(peer, from);
            if (code != 0) {
                message.markFailed();
                final String desc = code == TIMGroupManager.ERR_GROUP_NOT_FOUND
                        ? "group " + peer + " not found" : from + " is not a member of group " + peer;
                manager.post(() -> { if (callback != null) callback.onError(code, desc); });
                return;
            }
        } else if (type != TIMConversationType.C2C) {
            message.markFailed();
            manager.post(() -> { if (callback != null) callback.onError(6017, "cannot send to a " + type + " conversation"); });
            return;
        }
        message.markSent(from, this);
        manager.post(() -> { if (callback != null) callback.onSuccess(message); });
        if (type == TIMConversationType.Group) {
            for (String member : TIMGroupManager.getInstance().membersOf(peer)) {
                if (!member.equals(from)) {
                    manager.deliver(member, message.copyFor(member, this));
                }
            }
        } else if (!peer.equals(from)) {
            manager.deliver(peer, message.copyFor(peer, manager.getConversation(TIMConversationType.C2C, from)));
        }
    }
}
