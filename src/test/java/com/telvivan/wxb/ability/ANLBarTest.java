/*
 * Checks that ANLBar hands its content, button texts, priority, duration and three click stubs to
 * the bound core service. It also checks how repeated show calls and dismiss change the service's
 * map of notifications.
 */
package com.telvivan.wxb.ability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.telvivan.wxb.CoreTestBase;
import com.telvivan.wxb.service.RemoteCallService;
import com.telvivan.wxb.xmpp.ANLNotification;
import com.telvivan.wxb.xmpp.IANLNegativeClickListener;
import com.telvivan.wxb.xmpp.IANLPostiveClickListener;
import com.telvivan.wxb.xmpp.IANLSureClickListener;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ANLBarTest extends CoreTestBase {

	@Test
	public void showHandsTheNotificationAndItsButtonsToTheService() throws Exception {
		core.userName = "alice";
		openXmpp();
		final List<String> pressed = new ArrayList<>();
		// All three button texts are non-empty here and the test expects button type 3, while the
		// resident bar below, with empty texts, expects 0.
		ANLBar bar = new ANLBar("要出门吗？", "好", "不", "知道了", new IANLPostiveClickListener.Stub() {
			public void onPostiveClick() {
				pressed.add("postive");
			}
		}, new IANLNegativeClickListener.Stub() {
			public void onNegativeClick() {
				pressed.add("negative");
			}
		}, new IANLSureClickListener.Stub() {
			public void onSureClick() {
				pressed.add("sure");
			}
		});
		bar.setPriority(3);
		bar.show();

		assertEquals(1, core.notifications.size());
		RemoteCallService.Shown shown = core.notifications.values().iterator().next();
		ANLNotification notification = shown.notification;
		assertEquals("要出门吗？", notification.getContent());
		assertEquals(3, notification.getButtontype());
		assertEquals(3, notification.getPriority());
		assertEquals(0, notification.getLasttime());
		assertEquals("好", notification.getPostive());
		assertEquals("不", notification.getNegative());
		assertEquals("知道了", notification.getSure());
		// Invoking the stubs that the service holds must reach these local listeners, in the order
		// they are pressed.
		shown.postive.onPostiveClick();
		shown.negative.onNegativeClick();
		shown.sure.onSureClick();
		assertEquals(Arrays.asList("postive", "negative", "sure"), pressed);

		// After a 2 ms pause a second show is expected to add a separate entry rather than replace
		// the first, and that entry keeps button type 3.
		Thread.sleep(2);
		bar.show();
		assertEquals(2, core.notifications.size());
		for (RemoteCallService.Shown again : core.notifications.values()) {
			assertEquals(3, again.notification.getButtontype());
		}
	}

	@Test
	public void residentBarShowsOnceUntilDismissClosesIt() throws Exception {
		core.userName = "alice";
		openXmpp();
		ANLBar bar = new ANLBar("收音机将持续播放", "", "", "", null, null, null);
		// With lasttime 1, a second show is expected to leave one entry, unlike the bar above,
		// whose lasttime stays 0.
		bar.setLasttime(1);
		bar.show();
		Thread.sleep(2);
		bar.show();
		assertEquals(1, core.notifications.size());
		assertEquals(0, core.notifications.values().iterator().next().notification.getButtontype());

		bar.dismiss();
		assertTrue(core.notifications.isEmpty());
	}
}
