/*
 * Shared constants for the app's components: action strings, entry keys, HTTP endpoint addresses,
 * message-type names and status keys, plus three lookup tables filled once in the static
 * initializer. dialState maps call-failure codes to Chinese messages. xmppState maps 5000xx error
 * codes, among them the 500001 that MediaDownloadRunable records on a failed download.
 * anlBarStatus maps each ANLBAR_STATUS_ string to the text a notification bar shows for it. The
 * fields are final, but the maps stay mutable, so any class can add or replace entries at runtime.
 */
package com.telvivan.wxb.ability;

import java.util.HashMap;

public class ANLDefineAction {

	/**
	 * Keyed by the numeric call result code; get() returns null for a code not listed.
	 */
	public static final HashMap<Integer, String> dialState = new HashMap<Integer, String>();

	/**
	 * Holds codes 500001 through 500009, each once, so a lookup outside that range returns null.
	 */
	public static final HashMap<Integer, String> xmppState = new HashMap<Integer, String>();

	/**
	 * These key constants and the ones below only name entries; a sender and a receiver must use
	 * the same constant for the value to be found.
	 */
	public static final String FROM_NUM_KEY = "fromsernum";
	public static final String TO_NUM_KEY = "tosernum";

	public static final String CALL_UID = "call_uid";
	public static final String CALL_PHONE = "call_phone";

	public static final String RESULT_KEY = "result";
	public static final String REASON_KEY = "reason";
	
	// action定义
	public static final String ACTION_DIAL = "com.telvivan.dial";
	/**
	 * Related actions share a dotted prefix and differ only in the last segment, so a string
	 * compared whole must match every character.
	 */
	public static final String ACTION_DIAL_STATE = "com.telvivan.dial.state";
	public static final String ACTION_DIAL_HANGUP = "com.telvivan.dial.hangup";
	
	public static final String ACTION_NETWORK_STATE = "com.telvivan.network.state";
	public static final String ACTION_ANSWER = "com.telvivan.answer";
	public static final String ACTION_CALL_BACK = "com.telvivan.callback";
	public static final String ACTION_CALL_TIME = "com.telvivan.call_time";
	public static final String ACTION_START_TIME = "com.telvivan.start_time";
	
	public static final String ACTION_XMPP_SEND_ERROR = "com.telvivan.xmpp.send_error";
	public static final String ACTION_XMPP_SEND = "com.telvivan.xmpp.send";
	
	public static final String ACTION_LOGIN = "com.telvivan.yzx.login";
	public static final String ACTION_LOGOUT = "com.telvivan.yzx.logout";
	public static final String ACTION_YZX_LOGIN_SUCCESS = "com.telvivan.yzx.login_success";
	public static final String ACTION_YZX_LOGIN_ERROR = "com.telvivan.yzx.login_error";

	/**
	 * The five endpoint addresses are fixed at compile time; pointing the app at another server
	 * means changing these constants.
	 */
	public static final String GET_FRIEND_API = "http://api.example/api/friends/index";
	public static final String ADD_FRIEND_API = "http://api.example/api/friends/add";
	public static final String UPLOAD_USER_PHOTO = "http://api.example/api/user/uploadAvatar";
	public static final String UPDATE_USER_INFO = "http://api.example/api/user/update";
	public static final String GET_USER_INFO = "http://api.example/api/user/info";
	
