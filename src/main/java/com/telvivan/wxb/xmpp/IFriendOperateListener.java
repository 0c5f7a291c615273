/*
 * Binder contract for reporting the outcome of adding a friend back to another process:
 * onAddSuccess receives the chat number, and onAddError receives the chat number plus an error
 * string. The receiver extends Stub; the reporter wraps the IBinder with asInterface, getting the
 * Stub itself in-process or a Proxy otherwise. Each call blocks until the remote method returns.
 */
package com.telvivan.wxb.xmpp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFriendOperateListener extends IInterface {

	public abstract class Stub extends Binder implements IFriendOperateListener {

		private static final String DESCRIPTOR = "com.telvivan.wxb.xmpp.IFriendOperateListener";

		/**
		 * Codes 1 and 2 select the method in onTransact; Proxy must send the same numbers.
		 */
		static final int TRANSACTION_onAddSuccess = 1;
		static final int TRANSACTION_onAddError = 2;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}
		public static IFriendOperateListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IFriendOperateListener) {
				return (IFriendOperateListener) iin;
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
			case TRANSACTION_onAddSuccess: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				onAddSuccess(chatNumber);
				// Marks success in the reply so the caller's readException returns normally.
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onAddError: {
				data.enforceInterface(DESCRIPTOR);
				// Read in the order Proxy wrote them: chatNumber, then error.
				String chatNumber = data.readString();
				String error = data.readString();
				onAddError(chatNumber, error);
				reply.writeNoException();
				return true;
			}
			}
			// Codes other than 1, 2 and the interface query fall to Binder's default.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IFriendOperateListener {

			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			@Override
			public void onAddSuccess(String chatNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				// Pooled parcels, recycled in finally.
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					mRemote.transact(Stub.TRANSACTION_onAddSuccess, _data, _reply, 0);
					// Rethrows an exception written by the receiver in place of the no-exception
					// marker.
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void onAddError(String chatNumber, String error) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					_data.writeString(error);
					mRemote.transact(Stub.TRANSACTION_onAddError, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
	void onAddSuccess(String chatNumber) throws RemoteException;
	void onAddError(String chatNumber, String error) throws RemoteException;

}
