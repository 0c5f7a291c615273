/*
 * Base class with empty hooks: subclasses override only what they need, and AnlHttp calls each on
 * the main thread.
 */
package com.telvivan.base.http;

/**
 * 请求回调，在主线程依次收到 onStart、onLoading、onSuccess 或 onFailure
 */
public class AjaxCallBack<T> {

	public void onStart() {
	}

	/**
	 * @param count
	 *            总字节数
	 * @param current
	 *            已传字节数
	 */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/**
	 * @param errorNo
	 *            HTTP状态码，网络异常时为0
	 */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
