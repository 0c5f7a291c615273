/*
 * Manages the binding to RemoteCallService in the core package and wraps its remote calls. The
 * static state in isBinded, isBinding and mService is shared by all callers and set by the
 * connection callbacks. Every call checks isBinded before touching mService. Failures reach the
 * static VoipListener as numeric codes, and a successful bind is reported only when the service
 * returns a client number.
 */
package com.telvivan.wxb.yzx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.telvivan.wxb.ability.AbilityUtils;
import com.telvivan.wxb.xmpp.IRemoteCallService;

public class VoipOperate {

	public static final String ACTION = "com.telvivan.wxb.service.RemoteCallService";
	public static IVoipListener VoipListener = null;

	/**
	 * This flag is true only from onServiceConnected until a disconnect or doUnbind; it guards
	 * every use of mService.
	 */
	private static boolean isBinded = false;
	/** True from bindService until doUnbind, also before the connection arrives and after it is lost. */
	private static boolean isBinding = false;
	private static IRemoteCallService mService;
	private static ServiceConnection conn = new ServiceConnection () {

		@Override
		public void onServiceDisconnected(ComponentName name) {
			isBinded = false;
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IRemoteCallService.Stub.asInterface (service);
			isBinded = true;
			try {
				// The bind counts as successful only if the service reports a non-empty client
				// number; otherwise the connection is kept but no callback fires.
				if (TextUtils.isEmpty (mService.getClientNumber ())) {
					System.out.println ("绑定失败");
				} else {
					System.out.println ("绑定成功");
					if (VoipListener != null) {
						VoipListener.onBindVoipSuccess ();
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace ();
				System.out.println ("绑定失败");
			}
		}
	};

	public static void bindVoip(Context context) {
		// When already connected no second bindService is made, so repeated openVoip calls do not
		// stack connections.
		if (!isBinded) {
			Intent intent = new Intent (ACTION);
			intent.setPackage ("com.telvivan.wxb.core");
			context.bindService (intent, conn, Context.BIND_AUTO_CREATE);
			isBinding = true;
		}
	}

	public static void doUnbind(Context context) {
		// Guarded so that unbindService is only called after a bindService, since unbinding an
		// unregistered connection throws IllegalArgumentException.
		if (isBinding) {
			context.unbindService (conn);
			mService = null;
			isBinded = false;
			isBinding = false;
		}
	}

	public static void dial(String username, int type, Context context) {

		// The checks run in order and each failure overwrites errortype, so the last failing check
		// decides the code. For example, when unbound with an empty username, isBinded gives
		// 500003, then isVoipLogin returns false for 500007, then the empty name gives 500008,
		// which is what the listener receives.
		boolean result = true;
		int errortype = -1;

		if (!isBinded) {
			result = false;
			errortype = 500003;
		}
		if (!AbilityUtils.isInternetConnected (context)) {
			result = false;
			errortype = 500004;
		}
		if (!isVoipLogin ()) {
			result = false;
			errortype = 500007;
		}
		if (TextUtils.isEmpty (username)) {
			result = false;
			errortype = 500008;
		}
		// only dial once every precondition above has passed
		if (result) {
			try {
				mService.dialYzx (username, type);
			} catch (RemoteException e) {
				result = false;
				errortype = 500009;
			}
		}
		if (!result) {
			if (VoipListener != null) {
				VoipListener.onOperateVoipError (errortype);
			}
		}
	}

	public static boolean isVoipLogin() {

		// When unbound it returns false without contacting the service and reports no error.
		if (!isBinded) {
			return false;
		} else {
			try {
				return mService.isYzxLogin ();
			} catch (RemoteException e) {
				e.printStackTrace ();
				if (VoipListener != null) {
					VoipListener.onOperateVoipError (500009);
				}
				return false;
			}
		}

	}

	public static String getClientNumber() {

		// Returns null both when unbound and when the remote call fails; only the failure also
		// notifies the listener.
		if (!isBinded) {
			return null;
		} else {
			try {
				return mService.getClientNumber ();
			} catch (RemoteException e) {
				e.printStackTrace ();
				if (VoipListener != null) {
					VoipListener.onOperateVoipError (500009);
				}
				return null;
			}
		}

	}

	public static void setVoipReceiver(IVoipListener voipListener) {
		VoipListener = voipListener;
	}
}
