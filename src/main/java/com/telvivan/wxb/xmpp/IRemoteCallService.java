/*
 * Binder contract between client code and a service in the same or another process, covering
 * messages, unread counts, friends, a notification with three click listeners, speech and disturb
 * settings and dialing. A client wraps the service's IBinder with Stub.asInterface and calls the
 * methods; each Proxy method writes the interface token and its arguments, calls transact with the
 * method's code, and reads any exception and result from the reply. On the service side onTransact
 * reads the same values in the same order, calls the implementation and writes the reply. Listener
 * arguments travel as Binders so the service can call back into the client.
 */
package com.telvivan.wxb.xmpp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * The core app's service (com.telvivan.wxb.service.RemoteCallService): chat, message store, friends,
 * notification window, speech and VoIP, reached across processes through this Binder contract.
 */
public interface IRemoteCallService extends IInterface {

	/**
	 * Extended by the service's implementation; being a Binder, an instance can be handed to other
	 * processes, and onTransact turns each incoming call into a call on the abstract methods
	 * below.
	 */
	public abstract class Stub extends Binder implements IRemoteCallService {

		/**
		 * Written first into every request by Proxy and checked by enforceInterface in each case,
		 * which rejects a parcel meant for another interface; must stay identical on both sides.
		 */
		private static final String DESCRIPTOR = "com.telvivan.wxb.xmpp.IRemoteCallService";

		/**
		 * Each code selects one method on the wire. Both sides must use the same number for each
		 * method; a caller sending a number mapped to another method gets that other method run
		 * with misread arguments.
		 */
		static final int TRANSACTION_getUserName = 1;
		static final int TRANSACTION_getToken = 2;
		static final int TRANSACTION_getPassword = 3;
		static final int TRANSACTION_isLogin = 4;
		static final int TRANSACTION_sendMsg = 5;
		static final int TRANSACTION_saveMessage = 6;
		static final int TRANSACTION_updateMessage = 7;
		static final int TRANSACTION_checkAct = 8;
		static final int TRANSACTION_addFriend = 9;
		static final int TRANSACTION_refreshFriendList = 10;
		static final int TRANSACTION_updateFriendInfo = 11;
		static final int TRANSACTION_getMessageByFriend = 12;
		static final int TRANSACTION_getUnreadCount = 13;
		static final int TRANSACTION_getAllUnreadCount = 14;
		static final int TRANSACTION_getLastUnreadNumber = 15;
		static final int TRANSACTION_setReadState = 16;
		static final int TRANSACTION_showAnlNotification = 17;
		static final int TRANSACTION_closeAnlNotification = 18;
		static final int TRANSACTION_getLocalFriendList = 19;
		static final int TRANSACTION_getLocalFriendbynumber = 20;
		static final int TRANSACTION_friendNeedRefresh = 21;
		static final int TRANSACTION_getRecentFriendList = 22;
		static final int TRANSACTION_getAvatar = 23;
		static final int TRANSACTION_getUserLocation = 24;
		static final int TRANSACTION_stopSpeaking = 25;
		static final int TRANSACTION_setGlobalVoiceConfig = 26;
		static final int TRANSACTION_getGlobalVoiceConfig = 27;
		static final int TRANSACTION_setDisturbConfig = 28;
		static final int TRANSACTION_getDisturbConfig = 29;
		static final int TRANSACTION_getClientNumber = 30;
		static final int TRANSACTION_isYzxLogin = 31;
		static final int TRANSACTION_dialYzx = 32;

