/*
 * Reads message bodies that wrap a media URL in a tag pair such as [img]...[/img] and maps them to
 * a local download path; also reports the foreground activity and network state.
 */
package com.telvivan.wxb.ability;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.util.List;

/**
 * 消息体、当前界面和网络的工具方法
 */
public class AbilityUtils {

	/**
	 * Checked in this order by getMessageType; the first type whose tags enclose the body wins.
	 */
	private static final String[] MEDIA_TYPES = { ANLDefineAction.TYPE_IMAGE, ANLDefineAction.TYPE_AUDIO,
			ANLDefineAction.TYPE_VIDEO };

	/** The tag that MediaSendRunable wraps a URL of this type in: img, audio or video. */
	private static String tagOf(String type) {
		// Image uses the tag img; every other type uses its own string as the tag.
		return ANLDefineAction.TYPE_IMAGE.equals(type) ? "img" : type;
	}

	/**
	 * 根据消息体判断消息类型
	 */
	public static String getMessageType(String body) {
		for (String type : MEDIA_TYPES) {
			String tag = tagOf(type);
			// A null body, or one without both tags, falls through to text.
			if (body != null && body.startsWith("[" + tag + "]") && body.endsWith("[/" + tag + "]")) {
				return type;
			}
		}
		return ANLDefineAction.TYPE_TEXT;
	}

	/**
	 * 取出消息体中的网络地址
	 */
	public static String bodyToWebUrl(String type, String body) {
		String tag = tagOf(type);
		// Cuts [tag] (tag length plus 2) from the front and [/tag] (plus 3) from the end:
		// [img]a/b.jpg[/img] has length 18, substring(5, 12) gives a/b.jpg.
		return body.substring(tag.length() + 2, body.length() - tag.length() - 3);
	}

	/**
	 * 媒体下载后的本地路径：应用文件目录/用户名/地址的最后一段
	 */
	public static String bodyToLocalPath(String type, String body, String username, Context context) {
		String url = bodyToWebUrl(type, body);
		File folder = new File(context.getFilesDir(), username);
		// Keeps the text after the last slash, so a/b.jpg becomes filesDir/username/b.jpg.
		return new File(folder, url.substring(url.lastIndexOf('/') + 1)).getPath();
	}

	private static ComponentName getTopActivity(Context context) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
		return tasks == null || tasks.isEmpty() ? null : tasks.get(0).topActivity;
	}

	/**
	 * 前台界面的类名，没有时为""
	 */
	public static String getRunningActivityName(Context context) {
		ComponentName top = getTopActivity(context);
		return top == null ? "" : top.getClassName();
	}

	/**
	 * 前台界面的包名，没有时为""
	 */
	public static String getCurrentPackageName(Context context) {
		ComponentName top = getTopActivity(context);
		return top == null ? "" : top.getPackageName();
	}

	/**
	 * 是否连接了网络
	 */
	public static boolean isInternetConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// No active network gives false.
		return info != null && info.isConnected();
	}
}
