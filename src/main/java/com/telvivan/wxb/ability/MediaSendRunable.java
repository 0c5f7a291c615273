/*
 * Uploads the local file of an already saved outgoing media message, then sends the returned link
 * as a chat message. The constructor takes the file path from the message body, along with its
 * type and peer. run posts the token and file, and the callback reports start and progress to the
 * given listener. On success, XmppOperate.sendMediaMessage finishes the message. A failed upload
 * ends it here with reason 500001, and a reply without a url ends it with reason 500005.
 */
package com.telvivan.wxb.ability;

import android.os.RemoteException;
import android.text.TextUtils;

import com.telvivan.base.AnlHttp;
import com.telvivan.base.http.AjaxCallBack;
import com.telvivan.base.http.AjaxParams;
import com.telvivan.wxb.xmpp.ANLMessage;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送媒体文件类
 */
class MediaSendRunable implements Runnable {

	private IMessageListener iMessageListener;
	private ANLMessage anlMessage;
	private String path;
	private String type;
	private String chatNumber;
	private String token;


	/**
	 * The message comes from XmppOperate.sendMedia, where the body still holds the local file path
	 * rather than text.
	 */
	public MediaSendRunable(ANLMessage message, String token, IMessageListener iMessageListener) {
		path = message.getBody();
		type = message.getType();
		chatNumber = message.getUsername();
		this.token = token;
		this.iMessageListener = iMessageListener;
		anlMessage = message;
	}

	@Override
	public void run() {

		AnlHttp ah = new AnlHttp();
		// 2. 创建AjaxParams请求参数类
		AjaxParams params = new AjaxParams(); // ajax参数

		// 3. 放置在请求参数当中
		params.put("token", token);
		try {
			params.put("userfile", new File(path));
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}

		// 4. 定义一个请求回调，此CallBack应放置在发送请求的方法中传递进去
		AjaxCallBack<Object> ajaxCallBack = new AjaxCallBack<Object>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				anlMessage.setReason(500001);
				try {
					if (XmppOperate.mService != null) {
						XmppOperate.mService.updateMessage(anlMessage);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
				iMessageListener.onSendMediaEnd(anlMessage);

			}

			@Override
			public void onStart() {
				super.onStart();
				iMessageListener.onSendMediaStart(anlMessage);
			}

			@Override
			public void onLoading(long count, long current) {
				super.onLoading(count, current);
				System.out.println("onLoading下载进度：" + current + "/" + count);
				// Float division gives the fraction sent; 512 of 2048 bytes gives 0.25, stored as
				// progress 25.
				float num = (float) current / count;
				int result = (int) (num * 100); // 百之分几的进度
				anlMessage.setProgress(result);
				iMessageListener.onSendMediaProgress(anlMessage);

			}

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				String resultpath = "";
				try {
					// The reply is parsed as a JSON string; if parsing fails or "url" is absent,
					// resultpath stays empty and the else branch reports reason 500005.
					JSONObject jo = new JSONObject((String) t);
					try {
						resultpath = (String) jo.get("url"); // 成功后，返回文件服务器地址json
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				String body = "";
				if (!TextUtils.isEmpty(resultpath)) {
					// A type other than these three leaves body as the empty string, which is
					// passed on as it is.
					if (type.equals("image")) {
						body = "[img]" + resultpath + "[/img]";
					} else if (type.equals("audio")) {
						body = "[audio]" + resultpath + "[/audio]";
					} else if (type.equals("video")) {
						body = "[video]" + resultpath + "[/video]";
					}

					// A null context means openXmpp has not run or closeXmpp has; only the state
					// listener is told, and this message gets no end callback.
					if (XmppFunc.getContext() == null) { // xmpp未开启
						if (XmppOperate.iXmppState == null) {
							return;
						}
						XmppOperate.iXmppState.onXmppNotOpen();
					} else {
						// Progress 100, the stored update and the end callback happen inside
						// sendMediaMessage, which uses XmppOperate's static listener rather than
						// the one held here.
						XmppOperate.sendMediaMessage(chatNumber, body, XmppFunc.getContext(), anlMessage);
					}
				} else {
					anlMessage.setReason(500005);
					try {
						if (XmppOperate.mService != null) {
							XmppOperate.mService.updateMessage(anlMessage);
						}
					} catch (RemoteException e) {
						e.printStackTrace();
					}
					iMessageListener.onSendMediaEnd(anlMessage);

				}

			}
		};

		// 5. 发送请求
		ah.post("https://media.example/api/im/media", params, ajaxCallBack);

	}

}
