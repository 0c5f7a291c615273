/*
 * Forwards the VoIP login success and login error broadcasts to VoipOperate's static listener, and
 * does nothing when none is set.
 */
package com.telvivan.wxb.yzx;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VoipReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// The listener is read at delivery time, so it must already be set through
		// VoipFunc.setVoipListener.
		if (intent.getAction ().equals ("com.telvivan.yzx.login_success")) {
			if (VoipOperate.VoipListener != null) {
				VoipOperate.VoipListener.onVoipLoginSuccess ();
			}
		}

		if (intent.getAction ().equals ("com.telvivan.yzx.login_error")) {
			if (VoipOperate.VoipListener != null) {
				VoipOperate.VoipListener.onVoipLoginError ();
			}
		}
	}
}
