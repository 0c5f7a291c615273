/*
 * Lazily created singleton facade over VoipOperate. It remembers the context given to openVoip so
 * that dial can pass it on; closeVoip unbinds and clears both that context and the listener.
 */
package com.telvivan.wxb.yzx;

import android.content.Context;

public class VoipFunc {
	private static VoipFunc mVoipFunc = null;
	private static Context context = null;

	/**
	 * The instance is created at most once, inside syncInit's synchronized check.
	 */
	public static VoipFunc getInstance() {
		if (mVoipFunc == null) {
			syncInit ();
		}
		return mVoipFunc;
	}

	private static synchronized void syncInit() {
		if (mVoipFunc == null) {
			mVoipFunc = new VoipFunc ();
		}
	}

	private VoipFunc() {
	}

	public void openVoip(Context context) {
		VoipOperate.bindVoip (context);
		VoipFunc.context = context;
	}

	public void closeVoip(Context context) {
		VoipOperate.doUnbind (context);
		VoipOperate.setVoipReceiver (null);
		VoipFunc.context = null;
	}

	/**
	 * This call relies on the context stored by openVoip; after closeVoip that context is null.
	 */
	public void dial(String number, int type) {
		VoipOperate.dial (number, type, context);
	}

	public static String getClientNumber() {
		return VoipOperate.getClientNumber ();
	}

	public static boolean isLogin() {
		return VoipOperate.isVoipLogin ();
	}

	public static void setVoipListener(IVoipListener listener) {
		VoipOperate.setVoipReceiver (listener);
	}
}
