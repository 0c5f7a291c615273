/*
 * The host's part for tests and the example: starts the stand-in core service and hands its binder to
 * every bind of the core app's service, wrapped so that each call crosses the Proxy and real Parcels as
 * between two processes. Once the service's field dead is set, each call fails as when the core app's
 * process has died.
 */
package com.telvivan.wxb.service;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class CoreServiceHost {

	public static RemoteCallService start() {
		final RemoteCallService service = Robolectric.setupService(RemoteCallService.class);
		final IBinder stub = service.onBind(new Intent());
		Binder remote = new Binder() {
			@Override
			protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
				if (service.dead) {
					throw new DeadObjectException();
				}
				return stub.transact(code, data, reply, flags);
			}
		};
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.telvivan.wxb.core", "com.telvivan.wxb.service.RemoteCallService"), remote);
		return service;
	}
}
