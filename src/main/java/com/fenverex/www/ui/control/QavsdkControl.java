package com.fenverex.www.ui.control;

import android.content.Context;

/**
 * qav接口: the wrapper around the AV SDK's engine that the live screens drive.
 */
public class QavsdkControl {
	private final Context mContext;

	public QavsdkControl(Context context) {
		mContext = context;
	}
}
