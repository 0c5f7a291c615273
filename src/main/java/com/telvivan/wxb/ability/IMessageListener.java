package com.telvivan.wxb.ability;

import com.telvivan.wxb.xmpp.ANLMessage;

/**
 * 
 * 消息收发监听器
 * 
 */
public interface IMessageListener {
	// 收到消息
	void onReceiveMessage(ANLMessage anlMessage);

	// 收到消息中媒体开始下载
	void onReceiveMediaStart(ANLMessage anlMessage);

	// 收到消息中媒体下载进度
	void onReceiveMediaProgress(ANLMessage anlMessage);

	// 收到消息中媒体下载结束-成功、失败
	void onReceiveMediaEnd(ANLMessage anlMessage);

	// 发送消息
	void onSendMessage(ANLMessage anlMessage);

	// 发送消息中媒体开始
	void onSendMediaStart(ANLMessage anlMessage);

	// 发送消息中媒体进度
	void onSendMediaProgress(ANLMessage anlMessage);

	// 发送消息中媒体结束-成功、失败
	void onSendMediaEnd(ANLMessage anlMessage);
}
