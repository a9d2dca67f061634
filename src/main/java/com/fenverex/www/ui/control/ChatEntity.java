/*
 * Holds one chat row as a mutable bean that is filled through setters and read through getters.
 * Nothing is checked or derived. Until set, the object fields are null, isSelf is false and time
 * is 0, so readers must allow for rows where a setter was never called.
 */
package com.fenverex.www.ui.control;

import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMMessageStatus;

/**
 * One line of a live room's chat list: the message element, who sent it (their identifier, the
 * uid as a string), when (seconds, as TIMMessage.timestamp() gives it; rows older than 10 s are
 * dropped by the room), whether it is mine, its conversation type and send status.
 */
public class ChatEntity {
	private TIMElem elem;
	private boolean isSelf;
	private long time;
	private TIMConversationType type;
	private String senderName;
	private TIMMessageStatus status;

	public ChatEntity() {
	}

	public TIMElem getElem() {
		return elem;
	}

	public void setElem(TIMElem elem) {
		this.elem = elem;
	}

	public boolean getIsSelf() {
		return isSelf;
	}

	public void setIsSelf(boolean isSelf) {
		this.isSelf = isSelf;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public TIMConversationType getType() {
		return type;
	}

	public void setType(TIMConversationType type) {
		this.type = type;
	}

	public String getSenderName() {
		return senderName;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public TIMMessageStatus getStatus() {
		return status;
	}

	public void setStatus(TIMMessageStatus status) {
		this.status = status;
	}
}
