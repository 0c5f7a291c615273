/*
 * Downloads the media attached to a received message and reports on it. The constructor reads the
 * message type and works out the local target path once, from the type, body and sender username.
 * run() starts AnlHttp.download from the web URL built from the type and body, then reacts through
 * the callback. Each callback updates the same ANLMessage, pushes it to XmppOperate.mService when
 * that service is set, and tells the listener; on success it may also open a receive screen.
 */
package com.telvivan.wxb.ability;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.telvivan.base.AnlHttp;
import com.telvivan.base.http.AjaxCallBack;
import com.telvivan.wxb.xmpp.ANLMessage;

import java.io.File;

class MediaDownloadRunable implements Runnable {

	private ANLMessage anlMessage;
	private String type = "";
	private String imgUrl = "";
	private Context context;
	private IMessageListener iMessageListener;

	public MediaDownloadRunable(ANLMessage anlMessage, Context context,
			IMessageListener iMessageListener) {
		super();
		this.context = context;
		this.anlMessage = anlMessage;
		this.iMessageListener = iMessageListener;
		type = anlMessage.getType();
		// The path is computed on the constructing thread, so the failure and success callbacks
		// both record the same path.
		imgUrl = AbilityUtils.bodyToLocalPath(type, anlMessage.getBody(),
				anlMessage.getUsername(), context);
	}

	@Override
	public void run() {
		AnlHttp ah = new AnlHttp();
		ah.download(AbilityUtils.bodyToWebUrl(type, anlMessage.getBody()),
				imgUrl, new AjaxCallBack<File>() {

					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {

						// 更新数据库信息
						super.onFailure(t, errorNo, strMsg);
						// 500001 is the xmppState code for a failed network request; the local
						// path is stored even though the download did not finish.
						anlMessage.setReason(500001);
						anlMessage.setUrl(imgUrl);
						// 通知界面
						try {
							// With no service the update is skipped, but the listener below is
							// still told.
							if (XmppOperate.mService != null) {
								XmppOperate.mService.updateMessage(anlMessage);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						if (iMessageListener != null)
							iMessageListener.onReceiveMediaEnd(anlMessage);
					}

					@Override
					public void onStart() {
						// 通知界面
						super.onStart();
						if (iMessageListener != null)
							iMessageListener.onReceiveMediaStart(anlMessage);
					}

					@Override
					public void onSuccess(File t) {

						// 更新数据库信息
						super.onSuccess(t);
						// Success forces 100 whatever the last onLoading value was.
						anlMessage.setProgress(100);
						anlMessage.setUrl(imgUrl);
						// 通知界面
						try {
							if (XmppOperate.mService != null) {
								XmppOperate.mService.updateMessage(anlMessage);
							}
						} catch (RemoteException e) {
							e.printStackTrace();
						}
						if (iMessageListener != null)
							iMessageListener.onReceiveMediaEnd(anlMessage);

						// 在聊天应用中但不在好友聊天界面时，打开接收界面
						if (!AbilityUtils.getRunningActivityName(context)
								.equals("com.telvivan.wxb.chat.activity.FriendChatActivity")
								&& AbilityUtils.getCurrentPackageName(context)
										.equals("com.telvivan.wxb.chat")) {
							Intent intent = new Intent();
							ComponentName componentName = new ComponentName(
									"com.telvivan.wxb.core",
									"com.telvivan.wxb.activity.ReceiveActivity");
							intent.setComponent(componentName);
							intent.putExtra("username",
									anlMessage.getUsername());
							intent.putExtra("content", anlMessage.getBody());
							// Android requires this flag when an activity is started from a
							// context that may not be an Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								context.startActivity(intent);
							} catch (Exception e) {

							}

						}
					}

					@Override
					public void onLoading(long count, long current) {
						super.onLoading(count, current);
						// Float division gives a whole percentage, so 512 of 2048 bytes gives 25.
						// With count 0 the division yields NaN or Infinity, which the int cast
						// turns into 0 or Integer.MAX_VALUE.
						int progress = (int) ((float) current / count * 100);
						anlMessage.setProgress(progress);
						if (iMessageListener != null)
							iMessageListener
									.onReceiveMediaProgress(anlMessage);
					}

				});
	}
}
