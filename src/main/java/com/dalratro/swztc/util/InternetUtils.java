/*
 * Thin static wrappers over one shared xUtils HttpUtils client, used for string-method requests
 * and for file downloads with caller callbacks.
 */
package com.dalratro.swztc.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;

public class InternetUtils {

	static HttpUtils http = new HttpUtils();
	/**
	 * Shared across calls; connection() only overwrites it for "get" or "post", so any other
	 * method string reuses the previous call's value, or null on the first call.
	 */
	static HttpMethod httpMethod = null;

	public static <T> void connection(String method, String url,
			RequestCallBack<T> callBack) {
		if ("get".equals(method)) {
			httpMethod = HttpMethod.GET;
		} else if ("post".equals(method)) {
			httpMethod = HttpMethod.POST;
		}
		// The timeout is set on the shared client, so it also holds for later download() calls.
		http.configTimeout(4000);
		http.send(httpMethod, url, callBack);
	}

	/**
	 * Returns the library's handle, which callers can keep to control the transfer;
	 * DownloadService ignores it.
	 */
	public static HttpHandler<File> download(String url, String saveTo,
			RequestCallBack<File> callback) {
		return http.download(url, saveTo, callback);
	}

}
