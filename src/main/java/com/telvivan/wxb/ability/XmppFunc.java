/*
 * Exposes the chat abilities to app code as static calls, nearly all forwarding straight to
 * XmppOperate. A lazily created singleton carries openXmpp and closeXmpp, which bind and unbind
 * the remote service. The static context field is shared state and acts as the "opened" marker:
 * openXmpp sets it, closeXmpp clears it, and the send methods here and in MediaSendRunable check
 * it before sending. Query methods return XmppOperate's unbound defaults until the asynchronous
 * service connection arrives.
 */
package com.telvivan.wxb.ability;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.telvivan.wxb.xmpp.ANLMessage;
import com.telvivan.wxb.xmpp.FriendInfo;
import com.telvivan.wxb.xmpp.IANLLocationListener;
import com.telvivan.wxb.xmpp.IFriendOperateListener;
import com.telvivan.wxb.xmpp.IFriendUpdateListener;
import com.telvivan.wxb.xmpp.IRefreshFriendCallBack;

import java.util.List;

/**
 * xmpp能力业务处理类，请先bindxmpp
 */
public class XmppFunc {

	private static XmppFunc mXmppFunc = null;
	/**
	 * Set by openXmpp or setContext and cleared by closeXmpp; while null, sends report
	 * onXmppNotOpen instead of sending.
	 */
	private static Context context = null;

	public static Context getContext() {
		return context;
	}

	public static void setContext(Context context) {
		XmppFunc.context = context;
	}

	/**
	 * The unlocked null test skips the lock once the instance exists; syncInit repeats it under
	 * the class lock, so racing threads still create one instance.
	 */
	public static XmppFunc getInstance() {
		if (mXmppFunc == null) {
			syncInit(); // 确保多线程处理问题

		}

		return mXmppFunc;
	}

	private static synchronized void syncInit() {
		if (mXmppFunc == null) {
			mXmppFunc = new XmppFunc();
		}
	}

	private XmppFunc() {

	}

	/**
	 * 启动xmppservice
	 */
	public void openXmpp(Context context) { // 启动service，步骤1
		XmppOperate.bindXmpp(context); // 绑定xmpp能力

		XmppFunc.context = context;

		// 非设置和桌面包时，延迟检测当前界面
		final String pkname = AbilityUtils.getCurrentPackageName(context);
		// The package name is read once at open time and captured for the delayed task; the two
		// listed packages skip the check entirely.
		if (!(pkname.equals("com.telvivan.wxb.settings")) && !(pkname.equals("com.telvivan.wxb.launcher"))) {

			// The main looper makes the check run on the main thread, whichever thread called
			// openXmpp.
			Handler handler = new Handler(context.getMainLooper());
			// Binding is asynchronous, so mService is usually still null when bindXmpp returns;
			// the 500 ms delay gives the connection time to arrive, and the check is skipped if it
			// has not.
			handler.postDelayed(new Runnable() {
				public void run() {

					if (XmppOperate.mService != null) {
						try {
							XmppOperate.mService.checkAct(pkname); // 检测当前界面
						} catch (RemoteException e) {
							e.printStackTrace();
							System.out.println("KILL PROCESS");
						}
					}

				}
			}, 500);

		}
	}

	/**
	 * 关闭xmppservice
	 */
	public void closeXmpp(Context context) {

		// The state listener is cleared too, so a later send returns with no callback at all
		// unless setXmppStateListener is called again.
		XmppOperate.doUnbind(context);
		XmppOperate.setMessageReceiver(null); // 清除操作
		XmppOperate.setStateReceiver(null); // 清除操作
		XmppFunc.context = null;
	}

	/**
	 * 发送消息
	 * 
	 * @param chatusername
	 * 
	 *            对方用户名，业务层负责@xx.xx
	 * @param body
	 *            文字信息
	 */
	public static void sendXmppMessage(String chatusername, String body) {
		// Without a context the message is neither sent nor stored; the caller learns of it only
		// through the state listener.
		if (context == null) { // xmpp未开启
			if (XmppOperate.iXmppState == null) {
				return;
			}
			XmppOperate.iXmppState.onXmppNotOpen();
		} else {
			XmppOperate.sendMessage(chatusername, body, context);
		}
	}

	/**
	 * 发送多媒体信息
	 * 
	 * @param chatusername
	 *            对方用户名，业务层负责@xx.xx
	 * @param filename
	 *            文件路径
	 * @param type
	 *            文件类型，如image，audio，video类型
	 */
	public static void sendXmppMedia(String chatusername, String filename, String type) {
		if (context == null) {
			if (XmppOperate.iXmppState == null) {
				return;
			}
			XmppOperate.iXmppState.onXmppNotOpen();
		} else {
			// When open, XmppOperate.sendMedia stores the message with filename as its body and,
			// if its checks pass, starts the upload.
			XmppOperate.sendMedia(context,chatusername, filename, type);
		}
	}

	/**
	 * xmpp用户名
	 */
	public static String getUserName() {
		// Null while unbound or when the remote call fails.
		return XmppOperate.getUserName();
	}

	public static String getUserToken() {
		return XmppOperate.getToken();
	}

	/**
	 * xmpp密码
	 */
	public static String getPassword() {
		return XmppOperate.getPassword();
	}

	/**
	 * 是否登录了Xmpp
	 */
	public static boolean isLogin() {
		// False while unbound, including the gap between openXmpp and the connection arriving.
		return XmppOperate.isLogin();
	}

	/**
	 * 设置消息回调
	 * 
	 * @param iMessageReceive
	 */
	public static void setMessageListener(IMessageListener iMessageReceive) {
		// Stored in one static slot, so this replaces any earlier listener, which then also misses
		// the final callback of uploads already running.
		XmppOperate.setMessageReceiver(iMessageReceive);
	}

