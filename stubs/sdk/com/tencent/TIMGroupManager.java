/*
 * Stand-in for the Tencent IM SDK (TIMGroupManager): groups kept in this process. createGroup makes
 * a new group id (its members: the current identifier as owner plus the names given) and answers it
 * through onSuccess; applyJoinGroup adds the current identifier (a group id this process never saw
 * is taken as a group made elsewhere and is joined; a deleted one answers 10010); quitGroup removes
 * it (10007 when not a member); deleteGroup removes the group and sends each other member a
 * TIMGroupSystemElem of type TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE in the System conversation (only
 * the owner may delete: 10004 otherwise; a group joined from elsewhere has no known owner here and
 * any caller may delete it). Callbacks run on the Android main looper.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TIMGroupManager {

    static final int ERR_GROUP_NOT_FOUND = 10010;
    static final int ERR_NOT_MEMBER = 10007;
    static final int ERR_NOT_OWNER = 10004;

    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    private final Map<String, Set<String>> members = new HashMap<>();
    private final Map<String, String> owners = new HashMap<>();
    private final Set<String> deleted = new HashSet<>();
    private int nextId = 1;

    private TIMGroupManager() {
    }

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * The type and name arguments are ignored here, so every group behaves the same and has no
     * name, while the IM SDK creates the group with the kind and name given.
     */
    public void createGroup(String type, List<String> memberList, String name, final TIMValueCallBack<String> callback) {
        String self = TIMManager.getInstance().getCurrentIdentifier();
        final String groupId;
        synchronized (this) {
            groupId = "stubgroup" + (nextId++);
            Set<String> set = new LinkedHashSet<>();
            set.add(self);
            if (memberList != null) {
                set.addAll(memberList);
            }
            members.put(groupId, set);
            owners.put(groupId, self);
        }
        TIMManager.getInstance().post(() -> { if (callback != null) callback.onSuccess(groupId); });
    }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack callback) {
        String self = TIMManager.getInstance().getCurrentIdentifier();
        final boolean ok;
        synchronized (this) {
            ok = groupId != null && !deleted.contains(groupId);
            if (ok) {
                Set<String> set = members.get(groupId);
                if (set == null) {
                    set = new LinkedHashSet<>();
                    members.put(groupId, set);
                }
                set.add(self);
            }
        }
        TIMManager.getInstance().post(() -> {
            if (callback == null) return;
            if (ok) callback.onSuccess();
            else callback.onError(ERR_GROUP_NOT_FOUND, "group " + groupId + " not found");
        });
    }

    public void quitGroup(final String groupId, final TIMCallBack callback) {
        String self = TIMManager.getInstance().getCurrentIdentifier();
        final int code;
        synchronized (this) {
            Set<String> set = members.get(groupId);
            if (set == null) {
                code = ERR_GROUP_NOT_FOUND;
            } else if (!set.remove(self)) {
                code = ERR_NOT_MEMBER;
            } else {
                code = 0;
            }
        }
        answer(callback, code, groupId);
    }

    public void deleteGroup(final String groupId, final TIMCallBack callback) {
        String self = TIMManager.getInstance().getCurrentIdentifier();
        final int code;
        List<String> notified = new ArrayList<>();
        synchronized (this) {
            Set<String> set = members.get(groupId);
            if (set == null) {
                code = ERR_GROUP_NOT_FOUND;
            } else if (owners.get(groupId) != null && !self.equals(owners.get(groupId))) {
                code = ERR_NOT_OWNER;
            } else {
                code = 0;
                notified.addAll(set);
                members.remove(groupId);
                owners.remove(groupId);
                deleted.add(groupId);
            }
        }
        answer(callback, code, groupId);
        for (String member : notified) {
            if (!member.equals(self)) {
                TIMManager.getInstance().deliver(member, TIMMessage.systemNotice(member,
                        new TIMGroupSystemElem(TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE)));
            }
        }
    }

    private void answer(final TIMCallBack callback, final int code, final String groupId) {
        TIMManager.getInstance().post(() -> {
            if (callback == null) return;
            if (code == 0) callback.onSuccess();
            else if (code == ERR_GROUP_NOT_FOUND) callback.onError(code, "group " + groupId + " not found");
            else if (code == ERR_NOT_MEMBER) callback.onError(code, "not a member of group " + groupId);
            else callback.onError(code, "only the owner may delete group " + groupId);
        });
    }

    // --- used by TIMConversation ---

    synchronized int checkCanSend(String groupId, String sender) {
        Set<String> set = members.get(groupId);
        if (set == null) {
            return ERR_GROUP_NOT_FOUND;
        }
        return set.contains(sender) ? 0 : ERR_NOT_MEMBER;
    }

    synchronized List<String> membersOf(String groupId) {
        Set<String> set = members.get(groupId);
        return set == null ? new ArrayList<>() : new ArrayList<>(set);
    }
}
