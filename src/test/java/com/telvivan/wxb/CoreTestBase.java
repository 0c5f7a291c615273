/*
 * Gives each Robolectric test the application and a started core service, and helpers to open XMPP
 * with recording listeners, deliver an incoming message broadcast, set the front task and wait for
 * listener calls. Helpers that trigger posted work idle the main looper, so that work has run
 * before the test asserts. XMPP and VoIP are both closed after every test.
 */
package com.telvivan.wxb;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.telvivan.wxb.ability.IMessageListener;
import com.telvivan.wxb.ability.IXmppState;
import com.telvivan.wxb.ability.XmppFunc;
import com.telvivan.wxb.service.CoreServiceHost;
import com.telvivan.wxb.service.RemoteCallService;
import com.telvivan.wxb.yzx.VoipFunc;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/** A caller app bound to the stand-in core service, with listeners that record what reaches them. */
@RunWith(RobolectricTestRunner.class)
public abstract class CoreTestBase {

	protected Application app;
	protected RemoteCallService core;
	protected final Calls calls = new Calls();

	@Before
	public void startCore() {
		app = RuntimeEnvironment.getApplication();
		core = CoreServiceHost.start();
	}

	@After
	public void closeBoth() {
		XmppFunc.getInstance().closeXmpp(app);
		VoipFunc.getInstance().closeVoip(app);
	}

	protected void openXmpp() {
		// The listeners are set before openXmpp, so any callback fired while opening is recorded
		// in calls.
		XmppFunc.setXmppStateListener(calls.of(IXmppState.class));
		XmppFunc.setMessageListener(calls.of(IMessageListener.class));
		XmppFunc.getInstance().openXmpp(app);
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The core app's broadcast of a message from username, handled before this returns. */
	protected void receive(String username, String body) {
		app.sendBroadcast(new Intent("android.intent.action.ani_xmpp_msg").putExtra("username", username).putExtra("body", body));
		idle();
	}

	/** Puts an activity of that package in front. */
	protected void front(String packageName, String activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, activity);
		// The shadow ActivityManager then reports this single task as its whole list of running
		// tasks, so it is the top one.
		shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
	}

	/** Idles the main looper until the named listener call has come, from work on another thread. */
	protected void await(String call) throws InterruptedException {
		// Polls up to 500 times with 20 ms sleeps, about 10 seconds, and idles each round so that
		// results posted back to the main looper are delivered.
		for (int i = 0; i < 500 && !calls.names.contains(call); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(call + " never came; calls: " + calls.names, calls.names.contains(call));
	}
}
