/*
 * Handles three broadcasts: an incoming chat message, an XMPP login success and an XMPP login
 * failure. For a message it builds an ANLMessage with flag 1 and the current time, saves it
 * through XmppOperate.saveMessage, falls back to the unsaved object when that returns null, and
 * hands the result on. Text messages go straight to the static XmppOperate.MessageListener and may
 * open ReceiveActivity. Every other type is passed, with the same listener, to a
 * MediaDownloadRunable. The login broadcasts are forwarded to XmppOperate.iXmppState when it is
 * set.
 */
package com.telvivan.wxb.ability;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.telvivan.wxb.xmpp.ANLMessage;

public class XmppReceiver extends BroadcastReceiver {
	@Override
	public void onReceive (Context context, Intent intent) {
		if (intent.getAction ().equals ("android.intent.action.ani_xmpp_msg")) {
			// A message without a username is dropped before anything is saved, so neither
			// listener ever sees it.
			if (TextUtils.isEmpty (intent.getStringExtra ("username"))) {
				return;
			}
			String username = intent.getStringExtra ("username");
			String body = intent.getStringExtra ("body");
			// The type comes from the body itself; "text" selects the inline path and any other
			// value selects the media download path.
			String type = AbilityUtils.getMessageType (body);
			if (type.equals ("text")) {
				ANLMessage message = new ANLMessage ();
				message.setUsername (username);
				message.setBody (body);
				message.setType ("text");
				message.setFlag (1);
				message.setChattime (System.currentTimeMillis ());
				ANLMessage savedMessage = XmppOperate.saveMessage (message);
				if (savedMessage == null) { // 未绑定或存储失败时用本地消息
					savedMessage = message;
				}
				if (XmppOperate.MessageListener != null) {
					XmppOperate.MessageListener.onReceiveMessage (savedMessage);
				}
				// The popup opens only when getCurrentPackageName returns the chat package and the
				// running activity is not FriendChatActivity, so it never appears over the chat
				// screen itself.
				if (!AbilityUtils.getRunningActivityName (context).equals (
						"com.telvivan.wxb.chat.activity.FriendChatActivity") &&
						AbilityUtils.getCurrentPackageName (context)
								.equals (
										"com.telvivan.wxb.chat")) {
					Intent i = new Intent ();
					ComponentName cn = new ComponentName ("com.telvivan.wxb.core",
							"com.telvivan.wxb.activity.ReceiveActivity");
					i.setComponent (cn);
					i.putExtra ("username", username);
					i.putExtra ("content", body);
					// NEW_TASK is needed because the start comes from a receiver context rather
					// than an Activity.
					i.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
					// Any exception from startActivity is caught, so a popup that cannot start
					// does not stop the message from having been saved and delivered.
					try {
						context.startActivity (i);
					} catch (Exception e) {
					}
				}
			} else {
				ANLMessage message = new ANLMessage ();
				message.setUsername (username);
				message.setBody (body);
				message.setType (type);
				message.setFlag (1);
				message.setChattime (System.currentTimeMillis ());
				ANLMessage savedMessage = XmppOperate.saveMessage (message);
				if (savedMessage == null) { // 未绑定或存储失败时用本地消息
					savedMessage = message;
				}
				// The Handler binds to the Looper of the thread running onReceive, so the download
				// runs on that thread after onReceive returns rather than inline.
				Handler handler = new Handler ();
				MediaDownloadRunable getfileRunable = new MediaDownloadRunable (savedMessage, context,
						XmppOperate.MessageListener);
				handler.post (getfileRunable);

			}
		}
		// The three action checks are independent ifs; only the one whose string matches does
		// anything.
		if (intent.getAction ().equals ("com.telvivan.phone.wxb.LOGIN")) {
			if (XmppOperate.iXmppState != null) {
				XmppOperate.iXmppState.onXmppLoginScuess ();
			}
		}
		if (intent.getAction ().equals ("com.telvivan.phone.wxb.LOGIN_ERROR")) {
			if (XmppOperate.iXmppState != null) {
				XmppOperate.iXmppState.onXmppLoginFailed ();
			}
		}
	}
}