	/**
	 * Each status string here is also a key into anlBarStatus, so a new status returns text from
	 * that table only once an entry is added there too.
	 */
	public static final String ANLBAR_STATUS_BOOT_COMPLETE = "com.telvivan.wxb.status_boot_complete";
	public static final String ANLBAR_STATUS_RADIO_OPENED = "com.telvivan.wxb.status_radio_opened";
	public static final String ANLBAR_STATUS_RADIO_INTERNET_ERROR = "com.telvivan.wxb.status_radio_internet_error";
	public static final String ANLBAR_STATUS_RADIO_FM_ERROR = "com.telvivan.wxb.status_radio_fm_error";
	public static final String ANLBAR_STATUS_RADIO_FM_LESS = "com.telvivan.wxb.status_radio_fm_less";
	public static final String ANLBAR_STATUS_RADIO_CLOSED = "com.telvivan.wxb.status_radio_closed";
	public static final String ANLBAR_STATUS_RADIO_BACKGROUND = "com.telvivan.wxb.status_radio_background";
	public static final String ANLBAR_STATUS_WIFI_CONNECTED = "com.telvivan.wxb.status_wifi_connected";
	public static final String ANLBAR_STATUS_WIFI_DISCONNECTED = "com.telvivan.wxb.status_wifi_disconnected";
	public static final String ANLBAR_STATUS_3G_CONNECTED = "com.telvivan.wxb.status_3g_connected";
	public static final String ANLBAR_STATUS_INTERNET_STATUS_BAD = "com.telvivan.wxb.status_internet_status_bad";
	public static final String ANLBAR_STATUS_UPAN_MOUNTED = "com.telvivan.wxb.status_upan_mounted";
	public static final String ANLBAR_STATUS_UPAN_UNMOUNTED = "com.telvivan.wxb.status_upan_unmounted";
	public static final String ANLBAR_STATUS_CHAT_FIRST_ENTER = "com.telvivan.wxb.status_chat_first_enter";
	public static final String ANLBAR_STATUS_CHAT_FIRST_SHOW_FRIENDLIST = "com.telvivan.wxb.status_chat_first_show_friendlist";
	public static final String ANLBAR_STATUS_CHAT_FRIEND_NOT_NOLINE = "com.telvivan.wxb.status_chat_friend_not_noline";
	public static final String ANLBAR_STATUS_CHAT_3G_STATE = "com.telvivan.wxb.status_chat_3g_state";
	public static final String ANLBAR_STATUS_CHAT_INTERNET_STATUS_BAD = "com.telvivan.wxb.status_chat_internet_status_bad";
	public static final String ANLBAR_STATUS_CHAT_INTERNET_NOT_AVALIABLE = "com.telvivan.wxb.status_chat_internet_not_avaliable";
	
	/**
	 * Filled in the static block with one entry for each of the 19 ANLBAR_STATUS_ constants; get()
	 * with any other string returns null.
	 */
	public static final HashMap<String, String> anlBarStatus = new HashMap<String, String>();
	
	public static final String ANLBAR_OPEN = "com.telvivan.wxb.open_anlbar";
	public static final String ANLBAR_CLOSE = "com.telvivan.wxb.close_anlbar";
	// 刷新未读消息数量
	public static final String ANLBAR_UNCOUNT = "com.telvivan.wxb.anlbar.refreshunread";

	public static final String ANL_ACTION_CHANGE_VIDEO_SIZE = "com.telvivan.wxb.core.change_video_size";
	
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_AUDIO = "audio";
	public static final String TYPE_VIDEO = "video";
	public static final String TYPE_IMAGE = "image";


