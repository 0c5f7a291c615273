package com.telvivan.wxb.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.telvivan.wxb.ability.ANLBar;
import com.telvivan.wxb.ability.IMessageListener;
import com.telvivan.wxb.ability.IXmppState;
import com.telvivan.wxb.ability.XmppFunc;
import com.telvivan.wxb.service.CoreServiceHost;
import com.telvivan.wxb.service.MediaServer;
import com.telvivan.wxb.service.RemoteCallService;
import com.telvivan.wxb.xmpp.ANLMessage;
import com.telvivan.wxb.yzx.IVoipListener;
import com.telvivan.wxb.yzx.VoipFunc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

/** A chat app's use of the library, printed step by step: mvn -B test -Dtest=AbilityExample */
@RunWith(RobolectricTestRunner.class)
public class AbilityExample {

	/**
	 * Method names separated by spaces, never cleared, so a search matches any call heard earlier
	 * in the session.
	 */
	private static final StringBuilder heard = new StringBuilder();

	/**
	 * Prints a message's fields on one line; any other argument is printed with String.valueOf, so
	 * a null prints as the text null.
	 */
	private static String show(Object value) {
		if (!(value instanceof ANLMessage)) {
			return String.valueOf(value);
		}
		ANLMessage m = (ANLMessage) value;
		return "#" + m.getId() + " " + m.getUsername() + " flag=" + m.getFlag() + " \"" + m.getBody() + "\" reason="
				+ m.getReason() + " progress=" + m.getProgress();
	}

	private static Object printer(Class<?>... types) {
		return Proxy.newProxyInstance(AbilityExample.class.getClassLoader(), types, (proxy, method, args) -> {
			// Only the first argument is printed.
			System.out.println("  <- " + method.getName() + (args == null ? "" : " " + show(args[0])));
			heard.append(method.getName()).append(' ');
			return null;
		});
	}

	/**
	 * Polls up to 500 times at 20 ms, about ten seconds. The sleep lets background work such as
	 * the upload progress, and the idle runs callbacks posted to the main looper. If the call
	 * never comes, the method returns without failing.
	 */
	private static void idleUntil(String call) throws InterruptedException {
		for (int i = 0; i < 500 && heard.indexOf(call) < 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void chatAppSession() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The service must be started before openXmpp, so the bind finds its binder.
		RemoteCallService core = CoreServiceHost.start();
		core.userName = "alice";
		core.token = "t0ken";
		core.login = true;
		core.clientNumber = "60001";
		core.yzxLogin = true;
		MediaServer media = new MediaServer();
		media.start();
		// The same proxy is cast to each interface below.
		Object listener = printer(IXmppState.class, IMessageListener.class, IVoipListener.class);

		System.out.println("openXmpp");
		XmppFunc.setXmppStateListener((IXmppState) listener);
		XmppFunc.setMessageListener((IMessageListener) listener);
		XmppFunc.getInstance().openXmpp(app);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("  user " + XmppFunc.getUserName() + ", logged in " + XmppFunc.isLogin());

		System.out.println("sendXmppMessage bob \"hello\"");
		XmppFunc.sendXmppMessage("bob", "hello");

		File image = new File(app.getCacheDir(), "photo.png");
		// The file holds 2048 zero bytes; only its size and its extension matter for the upload.
		Files.write(image.toPath(), new byte[2048]);
		System.out.println("sendXmppMedia bob " + image.getName());
		XmppFunc.sendXmppMedia("bob", image.getPath(), "image");
		// Media sending finishes in the background, so the example waits for the end callback
		// before reading core.sent.
		idleUntil("onSendMediaEnd");
		System.out.println("  core sent " + core.sent);

		System.out.println("core app broadcasts a text from bob");
		// The action and the username and body extras imitate a text delivered by the core app.
		app.sendBroadcast(new Intent("android.intent.action.ani_xmpp_msg").putExtra("username", "bob")
				.putExtra("body", "hi alice"));
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("history with bob:");
		for (ANLMessage message : XmppFunc.getMessageByName("bob")) {
			System.out.println("  " + show(message));
		}
		System.out.println("  unread from bob: " + XmppFunc.getUnreadCount("bob"));

		System.out.println("ANLBar show");
		new ANLBar("bob sent a message", "", "", "", null, null, null).show();
		for (RemoteCallService.Shown shown : core.notifications.values()) {
			System.out.println("  core shows \"" + shown.notification.getContent() + "\"");
		}

		System.out.println("openVoip and dial 60002");
		VoipFunc.setVoipListener((IVoipListener) listener);
		VoipFunc.getInstance().openVoip(app);
		shadowOf(Looper.getMainLooper()).idle();
		VoipFunc.getInstance().dial("60002", 1);
		System.out.println("  client " + VoipFunc.getClientNumber() + ", core dialled " + core.dialled);

		XmppFunc.getInstance().closeXmpp(app);
		VoipFunc.getInstance().closeVoip(app);
		media.stop();
		System.out.println("closed; user now " + XmppFunc.getUserName());
	}
}
