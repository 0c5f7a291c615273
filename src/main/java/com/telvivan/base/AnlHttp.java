/*
 * Runs each request on a new thread and posts every AjaxCallBack hook to the main thread, giving
 * onStart, then onLoading, then onSuccess or onFailure, in that order. Non-null params make
 * request upload a multipart body; a non-null target saves the reply to a file rather than
 * decoding it as UTF-8 text.
 */
package com.telvivan.base;

import android.os.Handler;
import android.os.Looper;

import com.telvivan.base.http.AjaxCallBack;
import com.telvivan.base.http.AjaxParams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * HTTP 请求：在后台线程收发，回调都在主线程按顺序执行
 */
public class AnlHttp {

	/**
	 * Written between parts by toMultipart and also sent in the Content-Type header; both uses
	 * must match for the server to split the body.
	 */
	private static final String BOUNDARY = "AnlHttpBoundary7d4a9c";

	/**
	 * Shared main-thread queue; onStart is posted before the thread starts, so it always runs
	 * before that request's progress and result.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * 以 multipart/form-data 提交参数，回复的文字交给 onSuccess
	 */
	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		// T must accept a String, the type of the decoded reply; null params send no body, so the
		// request stays a GET.
		request(url, params, null, callBack);
	}

	/**
	 * 下载到 target，并把这个文件交给 onSuccess
	 */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		request(url, null, target, callBack);
	}

	@SuppressWarnings("unchecked")
	private <T> void request(final String url, final AjaxParams params, final String target,
			final AjaxCallBack<T> callBack) {
		handler.post(callBack::onStart);
		new Thread(() -> {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				if (params != null) {
					byte[] body = params.toMultipart(BOUNDARY);
					connection.setDoOutput(true);
					connection.setFixedLengthStreamingMode(body.length);
					connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
					try (OutputStream out = connection.getOutputStream()) {
						copy(new ByteArrayInputStream(body), out, body.length, callBack);
					}
				}
				final int status = connection.getResponseCode();
				// Non-2xx replies report the status as errorNo and skip reading; finally still
				// disconnects after this return.
				if (status < 200 || status >= 300) {
					final IOException error = new IOException("HTTP " + status + " " + url);
					handler.post(() -> callBack.onFailure(error, status, error.getMessage()));
					return;
				}
				final Object result;
				try (InputStream in = connection.getInputStream()) {
					if (target == null) {
						ByteArrayOutputStream reply = new ByteArrayOutputStream();
						copy(in, reply, -1, null);
						result = new String(reply.toByteArray(), StandardCharsets.UTF_8);
					} else {
						File file = new File(target);
						file.getParentFile().mkdirs();
						try (OutputStream out = new FileOutputStream(file)) {
							copy(in, out, connection.getContentLengthLong(), callBack);
						}
						result = file;
					}
				}
				handler.post(() -> callBack.onSuccess((T) result));
			} catch (final IOException e) {
				// Network and stream errors report errorNo 0.
				handler.post(() -> callBack.onFailure(e, 0, e.getMessage()));
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}).start();
	}

	/** Copies in to out, telling callBack (when not null) how many of total bytes have gone. */
	private void copy(InputStream in, OutputStream out, final long total, final AjaxCallBack<?> callBack)
			throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			done += read;
			// Each posted lambda needs its own final copy; a 20000-byte upload reports 8192,
			// 16384, then 20000.
			final long current = done;
			if (callBack != null) {
				handler.post(() -> callBack.onLoading(total, current));
			}
		}
	}
}
