package com.telvivan.wxb.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Pair;

import com.telvivan.wxb.CoreTestBase;
import com.telvivan.wxb.xmpp.ANLMessage;
import com.telvivan.wxb.xmpp.FriendInfo;
import com.telvivan.wxb.xmpp.IANLLocationListener;
import com.telvivan.wxb.xmpp.IFriendOperateListener;
import com.telvivan.wxb.xmpp.IFriendUpdateListener;
import com.telvivan.wxb.xmpp.IRefreshFriendCallBack;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class XmppFuncTest extends CoreTestBase {

	/**
	 * Sets the account on the service side only; XmppFunc sees none of it until openXmpp has
	 * bound.
	 */
	private void signIn() {
		core.userName = "alice";
		core.token = "t0ken";
		core.password = "secret";
		core.login = true;
	}

	/**
	 * Builds a message as the receiver would store it: flag 1 marks it received, and haveShow is
	 * left as is. The unread counts below show that it reads as 0, which counts as unread.
	 */
	private static ANLMessage received(String from, String body) {
		ANLMessage message = new ANLMessage();
		message.setUsername(from);
		message.setBody(body);
		message.setType(ANLDefineAction.TYPE_TEXT);
		message.setFlag(1);
		// The chat time orders getRecentFriendList, newest first.
		message.setChattime(System.currentTimeMillis());
		return message;
	}

	@Test
	public void openXmppBindsChecksTheScreenInFrontAndCloseUnbinds() {
		signIn();
		front("com.telvivan.wxb.chat", "com.telvivan.wxb.chat.activity.MainActivity");
		openXmpp();
		// Right after the bind, the bind event is the only call the listeners have heard.
		assertEquals(Collections.singletonList("onBindXmppSucess"), calls.names);
		// The front package is not checked at bind time; it is checked only after 500 ms of
		// main-looper time.
		assertNull(core.checkedPackage);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("com.telvivan.wxb.chat", core.checkedPackage);

		// Closing drops the cached user name and clears the static listeners held in XmppOperate.
		XmppFunc.getInstance().closeXmpp(app);
		assertNull(XmppFunc.getUserName());
		assertNull(XmppOperate.iXmppState);
		assertNull(XmppOperate.MessageListener);
	}

	@Test
	public void openXmppSkipsTheCheckForSettingsAndTheBindEventWithoutUser() {
		// With the settings package in front and no user signed in, there is no bind event and no
		// check, even after a full second.
		front("com.telvivan.wxb.settings", "com.telvivan.wxb.settings.MainActivity");
		openXmpp();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Collections.emptyList(), calls.names);
		assertNull(core.checkedPackage);
	}

	@Test
	public void accountComesFromTheServiceOnceBound() {
		signIn();
		// Before the bind these read null and false, although the service already holds the
		// account.
		assertNull(XmppFunc.getUserName());
		assertFalse(XmppFunc.isLogin());
		openXmpp();
		assertEquals("alice", XmppFunc.getUserName());
		assertEquals("t0ken", XmppFunc.getUserToken());
		assertEquals("secret", XmppFunc.getPassword());
		assertTrue(XmppFunc.isLogin());
	}

	@Test
	public void sendTextIsSentSavedAndReported() {
		signIn();
		XmppFunc.setXmppStateListener(calls.of(IXmppState.class));
		// Before openXmpp, sending only raises onXmppNotOpen. core.sent below holds a single pair,
		// so this send never reached the service.
		XmppFunc.sendXmppMessage("bob", "hi");
		assertEquals(Collections.singletonList("onXmppNotOpen"), calls.names);

		openXmpp();
		XmppFunc.sendXmppMessage("bob", "hi");
		assertEquals(Collections.singletonList(Pair.create("bob", "hi")), core.sent);
		ANLMessage sent = calls.last("onSendMessage");
		assertEquals(1, sent.getId());
		assertEquals("hi", sent.getBody());
		// An outgoing message has flag 0 and haveShow 1, so it never counts as unread; reason 0
		// marks success.
		assertEquals(0, sent.getFlag());
		assertEquals(1, sent.getHaveShow());
		assertEquals(0, sent.getReason());
		assertEquals(0, core.messages.get(0).getFlag());
	}

	@Test
	public void sendTextReportsNoNetworkAndLoggedOut() {
		signIn();
		openXmpp();
		// With no active network, the send fails with 500004, yet the message is still saved with
		// that reason, so history shows the failure.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		XmppFunc.sendXmppMessage("bob", "one");
		ANLMessage failed = calls.last("onSendMessage");
		assertEquals(500004, failed.getReason());
		assertEquals(500004, core.messages.get(0).getReason());
		// ANLDefineAction.xmppState maps each failure reason to display text.
		assertEquals("未连接网络", ANLDefineAction.xmppState.get(failed.getReason()));

		// Logged out on the service side, the reason becomes 500002 instead.
		core.login = false;
		XmppFunc.sendXmppMessage("bob", "two");
		failed = calls.last("onSendMessage");
		assertEquals(500002, failed.getReason());
		assertEquals("xmpp未登录", ANLDefineAction.xmppState.get(failed.getReason()));
	}

	@Test
	public void sendTextBeforeTheBindOrToADeadServiceReportsAFailure() {
		signIn();
		XmppFunc.setMessageListener(calls.of(IMessageListener.class));
		// openXmpp without idling: the bind has not completed, so the early send reports 500002
		// and nothing is saved.
		XmppFunc.getInstance().openXmpp(app);
		XmppFunc.sendXmppMessage("bob", "early");
		assertEquals(500002, ((ANLMessage) calls.last("onSendMessage")).getReason());
		assertTrue(core.messages.isEmpty());

		idle();
		// Once dead is set, every binder call throws DeadObjectException; the send then reports
		// 500009 and keeps its body.
		core.dead = true;
		XmppFunc.sendXmppMessage("bob", "late");
		ANLMessage failed = calls.last("onSendMessage");
		assertEquals("late", failed.getBody());
		assertEquals(500009, failed.getReason());
	}

	@Test
	public void historyAndUnreadCountsFallAfterSetReadState() {
		signIn();
		openXmpp();
		XmppFunc.saveMessage(received("bob", "a"));
		XmppFunc.saveMessage(received("bob", "b"));
		XmppFunc.saveMessage(received("carol", "c"));
		// History holds only bob's messages, in save order.
		List<ANLMessage> history = XmppFunc.getMessageByName("bob");
		assertEquals(2, history.size());
		assertEquals("a", history.get(0).getBody());
		assertEquals("b", history.get(1).getBody());
		assertEquals(2, XmppFunc.getUnreadCount("bob"));
		// The total of 3 covers bob and carol alike, despite the name argument.
		assertEquals(3, XmppFunc.getAllUnreadCount("bob"));
		// The newest unread message wins, and carol's was saved last.
		assertEquals("carol", XmppFunc.getLastUnreadNumber());

		// After carol's messages are read, the newest unread one is bob's; once bob's are read
		// too, the result is an empty string, not null.
		assertTrue(XmppFunc.setReadState("carol"));
		assertEquals(2, XmppFunc.getAllUnreadCount("bob"));
		assertEquals("bob", XmppFunc.getLastUnreadNumber());
		XmppFunc.setReadState("bob");
		assertEquals(0, XmppFunc.getUnreadCount("bob"));
		assertEquals("", XmppFunc.getLastUnreadNumber());
	}

	@Test
	public void friendsAreAddedRefreshedUpdatedAndFound() {
		final List<String> added = new ArrayList<>();
		IFriendOperateListener operate = new IFriendOperateListener.Stub() {
			public void onAddSuccess(String chatNumber) {
				added.add("onAddSuccess " + chatNumber);
			}
			public void onAddError(String chatNumber, String error) {
				added.add("onAddError " + chatNumber + " " + error);
			}
		};
		// Before the bind, addFriend reports an error through the listener rather than throwing.
		XmppFunc.addFriend("bob", operate);
		assertEquals(Collections.singletonList("onAddError bob 未绑定到xmpp能力"), added);

		signIn();
		openXmpp();
		XmppFunc.addFriend("bob", operate);
		XmppFunc.addFriend("carol", operate);
		assertEquals(Arrays.asList("onAddError bob 未绑定到xmpp能力", "onAddSuccess bob", "onAddSuccess carol"), added);

		// The callbacks run before each call returns, so the array is filled by the time the next
		// assertion reads it.
		final Object[] got = new Object[2];
		XmppFunc.refreshFriend(new IRefreshFriendCallBack.Stub() {
			public void onRefreshSuccess(List<FriendInfo> friendlist) {
				got[0] = friendlist;
			}
			public void onRefreshError(String error) {
			}
		});
		assertEquals(2, ((List<?>) got[0]).size());
		XmppFunc.updateFriend("carol", new IFriendUpdateListener.Stub() {
			public void onUpdateSuccess(FriendInfo friendInfo) {
				got[1] = friendInfo.getNumber();
			}
			public void onUpdateError(String error) {
			}
		});
		assertEquals("carol", got[1]);

		assertEquals(2, XmppFunc.getLocalFriendlist().size());
		assertEquals("bob", XmppFunc.getLocalFriendByNumber("bob").getNumber());
		assertFalse(XmppFunc.friendNeedRefresh("bob"));
		// Only a number that is not among the local friends needs a refresh.
		assertTrue(XmppFunc.friendNeedRefresh("dave"));
		// Only carol has a message, so she is the one recent friend; bob has never chatted and is
		// left out.
		XmppFunc.saveMessage(received("carol", "hello"));
		List<FriendInfo> recent = XmppFunc.getRecentFriendList();
		assertEquals(1, recent.size());
		assertEquals("carol", recent.get(0).getNumber());
	}

	@Test
	public void avatarAndLocationComeFromTheService() {
		final String[] heard = new String[1];
		IANLLocationListener listener = new IANLLocationListener.Stub() {
			public void onLocation(String location) {
				heard[0] = location;
			}
		};
		// Unbound, both calls return empty strings.
		assertEquals("", XmppFunc.getUserAvatar("alice"));
		assertEquals("", XmppFunc.getUserLocation(listener));
		signIn();
		core.avatar = "https://media.example/files/alice.png";
		core.location = "Hangzhou";
		openXmpp();
		assertEquals("https://media.example/files/alice.png", XmppFunc.getUserAvatar("alice"));
		assertEquals("Hangzhou", XmppFunc.getUserLocation(listener));
		// The location is both returned and pushed to the listener.
		assertEquals("Hangzhou", heard[0]);
	}

	@Test
	public void speechSettingsComeBackAndSpeakingStops() throws Exception {
		signIn();
		openXmpp();
		// The voice settings come back as JSON: canspeak as an int, the rest as the strings given.
		XmppFunc.setGlobalVoiceConfig(1, "0", "80", "60");
		JSONObject config = new JSONObject(XmppFunc.getGlobalVoiceConfig());
		assertEquals(1, config.getInt("canspeak"));
		assertEquals("0", config.getString("person"));
		assertEquals("80", config.getString("volume"));
		assertEquals("60", config.getString("speed"));

		new ANLBar("吃药时间到了", "", "", "", null, null, null).show();
		assertTrue(core.speaking);
		XmppFunc.stopSpeaking();
		assertFalse(core.speaking);
	}

	@Test
	public void disturbConfigComesBackAsSetAndMinusOneUnbound() {
		// Unbound gives -1, which stays distinct from any value set after the bind.
		assertEquals(-1, XmppFunc.getDisturbConfig());
		signIn();
		openXmpp();
		XmppFunc.setDisturbConfig(1);
		assertEquals(1, XmppFunc.getDisturbConfig());
		XmppFunc.setDisturbConfig(0);
		assertEquals(0, XmppFunc.getDisturbConfig());
	}
}
