/*
 * Binder contract for returning the result of a friend-info update to another process:
 * onUpdateSuccess delivers a FriendInfo, onUpdateError an error string. The receiving side extends
 * Stub; the sender uses asInterface and gets the Stub itself when in the same process. Calls block
 * the sender until the receiver returns.
 */
package com.telvivan.wxb.xmpp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFriendUpdateListener extends IInterface {

	public abstract class Stub extends Binder implements IFriendUpdateListener {

		private static final String DESCRIPTOR = "com.telvivan.wxb.xmpp.IFriendUpdateListener";

		/**
		 * Wire codes, matched between Proxy and onTransact.
		 */
		static final int TRANSACTION_onUpdateSuccess = 1;
		static final int TRANSACTION_onUpdateError = 2;

		public Stub() {
			// Registers this Stub so queryLocalInterface finds it in-process.
			this.attachInterface(this, DESCRIPTOR);
		}
		public static IFriendUpdateListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IFriendUpdateListener) {
				return (IFriendUpdateListener) iin;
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
			case TRANSACTION_onUpdateSuccess: {
				data.enforceInterface(DESCRIPTOR);
				// A leading int flags presence: 0 means null, otherwise FriendInfo's fields follow
				// and CREATOR rebuilds a new copy.
				FriendInfo friendInfo = data.readInt() != 0 ? FriendInfo.CREATOR.createFromParcel(data) : null;
				onUpdateSuccess(friendInfo);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onUpdateError: {
				data.enforceInterface(DESCRIPTOR);
				// The error string may be null; readString returns it as null.
				String error = data.readString();
				onUpdateError(error);
				reply.writeNoException();
				return true;
			}
			}
			// Unknown codes fall to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IFriendUpdateListener {

			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			@Override
			public void onUpdateSuccess(FriendInfo friendInfo) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Writes the flag 1 before the fields so the receiver can tell a null friend
					// from a real one; a null argument sends only 0.
					if (friendInfo != null) {
						_data.writeInt(1);
						friendInfo.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_onUpdateSuccess, _data, _reply, 0);
					_reply.readException();
				} finally {
					// Recycled in finally whether or not transact throws.
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void onUpdateError(String error) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(error);
					mRemote.transact(Stub.TRANSACTION_onUpdateError, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
	void onUpdateSuccess(FriendInfo friendInfo) throws RemoteException;
	void onUpdateError(String error) throws RemoteException;

}
