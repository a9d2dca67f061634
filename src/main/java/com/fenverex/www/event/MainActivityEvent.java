/*
 * Event carrying an id and, depending on the constructor used, a push or a kink payload; the
 * payload not set stays null.
 */
package com.fenverex.www.event;

import com.fenverex.www.model.NKink;
import com.fenverex.www.model.NPush;

/**
 * MainActivity EVENT TYPE
 */
public class MainActivityEvent {
	public final static int ID_PUSH = 0;
	public final static int ID_USER_UPDATE = 1;
	public final static int ID_KINK_UPDATE = 2;

	public final int id;
	public NPush push;
	public NKink kink;

	public MainActivityEvent(int id) {
		this.id = id;
	}

	public MainActivityEvent(int id, NPush push) {
		this.id = id;
		this.push = push;
	}

	public MainActivityEvent(int id, NKink kink) {
		this.id = id;
		this.kink = kink;
	}
}
