/*
 * Checks that broadcasts sent through the application reach the library's receivers. Login and
 * login-error actions become calls on the XMPP state listener, and VoIP login actions become calls
 * on the VoIP listener. An incoming text broadcast is saved in the core service and reported to
 * the message listener. Depending on the sender and the screen in front, it also opens the core
 * app's receive activity. Every broadcast is followed by idle(), so receivers queued on the main
 * looper have run before the assertions read their effects.
 */
package com.telvivan.wxb.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.telvivan.wxb.CoreTestBase;
import com.telvivan.wxb.xmpp.ANLMessage;
import com.telvivan.wxb.yzx.IVoipListener;
import com.telvivan.wxb.yzx.VoipFunc;

import org.junit.Test;

import java.util.Arrays;

public class ReceiversTest extends CoreTestBase {

	/**
	 * Sends and then idles, so a test can assert straight after the call without waiting for
	 * delivery on the main looper.
	 */
	private void broadcast(Intent intent) {
		app.sendBroadcast(intent);
		idle();
	}

	@Test
	public void xmppLoginBroadcastsReachTheStateListener() {
		XmppFunc.setXmppStateListener(calls.of(IXmppState.class));
		broadcast(new Intent("com.telvivan.phone.wxb.LOGIN"));
		broadcast(new Intent("com.telvivan.phone.wxb.LOGIN_ERROR"));
		// The exact list shows that each broadcast produced one call, in send order, with nothing
		// else in between.
		assertEquals(Arrays.asList("onXmppLoginScuess", "onXmppLoginFailed"), calls.names);
	}

	@Test
	public void receivedTextIsSavedReportedAndOpensReceiveActivityInTheChatApp() {
		core.userName = "alice";
		openXmpp();
		front("com.telvivan.wxb.chat", "com.telvivan.wxb.chat.activity.MainActivity");
		receive("bob", "你好");

		ANLMessage stored = core.messages.get(0);
		assertEquals("bob", stored.getUsername());
		assertEquals("你好", stored.getBody());
		// Flag 1 marks a received message; sent messages carry flag 0 (see XmppFuncTest), and the
		// unread count depends on this.
		assertEquals(1, stored.getFlag());
		ANLMessage reported = calls.last("onReceiveMessage");
		// The listener gets the stored message, carrying the id the service gave it on save, not a
		// separate copy with its own id.
		assertEquals(stored.getId(), reported.getId());
		assertEquals(1, XmppFunc.getUnreadCount("bob"));
		// The receive activity belongs to the core app's package, even though the chat app's
		// screen was in front.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.telvivan.wxb.core", started.getComponent().getPackageName());
		assertEquals("com.telvivan.wxb.activity.ReceiveActivity", started.getComponent().getClassName());
		assertEquals("bob", started.getStringExtra("username"));
		assertEquals("你好", started.getStringExtra("content"));
	}

	@Test
	public void receivedTextWithoutUsernameOrInFriendChatOpensNothing() {
		core.userName = "alice";
		openXmpp();
		front("com.telvivan.wxb.chat", "com.telvivan.wxb.chat.activity.FriendChatActivity");
		// With an empty username nothing is saved, which the empty message list shows before the
		// second message arrives.
		receive("", "ignored");
		assertTrue(core.messages.isEmpty());
		receive("bob", "在聊天界面");
		assertEquals(1, core.messages.size());
		// In the friend chat screen the message is still saved, but no activity is started on top
		// of it.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void voipLoginBroadcastsReachTheVoipListener() {
		VoipFunc.setVoipListener(calls.of(IVoipListener.class));
		broadcast(new Intent("com.telvivan.yzx.login_success"));
		broadcast(new Intent("com.telvivan.yzx.login_error"));
		assertEquals(Arrays.asList("onVoipLoginSuccess", "onVoipLoginError"), calls.names);
	}
}
