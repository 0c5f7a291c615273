/*
 * Binder callback interface through which a remote side reports the result of a friend list
 * refresh, either an error string or a list of FriendInfo. Stub runs in the receiving process: it
 * unmarshals transaction codes 1 and 2 and calls the concrete implementation. Proxy runs in the
 * calling process and marshals the same calls into parcels. Both sides write or enforce the same
 * DESCRIPTOR token.
 */
package com.telvivan.wxb.xmpp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IRefreshFriendCallBack extends IInterface {
	
	public abstract class Stub extends Binder implements IRefreshFriendCallBack {
		
		/**
		 * The descriptor must be identical on both sides; enforceInterface rejects a parcel whose
		 * token differs.
		 */
		private static final String DESCRIPTOR = "com.telvivan.wxb.xmpp.IRefreshFriendCallBack";
		
		static final int TRANSACTION_onRefreshError = 1;
		static final int TRANSACTION_onRefreshSuccess = 2;
	
		public Stub(){
			this.attachInterface(this, DESCRIPTOR);
		}
		/**
		 * Within one process queryLocalInterface returns the Stub itself, so calls skip
		 * marshalling. Otherwise the binder is wrapped in a Proxy.
		 */
		public static IRefreshFriendCallBack asInterface(IBinder obj){
			if (obj == null) {
	            return null;
	        }
	        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	        if (iin != null && iin instanceof IRefreshFriendCallBack) {
	            return (IRefreshFriendCallBack) iin;
	        }
	        return new Proxy(obj);
		}
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact (int code, Parcel data, Parcel reply,
				int flags)
				throws RemoteException {
			switch (code){
			// Answers the framework's interface descriptor query.
			case INTERFACE_TRANSACTION:{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_onRefreshError:{
				data.enforceInterface(DESCRIPTOR);
				String error = data.readString();
				onRefreshError(error);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onRefreshSuccess:{
				data.enforceInterface(DESCRIPTOR);
				// Reads the list that Proxy wrote with writeTypedList, creating each element
				// through FriendInfo.CREATOR.
				List<FriendInfo> friendlist = data.createTypedArrayList(FriendInfo.CREATOR);
				onRefreshSuccess(friendlist);
				reply.writeNoException();
				// The list is written back after the call, so changes the implementation makes to
				// it reach the caller.
				reply.writeTypedList(friendlist);
				return true;
			}
			}
			// Codes other than these go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}
		
		
		private static class Proxy implements IRefreshFriendCallBack{
			
			private IBinder mRemote;
			Proxy(IBinder remote){
				mRemote=remote;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			public String getInterfaceDescriptor() {
	            return DESCRIPTOR;
	        }
			public void onRefreshError(String error) throws RemoteException {
				Parcel _data = Parcel.obtain();
	            Parcel _reply = Parcel.obtain();
	            try {
	                _data.writeInterfaceToken(DESCRIPTOR);
	                _data.writeString(error);
	                // Flags 0 makes the call synchronous, blocking until the reply arrives;
	                // readException rethrows an exception raised on the remote side.
	                mRemote.transact(Stub.TRANSACTION_onRefreshError, _data, _reply, 0);
	                _reply.readException();
	            } finally {
	                _reply.recycle();
	                _data.recycle();
	            }
			}
			@Override
			public void onRefreshSuccess (List<FriendInfo> friendlist)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try{
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeTypedList(friendlist);
					mRemote.transact(Stub.TRANSACTION_onRefreshSuccess, _data, _reply,0);
					_reply.readException();
					// The caller's own list is overwritten with the contents sent back in the
					// reply.
					_reply.readTypedList(friendlist, FriendInfo.CREATOR);
				}finally{
					_reply.recycle();
					_data.recycle();
				}
				
			}
		}
	}
	void onRefreshSuccess(List<FriendInfo> friendlist) throws RemoteException;
	void onRefreshError(String error) throws RemoteException;

}
