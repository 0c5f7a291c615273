package com.telvivan.wxb.yzx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.telvivan.wxb.CoreTestBase;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class VoipFuncTest extends CoreTestBase {

	/**
	 * The listener is set before opening, so the bind event is recorded.
	 */
	private void openVoip() {
		VoipFunc.setVoipListener(calls.of(IVoipListener.class));
		VoipFunc.getInstance().openVoip(app);
		idle();
	}

	@Test
	public void openVoipBindsAndDialsThroughTheService() {
		core.clientNumber = "60001";
		core.yzxLogin = true;
		assertNull(VoipFunc.getClientNumber());
		openVoip();
		assertEquals(Collections.singletonList("onBindVoipSuccess"), calls.names);
		assertEquals("60001", VoipFunc.getClientNumber());
		assertTrue(VoipFunc.isLogin());

		VoipFunc.getInstance().dial("60002", 1);
		assertEquals(Collections.singletonList(Pair.create("60002", 1)), core.dialled);

		VoipFunc.getInstance().closeVoip(app);
		// After closing, isLogin is false even though core.yzxLogin is still true, so the value no
		// longer comes from the service.
		assertFalse(VoipFunc.isLogin());
	}

	@Test
	public void dialReportsEmptyNumberAndLoggedOut() {
		core.clientNumber = "60001";
		core.yzxLogin = true;
		openVoip();
		VoipFunc.getInstance().dial("", 1);
		assertEquals(Integer.valueOf(500008), calls.last("onOperateVoipError"));
		core.yzxLogin = false;
		VoipFunc.getInstance().dial("60002", 1);
		assertEquals(Integer.valueOf(500007), calls.last("onOperateVoipError"));
		// Each refused dial adds exactly one error call after the bind event, and core.dialled
		// stays empty.
		assertEquals(Arrays.asList("onBindVoipSuccess", "onOperateVoipError", "onOperateVoipError"), calls.names);
		assertTrue(core.dialled.isEmpty());
	}
}
