package com.telvivan.wxb.ability;

/**
 * 
 * Xmpp状态改变监听器
 * 
 */
public interface IXmppState {
	// 登录成功
	void onXmppLoginScuess();

	// 登录失败
	void onXmppLoginFailed();

	// 绑定xmpp能力成功
	void onBindXmppSucess();

	// xmpp没登录
	void onXmppNotOpen();

}