	/**
	 * 设置xmpp状态回调
	 */
	public static void setXmppStateListener(IXmppState iXmppState) {
		XmppOperate.setStateReceiver(iXmppState);
	}

	/**
	 * 添加好友，异步添加，会回调是否添加成功
	 * 
	 * @param chatusername
	 * @param iFriendOperateListener
	 */
	public static void addFriend(String chatusername, IFriendOperateListener iFriendOperateListener) {
		// When unbound, the listener's error callback is called at once instead of contacting the
		// service.
		XmppOperate.addFriend(chatusername, iFriendOperateListener);
	}

	/**
	 * 刷新好友，异步刷新，会回调刷新的好友列表
	 * 
	 * @param iRefreshFriendCallBack
	 */
	public static void refreshFriend(IRefreshFriendCallBack iRefreshFriendCallBack) {
		XmppOperate.refreshFriend(iRefreshFriendCallBack);
	}

	/**
	 * 跟新好友信息，异步，会回调是否更新成功，和返回friendinfo信息
	 * 
	 * @param friendnumber
	 * @param iFriendUpdateListener
	 */
	public static void updateFriend(String friendnumber, IFriendUpdateListener iFriendUpdateListener) {
		XmppOperate.updateFriend(friendnumber, iFriendUpdateListener);
	}

	/**
	 * 存储一条消息
	 * 
	 * @param message
	 *            anlmessage
	 */
	public static void saveMessage(ANLMessage message) {
		XmppOperate.saveMessage(message);
	}

	/**
	 * 根据用户名返回聊天记录
	 * 
	 * @param chatusername
	 *            对方用户名
	 */
	public static List<ANLMessage> getMessageByName(String chatusername) {
		return XmppOperate.getMessageByName(chatusername);
	}

	/**
	 * 获取当前用户的未读该消息数
	 * 
	 * @param chatusername
	 *            对方
	 * @return 未读消息数目
	 */
	public static int getUnreadCount(String chatusername) {
		return XmppOperate.getUnreadCount(chatusername);
	}

	/**
	 * 获取所有未读消息
	 * 
	 * @param chatusername
	 *            对方
	 * @return 未读消息数目
	 */
	public static int getAllUnreadCount(String chatusername) {
		// The argument is not used by XmppOperate; the result is the service's overall unread
		// count.
		return XmppOperate.getAllUnreadCount(chatusername);
	}

	/**
	 * 获取本地存储好友列表
	 */
	public static List<FriendInfo> getLocalFriendlist() {
		return XmppOperate.getLocalFriendlist();
	}

	/**
	 * 根据用户id获取这个用户的好友信息，用户可更新好友信息后，刷新即可。
	 * 
	 * @param chatusername
	 * @return
	 */
	public static FriendInfo getLocalFriendByNumber(String chatusername) {
		return XmppOperate.getLocalFriendByNumber(chatusername);
	}

	/**
	 * 返回是否需要更新本地数据库好友列表，true表示要更新好友列表，false表示不用更新好友列表
	 */
	public static boolean friendNeedRefresh(String chatusername) {
		return XmppOperate.friendNeedRefresh(chatusername);
	}

	/**
	 * 获取最近聊天列表
	 */
	public static List<FriendInfo> getRecentFriendList() {
		return XmppOperate.getRecentFriendList();
	}

	/**
	 * An empty string, not null, while unbound.
	 */
	public static String getLastUnreadNumber() {
		return XmppOperate.getLastUnreadNumber();
	}

	/**
	 * 设置当前用户已读状态
	 * 
	 * @param chatusername
	 * @return
	 */
	public static boolean setReadState(String chatusername) {
		return XmppOperate.setReadState(chatusername);
	}

	/**
	 * 获取用户头像
	 * 
	 * @param chatusername
	 * @return
	 */
	public static String getUserAvatar(String chatusername) {
		return XmppOperate.getUserAvatar(chatusername);
	}

	/**
	 * 获取用户位置
	 * 
	 * @param iANLLocationListener
	 *            返回位置信息
	 * @return 用户位置
	 */
	public static String getUserLocation(IANLLocationListener iANLLocationListener) {
		return XmppOperate.getUserlocation(iANLLocationListener);
	}

	// ------------- 朗读内容相关--------------

	/**
	 * 停止朗读
	 */
	public static void stopSpeaking() {
		XmppOperate.stopSpeaking();
	}

	/**
	 * 设置播放人员，音量大小，播放速度，是否开启朗读功能
	 * 
	 * @param canspeak
	 *            0非付费，1，付费。
	 * @param person
	 *            0，慕小男，1，慕小女。
	 * @param volume
	 *            音量0-100
	 * @param speed
	 *            0-100,默认50
	 */
	public static void setGlobalVoiceConfig(int canspeak, String person, String volume, String speed) {

		XmppOperate.setGlobalVoiceConfig(canspeak, person, volume, speed);

	}

	/**
	 * 获取配置信息
	 */
	public static String getGlobalVoiceConfig() {

		return XmppOperate.getGlobalVoiceConfig();
	}

	/**
	 * 设置勿扰模式
	 * 
	 * @param candisturb
	 *            1（是勿扰模式），0（非勿扰模式）
	 */
	public static void setDisturbConfig(int candisturb) {

		XmppOperate.setDisturbConfig(candisturb);

	}

	/**
	 * 获取勿扰模式信息
	 * 
	 * @return 1，勿扰模式，0，非勿扰模式
	 */
	public static int getDisturbConfig() {
		// Returns -1 when unbound or on a remote error, apart from the documented 1 and 0.
		return XmppOperate.getDisturbConfig();

	}

}
