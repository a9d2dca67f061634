/*
 * Stand-in for the Tencent IM SDK (TIMManager): the IM service is not rebuilt; this is a small
 * in-process replacement. It hands out conversations and keeps the message listeners.
 *
 * Identity: the app makes no IM login call of its own (ui.control.QavsdkControl's AV context
 * start is the login). The stand-in keeps a "current
 * identifier", "" until set: AVContext.start(identifier, sig, cb) sets it (and AVContext.stop()
 * clears it); setCurrentIdentifier sets it directly (tests may switch it to act as another user).
 * Messages are sent as the current identifier. A listener belongs to the identifier that was
 * current when it was added, and gets the messages that reach that user. All callbacks and
 * deliveries are posted to the Android main looper.
 */
package com.tencent;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {

    private static final TIMManager INSTANCE = new TIMManager();

    private String currentIdentifier = "";
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final List<String> listenerOwners = new ArrayList<>();
    private Handler mainHandler;

    private TIMManager() {
    }

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in hook: the user this process acts as ("" for none). */
    public synchronized void setCurrentIdentifier(String identifier) {
        currentIdentifier = identifier == null ? "" : identifier;
    }

    public synchronized String getCurrentIdentifier() {
        return currentIdentifier;
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + (peer == null ? "" : peer);
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** Forgets the local conversation: true when there was one. */
    public synchronized boolean deleteConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + (peer == null ? "" : peer)) != null;
    }

    public synchronized void addMessageListener(TIMMessageListener listener) {
        if (listener != null) {
            listeners.add(listener);
            listenerOwners.add(currentIdentifier);
        }
    }

    public synchronized void removeMessageListener(TIMMessageListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                listenerOwners.remove(i);
            }
        }
    }

    // --- in-process plumbing ---

    /** Posts one message to every listener owned by receiver, on the main looper. */
    void deliver(final String receiver, final TIMMessage message) {
        post(() -> {
            List<TIMMessageListener> targets = new ArrayList<>();
            synchronized (TIMManager.this) {
                for (int i = 0; i < listeners.size(); i++) {
                    if (listenerOwners.get(i).equals(receiver)) {
                        targets.add(listeners.get(i));
                    }
                }
            }
            for (TIMMessageListener listener : targets) {
                listener.onNewMessages(new ArrayList<>(Collections.singletonList(message)));
            }
        });
    }

    synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
