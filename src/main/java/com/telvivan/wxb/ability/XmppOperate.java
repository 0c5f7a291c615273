/*
 * Holds the static connection to the remote chat service and wraps each of its calls. bindXmpp
 * starts binding, and the ServiceConnection fills mService and sets isBinded when the connection
 * arrives; it clears both when the connection is lost, and doUnbind also clears them when it
 * releases the binding. Nearly every method tests isBinded first and returns a fixed default
 * (null, false, 0, "" or -1) when unbound or when the remote call throws, so callers never see
 * RemoteException. The three send methods share one order: derive an error reason from bind,
 * network and login state, attempt the send or save, then store the reason and notify the static
 * MessageListener.
 */
package com.telvivan.wxb.ability;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.telvivan.wxb.xmpp.ANLMessage;
import com.telvivan.wxb.xmpp.ANLNotification;
import com.telvivan.wxb.xmpp.FriendInfo;
import com.telvivan.wxb.xmpp.IANLLocationListener;
import com.telvivan.wxb.xmpp.IANLNegativeClickListener;
import com.telvivan.wxb.xmpp.IANLPostiveClickListener;
import com.telvivan.wxb.xmpp.IANLSureClickListener;
import com.telvivan.wxb.xmpp.IFriendOperateListener;
import com.telvivan.wxb.xmpp.IFriendUpdateListener;
import com.telvivan.wxb.xmpp.IRefreshFriendCallBack;
import com.telvivan.wxb.xmpp.IRemoteCallService;

import java.util.List;

public class XmppOperate {

	/**
	 * Receives the send and media callbacks for every message; replaced by setMessageReceiver and
	 * cleared by XmppFunc.closeXmpp.
	 */
	public static IMessageListener MessageListener = null;

	/**
	 * Told when a bind finds a logged-in user, and by XmppFunc when a send happens before
	 * openXmpp.
	 */
	public static IXmppState iXmppState = null;

	/**
	 * Non-null only from onServiceConnected until onServiceDisconnected or doUnbind; isBinded
	 * tracks the same span.
	 */
	public static IRemoteCallService mService;
	/** 这里注意确认服务器端开启了这个Service功能并且配置了intent-filters过滤器 **/
	public static final String ACTION = "com.telvivan.wxb.service.RemoteCallService";
	private static boolean isBinded = false;
	/** True from bindService until doUnbind, also before the connection arrives and after it is lost. */
	private static boolean isBinding = false;

	private static ServiceConnection conn = new ServiceConnection() {

		/** 获取服务对象时的操作 **/
		public void onServiceConnected(ComponentName name, IBinder service) {

			// asInterface gives the local object when the service is in this process, otherwise a
			// proxy that makes remote calls.
			mService = IRemoteCallService.Stub.asInterface(service);
			isBinded = true;

			// 绑定成功后，检测是否登录
			try {
				// An empty user name counts as not logged in: isBinded stays true but the state
				// listener is not told.
				if (TextUtils.isEmpty(mService.getUserName())) {
					System.out.println("绑定失败");
				} else {
					System.out.println("绑定成功");
					if (iXmppState != null) {
						iXmppState.onBindXmppSucess();
					}

				}
			} catch (RemoteException e) {
				e.printStackTrace();
				System.out.println("绑定失败");
			}
		}

		/** 无法获取到服务对象时的操作 **/
		public void onServiceDisconnected(ComponentName name) {
			// Only the live connection is dropped; isBinding stays true, so doUnbind still
			// releases the binding, and the system may deliver a new connection to it later.
			isBinded = false;
			mService = null;
		}

	};

	/** 调用 bindService() 方法切入服务 **/
	public static void bindXmpp(Context context) {
		// Only a live connection skips the bind; a call made while a bind is still pending binds
		// again with the same connection object.
		if (!isBinded) {
			Intent intent = new Intent(ACTION);
			// Setting the package makes the intent explicit, aiming the action at the service in
			// that package.
			intent.setPackage("com.telvivan.wxb.core");

			context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
			isBinding = true;
		}
	}

	/** 调用 unbindService() 方法断开服务 **/
	public static void doUnbind(Context context) {
		// Keyed on isBinding, so a binding whose connection never arrived or was lost is still
		// released; a second call does nothing.
		if (isBinding) {
			context.unbindService(conn);
			mService = null;
			isBinded = false;
			isBinding = false;
		}
	}

