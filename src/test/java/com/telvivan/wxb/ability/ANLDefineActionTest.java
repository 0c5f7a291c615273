/*
 * Checks that the lookup maps for dial codes, XMPP codes and bar statuses return the expected text
 * for sample keys.
 */
package com.telvivan.wxb.ability;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ANLDefineActionTest {

	@Test
	public void codesAndStatusesHaveTheirText() {
		assertEquals("余额不足", ANLDefineAction.dialState.get(300211));
		assertEquals("被叫方没有应答", ANLDefineAction.dialState.get(300221));
		assertEquals("网络请求失败", ANLDefineAction.xmppState.get(500001));
		assertEquals("网络返回错误", ANLDefineAction.xmppState.get(500005));
		assertEquals("yzx未登录", ANLDefineAction.xmppState.get(500007));
		assertEquals("收音机已关闭", ANLDefineAction.anlBarStatus.get(ANLDefineAction.ANLBAR_STATUS_RADIO_CLOSED));
	}
}