		public Stub() {
			// Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
			// in the same process.
			this.attachInterface(this, DESCRIPTOR);
		}
		public static IRemoteCallService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// Same process: the Stub is returned and calls are direct Java calls with no copying;
			// otherwise a Proxy parcels every call, so changes to argument objects reach the
			// caller only in the same-process case.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IRemoteCallService) {
				return (IRemoteCallService) iin;
			}
			return new Proxy(obj);
		}
		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			// Every case follows one shape: check the token, read arguments in Proxy's order, call
			// the method, write the no-exception marker, then write the result if any.
			switch (code) {
			// Answers Binder's interface-descriptor query.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			// String results are written after the no-exception marker because Proxy reads the
			// marker first; a null string comes back as null.
			case TRANSACTION_getUserName: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getUserName();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Like every no-argument case, the request holds only the token, which
			// enforceInterface consumes before the call.
			case TRANSACTION_getToken: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getToken();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// The token check comes before the call, so a parcel for another interface never
			// reaches getPassword.
			case TRANSACTION_getPassword: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getPassword();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			// Booleans travel as int 1 or 0; Proxy treats any non-zero as true.
			case TRANSACTION_isLogin: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = isLogin();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			// Arguments are read in the order Proxy wrote them, to then body; swapping either side
			// swaps the recipient and the text.
			case TRANSACTION_sendMsg: {
				data.enforceInterface(DESCRIPTOR);
				String to = data.readString();
				String body = data.readString();
				sendMsg(to, body);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_saveMessage: {
				data.enforceInterface(DESCRIPTOR);
				// A leading int says whether a message follows: 0 gives null, otherwise
				// ANLMessage.CREATOR reads its ten fields.
				ANLMessage anlMessage = data.readInt() != 0 ? ANLMessage.CREATOR.createFromParcel(data) : null;
				ANLMessage _result = saveMessage(anlMessage);
				reply.writeNoException();
				// The result uses the same flag scheme; across processes it is the only way
				// changes the service makes to the message reach the caller.
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_updateMessage: {
				data.enforceInterface(DESCRIPTOR);
				// Same presence flag as saveMessage, with no result written.
				ANLMessage anlMessage = data.readInt() != 0 ? ANLMessage.CREATOR.createFromParcel(data) : null;
				updateMessage(anlMessage);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_checkAct: {
				data.enforceInterface(DESCRIPTOR);
				String packageName = data.readString();
				// checkAct returns nothing, so the reply holds only the no-exception marker and
				// Proxy reads nothing more.
				checkAct(packageName);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_addFriend: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				// The listener arrives as a Binder; asInterface turns a null binder into null and
				// one from another process into a Proxy, so calling it reaches the client's
				// process.
				IFriendOperateListener listener = IFriendOperateListener.Stub.asInterface(data.readStrongBinder());
				addFriend(chatNumber, listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_refreshFriendList: {
				data.enforceInterface(DESCRIPTOR);
				// Same Binder handling as addFriend, for an IRefreshFriendCallBack.
				IRefreshFriendCallBack callBack = IRefreshFriendCallBack.Stub.asInterface(data.readStrongBinder());
				refreshFriendList(callBack);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_updateFriendInfo: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				// Same as addFriend, wrapping the binder as IFriendUpdateListener.
				IFriendUpdateListener listener = IFriendUpdateListener.Stub.asInterface(data.readStrongBinder());
				updateFriendInfo(chatNumber, listener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getMessageByFriend: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				List<ANLMessage> _result = getMessageByFriend(chatNumber);
				reply.writeNoException();
				// writeTypedList writes the count then each message with its own presence flag; a
				// null list is written as -1 and read back as null by createTypedArrayList.
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_getUnreadCount: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				// The count is written after the marker; Proxy reads marker then int, so this
				// order cannot change.
				int _result = getUnreadCount(chatNumber);
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getAllUnreadCount: {
				data.enforceInterface(DESCRIPTOR);
				int _result = getAllUnreadCount();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getLastUnreadNumber: {
				data.enforceInterface(DESCRIPTOR);
				// A null number is written as a null string and Proxy returns null.
				String _result = getLastUnreadNumber();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setReadState: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				boolean _result = setReadState(chatNumber);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_showAnlNotification: {
				data.enforceInterface(DESCRIPTOR);
				// Reads, in Proxy's order, the notification with its presence flag and then three
				// listener binders, positive, negative, sure; each may be null.
				ANLNotification anlNotification = data.readInt() != 0 ? ANLNotification.CREATOR.createFromParcel(data) : null;
				IANLPostiveClickListener postiveListener = IANLPostiveClickListener.Stub.asInterface(data.readStrongBinder());
				IANLNegativeClickListener negativeListener = IANLNegativeClickListener.Stub.asInterface(data.readStrongBinder());
				IANLSureClickListener sureListener = IANLSureClickListener.Stub.asInterface(data.readStrongBinder());
				showAnlNotification(anlNotification, postiveListener, negativeListener, sureListener);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_closeAnlNotification: {
				data.enforceInterface(DESCRIPTOR);
				// Only the notification is sent here, with the same presence flag and no
				// listeners.
				ANLNotification anlNotification = data.readInt() != 0 ? ANLNotification.CREATOR.createFromParcel(data) : null;
				closeAnlNotification(anlNotification);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getLocalFriendList: {
				data.enforceInterface(DESCRIPTOR);
				// Typed list of FriendInfo; a null list arrives as null.
				List<FriendInfo> _result = getLocalFriendList();
				reply.writeNoException();
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_getLocalFriendbynumber: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				// A missing friend is sent as the flag 0 alone and becomes null in Proxy.
				FriendInfo _result = getLocalFriendbynumber(chatNumber);
				reply.writeNoException();
				if (_result != null) {
					reply.writeInt(1);
					_result.writeToParcel(reply, 0);
				} else {
					reply.writeInt(0);
				}
				return true;
			}
			case TRANSACTION_friendNeedRefresh: {
				data.enforceInterface(DESCRIPTOR);
				String chatNumber = data.readString();
				boolean _result = friendNeedRefresh(chatNumber);
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_getRecentFriendList: {
				data.enforceInterface(DESCRIPTOR);
				List<FriendInfo> _result = getRecentFriendList();
				reply.writeNoException();
				// Same encoding as getLocalFriendList, so an empty list and a null list stay
				// distinct on the client.
				reply.writeTypedList(_result);
				return true;
			}
			case TRANSACTION_getAvatar: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getAvatar();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getUserLocation: {
				data.enforceInterface(DESCRIPTOR);
				// Two channels exist here: the string written in the reply and the listener
				// binder, through which the service can call back on IANLLocationListener.
				IANLLocationListener listener = IANLLocationListener.Stub.asInterface(data.readStrongBinder());
				String _result = getUserLocation(listener);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_stopSpeaking: {
				data.enforceInterface(DESCRIPTOR);
				// No arguments and no result; the Proxy still waits for the marker before
				// returning.
				stopSpeaking();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setGlobalVoiceConfig: {
				data.enforceInterface(DESCRIPTOR);
				// Order is int canspeak, then person, volume and speed as strings; the three
				// settings after canspeak travel as text.
				int canspeak = data.readInt();
				String person = data.readString();
				String volume = data.readString();
				String speed = data.readString();
				setGlobalVoiceConfig(canspeak, person, volume, speed);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getGlobalVoiceConfig: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getGlobalVoiceConfig();
				// The config comes back as a single string, in whatever form the implementation
				// writes.
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_setDisturbConfig: {
				data.enforceInterface(DESCRIPTOR);
				// One int in, nothing out but the exception marker.
				int candisturb = data.readInt();
				setDisturbConfig(candisturb);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getDisturbConfig: {
				data.enforceInterface(DESCRIPTOR);
				// Returned as a plain int, the same type setDisturbConfig takes.
				int _result = getDisturbConfig();
				reply.writeNoException();
				reply.writeInt(_result);
				return true;
			}
			case TRANSACTION_getClientNumber: {
				data.enforceInterface(DESCRIPTOR);
				String _result = getClientNumber();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_isYzxLogin: {
				data.enforceInterface(DESCRIPTOR);
				// isYzxLogin uses the same 1 or 0 encoding as isLogin.
				boolean _result = isYzxLogin();
				reply.writeNoException();
				reply.writeInt(_result ? 1 : 0);
				return true;
			}
			case TRANSACTION_dialYzx: {
				data.enforceInterface(DESCRIPTOR);
				// Reads number, then int type, as Proxy writes them.
				String number = data.readString();
				int type = data.readInt();
				dialYzx(number, type);
				reply.writeNoException();
				return true;
			}
			}
			// Codes not handled above go to Binder's default handling, which returns false for
			// unknown ones.
			return super.onTransact(code, data, reply, flags);
		}

		/**
		 * Client-side implementation created by asInterface for a Binder from another process;
		 * every method is a blocking transact with flags 0, so the calling thread waits for the
		 * service, which matters when calling from the main thread.
		 */
		private static class Proxy implements IRemoteCallService {

			/**
			 * The service's Binder; asBinder hands this same object back so it can be passed on.
			 */
			private IBinder mRemote;
			Proxy(IBinder remote) {
				mRemote = remote;
			}
			@Override
			public IBinder asBinder() {
				return mRemote;
			}
			/**
			 * Shape of every method here: obtain two pooled parcels, write the token and
			 * arguments, transact, rethrow any remote exception with readException, read the
			 * result, and recycle both parcels in finally even when transact throws.
			 */
			@Override
			public String getUserName() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getUserName, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public String getToken() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getToken, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public String getPassword() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getPassword, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Reads the int the Stub wrote for the boolean; non-zero means true.
			 */
			@Override
			public boolean isLogin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isLogin, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * to is written before body, matching the Stub's read order.
			 */
			@Override
			public void sendMsg(String to, String body) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(to);
					_data.writeString(body);
					mRemote.transact(Stub.TRANSACTION_sendMsg, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Returns the message rebuilt from the reply, a different object from the argument
			 * when the service is remote.
			 */
			@Override
			public ANLMessage saveMessage(ANLMessage anlMessage) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Presence flag 1 then the fields, or 0 alone for null, matching the Stub's
					// check.
					if (anlMessage != null) {
						_data.writeInt(1);
						anlMessage.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_saveMessage, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0 ? ANLMessage.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Sends the message with the same flag as saveMessage but reads no result, so changes
			 * the service makes are not returned.
			 */
			@Override
			public void updateMessage(ANLMessage anlMessage) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (anlMessage != null) {
						_data.writeInt(1);
						anlMessage.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_updateMessage, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void checkAct(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_checkAct, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * The listener goes as its Binder, so a local Stub listener becomes reachable from the
			 * service; null is sent as a null binder.
			 */
			@Override
			public void addFriend(String chatNumber, IFriendOperateListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_addFriend, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * callBack goes as a Binder, null allowed.
			 */
			@Override
			public void refreshFriendList(IRefreshFriendCallBack callBack) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(callBack != null ? callBack.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_refreshFriendList, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Same binder passing as addFriend, for an IFriendUpdateListener.
			 */
			@Override
			public void updateFriendInfo(String chatNumber, IFriendUpdateListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_updateFriendInfo, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * createTypedArrayList builds new ANLMessage objects with CREATOR; a -1 count gives
			 * null rather than an empty list.
			 */
			@Override
			public List<ANLMessage> getMessageByFriend(String chatNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					mRemote.transact(Stub.TRANSACTION_getMessageByFriend, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(ANLMessage.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Reads one int after readException; a remote exception is thrown before it.
			 */
			@Override
			public int getUnreadCount(String chatNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					mRemote.transact(Stub.TRANSACTION_getUnreadCount, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public int getAllUnreadCount() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAllUnreadCount, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public String getLastUnreadNumber() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLastUnreadNumber, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * setReadState's boolean arrives as an int; non-zero is true.
			 */
			@Override
			public boolean setReadState(String chatNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					mRemote.transact(Stub.TRANSACTION_setReadState, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * The three listeners must be written in this order, positive, negative, sure, after
			 * the notification, because the Stub reads them positionally.
			 */
			@Override
			public void showAnlNotification(ANLNotification anlNotification, IANLPostiveClickListener postiveListener, IANLNegativeClickListener negativeListener, IANLSureClickListener sureListener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (anlNotification != null) {
						_data.writeInt(1);
						anlNotification.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeStrongBinder(postiveListener != null ? postiveListener.asBinder() : null);
					_data.writeStrongBinder(negativeListener != null ? negativeListener.asBinder() : null);
					_data.writeStrongBinder(sureListener != null ? sureListener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_showAnlNotification, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Only the notification with its presence flag goes out; no listener binders are sent.
			 */
			@Override
			public void closeAnlNotification(ANLNotification anlNotification) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (anlNotification != null) {
						_data.writeInt(1);
						anlNotification.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(Stub.TRANSACTION_closeAnlNotification, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Typed list read with FriendInfo.CREATOR; an empty list and null stay distinct.
			 */
			@Override
			public List<FriendInfo> getLocalFriendList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getLocalFriendList, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(FriendInfo.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * A leading 0 in the reply means no friend and returns null.
			 */
			@Override
			public FriendInfo getLocalFriendbynumber(String chatNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					mRemote.transact(Stub.TRANSACTION_getLocalFriendbynumber, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0 ? FriendInfo.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public boolean friendNeedRefresh(String chatNumber) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(chatNumber);
					mRemote.transact(Stub.TRANSACTION_friendNeedRefresh, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public List<FriendInfo> getRecentFriendList() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getRecentFriendList, _data, _reply, 0);
					_reply.readException();
					return _reply.createTypedArrayList(FriendInfo.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public String getAvatar() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getAvatar, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Sends only the listener binder and returns the string the service wrote in the
			 * reply.
			 */
			@Override
			public String getUserLocation(IANLLocationListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(listener != null ? listener.asBinder() : null);
					mRemote.transact(Stub.TRANSACTION_getUserLocation, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * Blocks until the service's stopSpeaking returns, even though nothing comes back.
			 */
			@Override
			public void stopSpeaking() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_stopSpeaking, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * canspeak as int, then person, volume and speed as strings, in the order the Stub
			 * reads them.
			 */
			@Override
			public void setGlobalVoiceConfig(int canspeak, String person, String volume, String speed) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(canspeak);
					_data.writeString(person);
					_data.writeString(volume);
					_data.writeString(speed);
					mRemote.transact(Stub.TRANSACTION_setGlobalVoiceConfig, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public String getGlobalVoiceConfig() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getGlobalVoiceConfig, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public void setDisturbConfig(int candisturb) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(candisturb);
					mRemote.transact(Stub.TRANSACTION_setDisturbConfig, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public int getDisturbConfig() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getDisturbConfig, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public String getClientNumber() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getClientNumber, _data, _reply, 0);
					_reply.readException();
					return _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			@Override
			public boolean isYzxLogin() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_isYzxLogin, _data, _reply, 0);
					_reply.readException();
					return _reply.readInt() != 0;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
			/**
			 * number then type, matching the Stub.
			 */
			@Override
			public void dialYzx(String number, int type) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(number);
					_data.writeInt(type);
					mRemote.transact(Stub.TRANSACTION_dialYzx, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

	/**
	 * Implemented by the Stub subclass. Calls from other processes run on the service's Binder
	 * thread pool, so several can run at once and implementations must tolerate concurrent use;
	 * every method can throw RemoteException on the client when the service process dies.
	 */
	String getUserName() throws RemoteException;
	String getToken() throws RemoteException;
	String getPassword() throws RemoteException;
	boolean isLogin() throws RemoteException;
	void sendMsg(String to, String body) throws RemoteException;
	ANLMessage saveMessage(ANLMessage anlMessage) throws RemoteException;
	void updateMessage(ANLMessage anlMessage) throws RemoteException;
	void checkAct(String packageName) throws RemoteException;
	void addFriend(String chatNumber, IFriendOperateListener listener) throws RemoteException;
	void refreshFriendList(IRefreshFriendCallBack callBack) throws RemoteException;
	void updateFriendInfo(String chatNumber, IFriendUpdateListener listener) throws RemoteException;
	List<ANLMessage> getMessageByFriend(String chatNumber) throws RemoteException;
	int getUnreadCount(String chatNumber) throws RemoteException;
	int getAllUnreadCount() throws RemoteException;
	String getLastUnreadNumber() throws RemoteException;
	boolean setReadState(String chatNumber) throws RemoteException;
	void showAnlNotification(ANLNotification anlNotification, IANLPostiveClickListener postiveListener, IANLNegativeClickListener negativeListener, IANLSureClickListener sureListener) throws RemoteException;
	void closeAnlNotification(ANLNotification anlNotification) throws RemoteException;
	List<FriendInfo> getLocalFriendList() throws RemoteException;
	FriendInfo getLocalFriendbynumber(String chatNumber) throws RemoteException;
	boolean friendNeedRefresh(String chatNumber) throws RemoteException;
	List<FriendInfo> getRecentFriendList() throws RemoteException;
	String getAvatar() throws RemoteException;
	String getUserLocation(IANLLocationListener listener) throws RemoteException;
	void stopSpeaking() throws RemoteException;
	void setGlobalVoiceConfig(int canspeak, String person, String volume, String speed) throws RemoteException;
	String getGlobalVoiceConfig() throws RemoteException;
	void setDisturbConfig(int candisturb) throws RemoteException;
	int getDisturbConfig() throws RemoteException;
	String getClientNumber() throws RemoteException;
	boolean isYzxLogin() throws RemoteException;
	void dialYzx(String number, int type) throws RemoteException;

}
