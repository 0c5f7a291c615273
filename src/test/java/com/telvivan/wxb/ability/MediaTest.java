/*
 * Runs media send and receive against a local media server and the core service, checking callback
 * order, failure reasons, and what the service stores and sends. Each test starts logged in with
 * XMPP open. Its 50,000 bytes come from a fixed seed, so the bytes fetched after upload or
 * download can be compared exactly.
 */
package com.telvivan.wxb.ability;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvivan.wxb.CoreTestBase;
import com.telvivan.wxb.service.MediaServer;
import com.telvivan.wxb.xmpp.ANLMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Random;

public class MediaTest extends CoreTestBase {

	private final MediaServer media = new MediaServer();
	private final byte[] bytes = new byte[50000];

	@Before
	public void openWithMedia() throws Exception {
		media.start();
		new Random(7).nextBytes(bytes);
		core.userName = "alice";
		core.token = "t0ken";
		core.login = true;
		openXmpp();
	}

	@After
	public void stopMedia() {
		media.stop();
	}

	@Test
	public void sentImageIsUploadedAndItsUrlSent() throws Exception {
		File image = new File(app.getCacheDir(), "photo.png");
		Files.write(image.toPath(), bytes);
		XmppFunc.sendXmppMedia("bob", image.getPath(), "image");
		idle();
		await("onSendMediaEnd");

		// Index 0 holds a call recorded while opening XMPP, so the first media callback is
		// expected at index 1.
		assertEquals("onSendMediaStart", calls.names.get(1));
		assertTrue(calls.names.contains("onSendMediaProgress"));
		ANLMessage end = calls.last("onSendMediaEnd");
		assertEquals(0, end.getReason());
		assertEquals(100, end.getProgress());
		assertEquals(100, core.messages.get(0).getProgress());
		String body = core.sent.get(0).second;
		// bodyToWebUrl is expected to pull the uploaded URL back out of the img tags, so fetching
		// it proves the bytes arrived intact.
		assertTrue(body, body.matches("\\[img\\]https://media\\.example/files/\\w+\\.png\\[/img\\]"));
		try (InputStream in = new URL(AbilityUtils.bodyToWebUrl("image", body)).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	@Test
	public void sentMediaWithNoFileEndsWithNoUrl() throws Exception {
		XmppFunc.sendXmppMedia("bob", new File(app.getCacheDir(), "none.png").getPath(), "image");
		idle();
		await("onSendMediaEnd");
		// A missing file is expected to end with reason 500005, still store the message, and send
		// nothing.
		assertEquals(500005, ((ANLMessage) calls.last("onSendMediaEnd")).getReason());
		assertEquals(500005, core.messages.get(0).getReason());
		assertTrue(core.sent.isEmpty());
	}

	@Test
	public void sentMediaUnboundOrToADeadServiceEndsFailed() throws Exception {
		String path = new File(app.getCacheDir(), "none.png").getPath();
		XmppFunc.sendXmppMedia("bob", path, "image");
		idle();
		XmppOperate.doUnbind(app);
		await("onSendMediaEnd");
		assertEquals(500005, ((ANLMessage) calls.last("onSendMediaEnd")).getReason());

		// Called directly while unbound, sendMedia is expected to fail at once with 500002, so no
		// wait is needed.
		XmppOperate.sendMedia(app, "bob", path, "image");
		ANLMessage failed = calls.last("onSendMediaEnd");
		assertEquals(500002, failed.getReason());
		XmppOperate.sendMediaMessage("bob", "[img]https://media.example/files/m1.png[/img]", app, failed);
		assertEquals(3, Collections.frequency(calls.names, "onSendMediaEnd"));

		XmppOperate.bindXmpp(app);
		idle();
		// With the service marked dead, the send fails at once with 500002 and stores nothing
		// beyond the first send's message.
		core.dead = true;
		XmppFunc.sendXmppMedia("bob", path, "image");
		assertEquals(500002, ((ANLMessage) calls.last("onSendMediaEnd")).getReason());
		assertEquals(1, core.messages.size());
		assertTrue(core.sent.isEmpty());
	}

	@Test
	public void receivedWhileUnboundStillReachesTheListener() throws Exception {
		XmppOperate.doUnbind(app);
		receive("bob", "hi");
		assertEquals("hi", ((ANLMessage) calls.last("onReceiveMessage")).getBody());
		receive("bob", "[img]" + media.store(".jpg", bytes) + "[/img]");
		await("onReceiveMediaEnd");
		assertEquals(100, ((ANLMessage) calls.last("onReceiveMediaEnd")).getProgress());
	}

	@Test
	public void receivedImageIsDownloadedToItsLocalPath() throws Exception {
		receive("bob", "[img]" + media.store(".jpg", bytes) + "[/img]");
		await("onReceiveMediaEnd");

		assertEquals("onReceiveMediaStart", calls.names.get(1));
		ANLMessage end = calls.last("onReceiveMediaEnd");
		assertEquals(100, end.getProgress());
		// The file lands in a folder named for the sender under the files directory, with the
		// server's file name, here m1.jpg.
		assertEquals(new File(new File(app.getFilesDir(), "bob"), "m1.jpg").getPath(), end.getUrl());
		assertArrayEquals(bytes, Files.readAllBytes(new File(end.getUrl()).toPath()));
		ANLMessage stored = core.messages.get(0);
		assertEquals("image", stored.getType());
		assertEquals(1, stored.getFlag());
		assertEquals(100, stored.getProgress());
		assertEquals(end.getUrl(), stored.getUrl());
	}

	@Test
	public void receivedMediaThatTheServerLacksFails() throws Exception {
		receive("bob", "[audio]https://media.example/files/gone.amr[/audio]");
		await("onReceiveMediaEnd");
		// A URL the server lacks ends with reason 500001, and the message is still stored with its
		// audio type.
		assertEquals(500001, ((ANLMessage) calls.last("onReceiveMediaEnd")).getReason());
		assertEquals(500001, core.messages.get(0).getReason());
		assertEquals("audio", core.messages.get(0).getType());
		assertEquals("网络请求失败", ANLDefineAction.xmppState.get(500001));
	}
}