	static {
		// 通话失败原因
		dialState.put(300211, "余额不足");
		// Insertion order carries no meaning, because HashMap lookup uses the key alone and its
		// iteration order is unspecified.
		dialState.put(300212, "对方正忙");
		dialState.put(300213, "对方拒绝");
		dialState.put(300214, "被叫号码不在线");
		dialState.put(300217, "被号账户被冻结");
		dialState.put(300216, "账户被冻结");
		dialState.put(300218, "主号账户过期");
		dialState.put(300219, "不能拨打自己绑定号码");
		dialState.put(300220, "呼叫请求超时");
		dialState.put(300221, "对方无人应答");
		dialState.put(300222, "被叫不在线,转直拨");
		dialState.put(300247, "对方正在响铃");
		dialState.put(300223, "鉴权失败(TCP未认证)");
		dialState.put(300210, "服务器错误");
		// Code 300221 was already put above; put() replaces the value, so the table keeps this
		// later text.
		dialState.put(300221, "被叫方没有应答");
		dialState.put(300225, "自己挂断电话");
		dialState.put(300226, "对方挂断电话");
		dialState.put(300267, "2G不能拨打免费、直拨、视频和智能通话");
		// Code 300213 is put a second time, so its lookup returns this longer "refused to answer"
		// wording.
		dialState.put(300213, "对方拒绝接听");
		// Code 300211 is put again with the same text, leaving its entry unchanged.
		dialState.put(300211, "余额不足");
		dialState.put(300248, "自己拒绝接听");
		dialState.put(300249, "该设备不支持视频通话");

		// xmpp错误状态
		xmppState.put(500001, "网络请求失败");
		// Values are user-facing Chinese text; 500001 above reads as a failed network request.
		xmppState.put(500002, "xmpp未登录");
		xmppState.put(500003, "未绑定到xmpp能力");
		xmppState.put(500004, "未连接网络");
		xmppState.put(500005, "网络返回错误");
		xmppState.put(500006, "未绑定到voip能力");
		xmppState.put(500007, "yzx未登录");
		xmppState.put(500008, "拨打的client号码为空");
		xmppState.put(500009, "绑定的远程服务为空");
		
		
		//通知栏显示的状态
		anlBarStatus.put(ANLBAR_STATUS_BOOT_COMPLETE, "欢迎进入易孝宝的世界");
		// The keys are the constants rather than literals, so the table stays in step if a
		// constant's value changes.
		anlBarStatus.put(ANLBAR_STATUS_RADIO_OPENED, "网络/调频 收音机已打开");
		anlBarStatus.put(ANLBAR_STATUS_RADIO_INTERNET_ERROR, "网络有问题，为您切换到调频收音机");
		anlBarStatus.put(ANLBAR_STATUS_RADIO_FM_ERROR, "收音机室内信号较差，为您切换到网络收音机");
		anlBarStatus.put(ANLBAR_STATUS_RADIO_FM_LESS, "收音机的电台数量太少，是否切换到网络收音机");
		anlBarStatus.put(ANLBAR_STATUS_RADIO_CLOSED, "收音机已关闭");
		anlBarStatus.put(ANLBAR_STATUS_RADIO_BACKGROUND, "收音机将持续播放");
		anlBarStatus.put(ANLBAR_STATUS_WIFI_CONNECTED, "已连接无线网络，可以畅通使用");
		anlBarStatus.put(ANLBAR_STATUS_WIFI_DISCONNECTED, "无线网络已经断开，正在尝试连接移动网络");
		anlBarStatus.put(ANLBAR_STATUS_3G_CONNECTED, "移动网络已连接");
		anlBarStatus.put(ANLBAR_STATUS_INTERNET_STATUS_BAD, "当前网络情况不好，可能出现卡顿现象");
		anlBarStatus.put(ANLBAR_STATUS_UPAN_MOUNTED, "检测到U盘插入，请选择查看的类型");
		anlBarStatus.put(ANLBAR_STATUS_UPAN_UNMOUNTED, "U盘已经被拔出");
		anlBarStatus.put(ANLBAR_STATUS_CHAT_FIRST_ENTER, "您好，请选择您要进入的操作");
		anlBarStatus.put(ANLBAR_STATUS_CHAT_FIRST_SHOW_FRIENDLIST, "选择您要联系的好友");
		anlBarStatus.put(ANLBAR_STATUS_CHAT_FRIEND_NOT_NOLINE, "好友不在线，无法视频聊天，是否直接打电话呢？");
		anlBarStatus.put(ANLBAR_STATUS_CHAT_3G_STATE, "当前处于移动网络，无法使用视频聊天功能");
		anlBarStatus.put(ANLBAR_STATUS_CHAT_INTERNET_STATUS_BAD, "当前网络较慢，可能会导致视频聊天卡顿，建议使用电话功能呼叫");
		anlBarStatus.put(ANLBAR_STATUS_CHAT_INTERNET_NOT_AVALIABLE, "当前网络不通，无法使用视频聊天/多人聊天功能，是否直接电话呼叫？");
		
	}

}
