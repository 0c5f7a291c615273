/*
 * Binder contract that lets another process be told of a negative click: the listener's owner
 * subclasses Stub and implements onNegativeClick, and the notifier calls it through the object
 * asInterface returns. The call carries only the interface token and waits until the remote method
 * returns.
 */
package com.telvivan.wxb.xmpp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IANLNegativeClickListener extends IInterface {

	public abstract class Stub extends Binder implements IANLNegativeClickListener {

		/**
		 * Sent as the interface token by Proxy and checked by enforceInterface, which rejects a
		 * parcel written for another interface.
		 */
		private static final String DESCRIPTOR = "com.telvivan.wxb.xmpp.IANLNegativeClickListener";

		static final int TRANSACTION_onNegativeClick = 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		public static IANLNegativeClickListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// A local Stub is used directly, with no parceling.
			if (iin != null && iin instanceof IANLNegativeClickListener) {
				return (IANLNegativeClickListener) iin;
			}
			return new Proxy(obj);
		}
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onNegativeClick: {
				data.enforceInterface(DESCRIPTOR);
				onNegativeClick();
				reply.writeNoException();
				return true;
			}
			}
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IANLNegativeClickListener {

			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			@Override
			public void onNegativeClick() throws RemoteException {
				// Both parcels come from a pool and are recycled in finally, even when transact
				// throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_onNegativeClick, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
	void onNegativeClick() throws RemoteException;

}
