/*
 * Stand-in for the core app's service (package com.telvivan.wxb.core, service
 * com.telvivan.wxb.service.RemoteCallService), which is another program and can't be had here. It
 * keeps its state in memory: the signed-in user, the message store, the friends, the notification
 * windows, the speech and quiet settings, and what was sent and dialled, so that the host's part of a
 * test can set the user and read what the library asked for. No XMPP, VoIP or speech engine is behind it.
 */
package com.telvivan.wxb.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Pair;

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

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RemoteCallService extends Service {

	/** A notification window that is showing, with the listeners of its buttons. */
	public static class Shown {
		public ANLNotification notification;
		public IANLPostiveClickListener postive;
		public IANLNegativeClickListener negative;
		public IANLSureClickListener sure;
	}

	// The signed-in user, set by the host's part.
	public String userName = "";
	public String token;
	public String password;
	public boolean login;
	public String clientNumber = "";
	public boolean yzxLogin;
	public String avatar = "";
	public String location = "";

	// What the library asked for, read by the host's part.
	public final List<Pair<String, String>> sent = new ArrayList<>();
	public final List<Pair<String, Integer>> dialled = new ArrayList<>();
	public String checkedPackage;
	public final List<ANLMessage> messages = new ArrayList<>();
	public final List<FriendInfo> friends = new ArrayList<>();
	public final Map<String, Shown> notifications = new LinkedHashMap<>();
	public boolean speaking;
	public int disturb;
	public boolean dead;
	private final JSONObject voiceConfig = new JSONObject();

	private FriendInfo findFriend(String number) {
		for (FriendInfo friend : friends) {
			if (friend.getNumber().equals(number)) {
				return friend;
			}
		}
		return null;
	}

	private static boolean isUnread(ANLMessage message) {
		return message.getFlag() == 1 && message.getHaveShow() == 0;
	}

	private static int countUnread(List<ANLMessage> list) {
		int count = 0;
		for (ANLMessage message : list) {
			if (isUnread(message)) {
				count++;
			}
		}
		return count;
	}

	/** The stored messages with that friend, in order. */
	private List<ANLMessage> withFriend(String number) {
		List<ANLMessage> list = new ArrayList<>();
		for (ANLMessage message : messages) {
			if (message.getUsername().equals(number)) {
				list.add(message);
			}
		}
		return list;
	}

	private long lastChat(String number) {
		long last = -1;
		for (ANLMessage message : withFriend(number)) {
			last = Math.max(last, message.getChattime());
		}
		return last;
	}

	private final IRemoteCallService.Stub binder = new IRemoteCallService.Stub() {
		public String getUserName() {
			return userName;
		}
		public String getToken() {
			return token;
		}
		public String getPassword() {
			return password;
		}
		public boolean isLogin() {
			return login;
		}
		public void sendMsg(String to, String body) {
			if (login) {
				sent.add(Pair.create(to, body));
			}
		}
		public ANLMessage saveMessage(ANLMessage anlMessage) {
			anlMessage.setId(messages.size() + 1);
			messages.add(anlMessage);
			return anlMessage;
		}
		public void updateMessage(ANLMessage anlMessage) {
			messages.set(anlMessage.getId() - 1, anlMessage);
		}
		public void checkAct(String packageName) {
			checkedPackage = packageName;
		}
		public void addFriend(String chatNumber, IFriendOperateListener listener) throws RemoteException {
			if (TextUtils.isEmpty(chatNumber) || findFriend(chatNumber) != null) {
				listener.onAddError(chatNumber, "好友已存在或号码为空");
				return;
			}
			FriendInfo friend = new FriendInfo();
			friend.setNumber(chatNumber);
			friend.setNickname(chatNumber);
			friends.add(friend);
			listener.onAddSuccess(chatNumber);
		}
		public void refreshFriendList(IRefreshFriendCallBack callBack) throws RemoteException {
			callBack.onRefreshSuccess(new ArrayList<>(friends));
		}
		public void updateFriendInfo(String chatNumber, IFriendUpdateListener listener) throws RemoteException {
			FriendInfo friend = findFriend(chatNumber);
			if (friend == null) {
				listener.onUpdateError("没有这个好友");
			} else {
				listener.onUpdateSuccess(friend);
			}
		}
		public List<ANLMessage> getMessageByFriend(String chatNumber) {
			return withFriend(chatNumber);
		}
		public int getUnreadCount(String chatNumber) {
			return countUnread(withFriend(chatNumber));
		}
		public int getAllUnreadCount() {
			return countUnread(messages);
		}
		public String getLastUnreadNumber() {
			for (int i = messages.size() - 1; i >= 0; i--) {
				if (isUnread(messages.get(i))) {
					return messages.get(i).getUsername();
				}
			}
			return "";
		}
		public boolean setReadState(String chatNumber) {
			for (ANLMessage message : withFriend(chatNumber)) {
				message.setHaveShow(1);
			}
			return true;
		}
		public void showAnlNotification(ANLNotification anlNotification, IANLPostiveClickListener postiveListener,
				IANLNegativeClickListener negativeListener, IANLSureClickListener sureListener) {
			Shown shown = new Shown();
			shown.notification = anlNotification;
			shown.postive = postiveListener;
			shown.negative = negativeListener;
			shown.sure = sureListener;
			notifications.put(anlNotification.getId(), shown);
			if (anlNotification.getPlaysound() == 1) {
				speaking = true;
			}
		}
		public void closeAnlNotification(ANLNotification anlNotification) {
			notifications.remove(anlNotification.getId());
		}
		public List<FriendInfo> getLocalFriendList() {
			return friends;
		}
		public FriendInfo getLocalFriendbynumber(String chatNumber) {
			return findFriend(chatNumber);
		}
		public boolean friendNeedRefresh(String chatNumber) {
			return findFriend(chatNumber) == null;
		}
		public List<FriendInfo> getRecentFriendList() {
			List<FriendInfo> recent = new ArrayList<>();
			for (FriendInfo friend : friends) {
				if (lastChat(friend.getNumber()) >= 0) {
					recent.add(friend);
				}
			}
			recent.sort((a, b) -> Long.compare(lastChat(b.getNumber()), lastChat(a.getNumber())));
			return recent;
		}
		public String getAvatar() {
			return avatar;
		}
		public String getUserLocation(IANLLocationListener listener) throws RemoteException {
			if (listener != null) {
				listener.onLocation(location);
			}
			return location;
		}
		public void stopSpeaking() {
			speaking = false;
		}
		public void setGlobalVoiceConfig(int canspeak, String person, String volume, String speed) {
			try {
				voiceConfig.put("canspeak", canspeak).put("person", person).put("volume", volume).put("speed", speed);
			} catch (JSONException e) {
				throw new IllegalArgumentException(e);
			}
		}
		public String getGlobalVoiceConfig() {
			return voiceConfig.toString();
		}
		public void setDisturbConfig(int candisturb) {
			disturb = candisturb;
		}
		public int getDisturbConfig() {
			return disturb;
		}
		public String getClientNumber() {
			return clientNumber;
		}
		public boolean isYzxLogin() {
			return yzxLogin;
		}
		public void dialYzx(String number, int type) {
			dialled.add(Pair.create(number, type));
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