	/**
	 * 不下载，发送信息
	 * 
	 */
	public static void sendMessage(String mChatNumber, String body, Context mContext) {

		// 判断出错类型，发送失败处理
		boolean result = true;
		// Later checks overwrite earlier ones, so the last failing check decides the reason:
		// unbound 500003, offline 500004, not logged in 500002, remote error on send 500009.
		// isLogin is false whenever unbound, so an unbound send reports 500002; bound, logged in
		// and offline reports 500004.
		int errortype = -1;
		// 发送失败情况:手机未登录，发送错误类型，网络连接等异常
		if (!isBinded) {
			result = false;
			errortype = 500003;
		}

		if (!AbilityUtils.isInternetConnected(mContext)) {
			result = false;
			errortype = 500004;
		}
		if (!isLogin()) {
			result = false;
			errortype = 500002;
		}

		try {
			// The send is attempted whatever the checks found, as long as the service is bound. The
			// checks only decide the reported result.
			if (isBinded) {
				mService.sendMsg(mChatNumber, body);
			}
		} catch (RemoteException e) {
			result = false;
			errortype = 500009;
		}

		// The message is saved as outgoing (flag 0, shown 1) on both paths while bound. On failure
		// the stored copy is then updated with the reason.
		ANLMessage anlMessage = new ANLMessage();
		anlMessage.setUsername(mChatNumber);
		anlMessage.setBody(body);
		anlMessage.setType("text");
		anlMessage.setFlag(0);
		anlMessage.setHaveShow(1);
		anlMessage.setChattime(System.currentTimeMillis());

		ANLMessage realAnlMessage = anlMessage;
		try {
			// Listeners receive the copy returned by the service, or the local object when it could
			// not be saved.
			if (isBinded) {
				realAnlMessage = mService.saveMessage(anlMessage);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (result) { // 如果发送情况为成功,存储，刷新ui

			if (MessageListener != null) {
				MessageListener.onSendMessage(realAnlMessage);
			}
		} else { // 如果出错
			// When unbound, the reason is set only on the local object and is not stored.
			realAnlMessage.setReason(errortype);
			try {
				if (isBinded) {
					mService.updateMessage(realAnlMessage);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (MessageListener != null) {
				MessageListener.onSendMessage(realAnlMessage);
			}

		}

	}

	/**
	 * 不下载，发送媒体信息
	 * 
	 */
	public static void sendMediaMessage(String mChatNumber, String bodyres, Context mContext, ANLMessage anlMessage) {
		// 判断出错类型，发送失败处理
		boolean result = true;
		// Same reason order as sendMessage; the message was already saved by sendMedia, so only
		// its progress or reason changes here.
		int errortype = -1;
		// 发送失败情况:手机未登录，发送错误类型，网络连接等异常
		if (!isBinded) {
			result = false;
			errortype = 500003;
		}

		if (!AbilityUtils.isInternetConnected(mContext)) {
			result = false;
			errortype = 500004;
		}
		if (!isLogin()) {
			result = false;
			errortype = 500002;
		}

		try {
			if (isBinded) {
				// bodyres is the tagged link from MediaSendRunable, not the local path still held
				// in anlMessage's body.
				mService.sendMsg(mChatNumber, bodyres);
			}
		} catch (RemoteException e) {
			result = false;
			errortype = 500009;
		}

		if (result) { // 如果发送情况为成功,存储，刷新ui

			// Reached only when every check passed, including isBinded; 100 marks the media send
			// as finished.
			anlMessage.setProgress(100);
			try {
				mService.updateMessage(anlMessage);
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			if (MessageListener != null) {
				MessageListener.onSendMediaEnd(anlMessage);
			}
		} else { // 如果出错

			anlMessage.setReason(errortype);
			try {
				if (isBinded) {
					mService.updateMessage(anlMessage);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (MessageListener != null) {
				MessageListener.onSendMediaEnd(anlMessage);
			}

		}

	}

	/**
	 * 发送媒体
	 */
	public static void sendMedia(Context mContext, String mChatNumber, String msg, final String type) {

		// 判断出错类型，发送失败处理
		boolean result = true;
		// Same reason order as sendMessage, but nothing is sent yet: the checks only decide
		// whether the upload starts.
		int errortype = -1;
		// 发送失败情况:手机未登录，发送错误类型，网络连接等异常
		if (!isBinded) {
			result = false;
			errortype = 500003;
		}

		if (!AbilityUtils.isInternetConnected(mContext)) {
			result = false;
			errortype = 500004;
		}
		if (!isLogin()) {
			result = false;
			errortype = 500002;
		}

		ANLMessage anlMessage = new ANLMessage();
		anlMessage.setUsername(mChatNumber);
		anlMessage.setBody(msg);
		anlMessage.setType(type);
		anlMessage.setFlag(0);
		anlMessage.setHaveShow(1);
		anlMessage.setChattime(System.currentTimeMillis());

		// The message is saved before the checks are acted on, so a refused media message still
		// appears in stored history with its reason.
		ANLMessage realAnlMessage = anlMessage;
		try {
			if (isBinded) {
				realAnlMessage = mService.saveMessage(anlMessage);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		if (!result) { // 如果出错

			realAnlMessage.setReason(errortype);
			try {
				if (isBinded) {
					mService.updateMessage(realAnlMessage);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			if (MessageListener != null) {
				MessageListener.onSendMediaEnd(realAnlMessage);
			}

		} else { // 如果情况为开始,上传媒体文件
			if (MessageListener != null) {
				// new Handler() uses the calling thread's Looper, which that thread must have, and
				// run later starts only the asynchronous post. The upload starts only when a
				// listener is set, and that listener gets the start, progress and failure
				// callbacks.
				new Handler().post(new MediaSendRunable(realAnlMessage, getToken(), MessageListener));
			}
		}

	}

	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public static String getUserName() {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.getUserName();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getToken() {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.getToken();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 当前用户是否已经连接
	 * 
	 * @return
	 */
	public static boolean isLogin() {
		if (!isBinded) {
			return false;
		}
		try {
			return mService.isLogin();
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 获取用户密码
	 * 
	 * @return
	 */
	public static String getPassword() {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.getPassword();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 添加好友等
	 * 
	 * @param chatNumber
	 */

	public static void addFriend(String chatNumber, final IFriendOperateListener iFriendOperateListener) {
		// The catch is required because the listener's callbacks declare RemoteException; an
		// unbound call fails at once through that callback.
		if (!isBinded) {
			try {
				iFriendOperateListener.onAddError(chatNumber, "未绑定到xmpp能力");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			mService.addFriend(chatNumber, iFriendOperateListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void refreshFriend(IRefreshFriendCallBack iRefreshFriendCallBack) {
		if (!isBinded) {
			try {
				iRefreshFriendCallBack.onRefreshError("未绑定到xmpp能力");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			mService.refreshFriendList(iRefreshFriendCallBack);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void updateFriend(String chatNumber, IFriendUpdateListener iFriendUpdateListener) {
		if (!isBinded) {
			try {
				iFriendUpdateListener.onUpdateError("未绑定到xmpp能力");
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			return;
		}
		try {
			mService.updateFriendInfo(chatNumber, iFriendUpdateListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null when unbound or on a remote error, so callers check the result before using it.
	 */
	public static ANLMessage saveMessage(ANLMessage anlMessage) {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.saveMessage(anlMessage);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static List<ANLMessage> getMessageByName(String toUserName) {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.getMessageByFriend(toUserName);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取未读消息数目
	 * 
	 * @param toUserName
	 * @return
	 */
	public static int getUnreadCount(String toUserName) {
		if (!isBinded) {
			return 0;
		}
		try {
			return mService.getUnreadCount(toUserName);
		} catch (RemoteException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static int getAllUnreadCount(String toUserName) {
		if (!isBinded) {
			return 0;
		}
		try {
			// toUserName is not passed on; the result is whatever the service's getAllUnreadCount
			// returns.
			return mService.getAllUnreadCount();
		} catch (RemoteException e) {
			e.printStackTrace();
			return 0;
		}
	}

	public static void showNotification(ANLNotification anlNotification,
			IANLPostiveClickListener iANLPostiveClickListener, IANLNegativeClickListener iANLNegativeClickListener,
			IANLSureClickListener iANLSureClickListener) {
		// Does nothing when unbound or given a null notification, and no listener is called in
		// either case.
		if (!isBinded) {
			return;
		}
		if (anlNotification == null) {
			return;
		}
		try {
			mService.showAnlNotification(anlNotification, iANLPostiveClickListener, iANLNegativeClickListener,
					iANLSureClickListener);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public static void closeNotification(ANLNotification anlNotification) {
		if (!isBinded) {
			return;
		}
		if (anlNotification == null) {
			return;
		}
		try {
			mService.closeAnlNotification(anlNotification);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 设置xmpp消息回调
	 */
	public static void setMessageReceiver(IMessageListener iMessageReceive) {
		// A single static slot: each call replaces the previous listener, and null stops all send
		// callbacks.
		MessageListener = iMessageReceive;
	}

	/*
	 * 设置xmpp状态回调
	 */
	public static void setStateReceiver(IXmppState xmppState) {
		iXmppState = xmppState;
	}

	public static List<FriendInfo> getLocalFriendlist() {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.getLocalFriendList();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static FriendInfo getLocalFriendByNumber(String chatNumber) {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.getLocalFriendbynumber(chatNumber);
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}

	}

	public static boolean friendNeedRefresh(String chatNumber) {
		if (!isBinded) {
			return false;
		}
		try {
			return mService.friendNeedRefresh(chatNumber);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static List<FriendInfo> getRecentFriendList() {
		if (!isBinded) {
			return null;
		}
		try {
			return mService.getRecentFriendList();
		} catch (RemoteException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Unbound and failure both give "", unlike the user-name and token getters, which give null.
	 */
	public static String getLastUnreadNumber() {
		if (!isBinded) {
			return "";
		}
		try {
			return mService.getLastUnreadNumber();
		} catch (RemoteException e) {
			e.printStackTrace();
			return "";
		}
	}

	public static boolean setReadState(String chatNumber) {
		if (!isBinded) {
			return false;
		}
		try {
			return mService.setReadState(chatNumber);
		} catch (RemoteException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getUserAvatar(String chatNumber) {
		if (!isBinded) {
			return "";
		}
		try {
			// chatNumber is not sent; the result is whatever the service's getAvatar returns.
			return mService.getAvatar();
		} catch (RemoteException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * 获取用户位置
	 * 
	 * @param iANLLocationListener
	 * @return
	 */
	public static String getUserlocation(IANLLocationListener iANLLocationListener) {
		if (!isBinded) {
			return "";
		}
		try {
			return mService.getUserLocation(iANLLocationListener);
		} catch (RemoteException e) {
			e.printStackTrace();
			return "";
		}
	}

	// ------------- 朗读内容相关--------------

	/**
	 * 停止朗读
	 */
	public static void stopSpeaking() {
		if (!isBinded) {
			return;
		}
		try {
			mService.stopSpeaking();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置朗读内容
	 * 
	 * @param canspeak
	 *            0，不朗读，1朗读
	 * @param person
	 *            0，慕小男，1，慕小女
	 * @param volume
	 *            0-100
	 * @param speed
	 *            0-100
	 */
	public static void setGlobalVoiceConfig(final int canspeak, final String person, final String volume,
			final String speed) {

		if (!isBinded) {
			return;
		}
		try {
			mService.setGlobalVoiceConfig(canspeak, person, volume, speed);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取朗读人员 音量大小 语速
	 */
	public static String getGlobalVoiceConfig() {
		if (!isBinded) {
			return "";
		}
		try {
			return mService.getGlobalVoiceConfig();
		} catch (RemoteException e) {
			e.printStackTrace();
			return "";
		}

	}

	/**
	 * 设置勿扰模式
	 * 
	 * @param candisturb
	 *            1（是勿扰模式），0（非勿扰模式）
	 */
	public static void setDisturbConfig(int candisturb) {
		if (!isBinded) {
			return;
		}
		try {
			mService.setDisturbConfig(candisturb);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取勿扰模式信息
	 * 
	 * @return 1，勿扰模式，0，非勿扰模式
	 */
	public static int getDisturbConfig() {
		if (!isBinded) {
			// -1 marks unbound or a remote error; after a caught exception, control falls through
			// to the final return.
			return -1;
		}
		try {
			return mService.getDisturbConfig();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return -1;
	}


}
