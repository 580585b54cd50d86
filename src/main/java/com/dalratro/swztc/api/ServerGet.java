/*
 * Static helpers that send GET requests with xUtils `HttpUtils`, with caching turned off and a
 * 10-second timeout. The response body, or the failure message, goes to a `CallBack` together with
 * the caller's code. Cookies live in the shared static `COOKIE` map. The first `open` overload
 * fills it only after a successful request with code 88, and both overloads send its contents as a
 * Cookie header. Requests made before such a success carry no cookie.
 */
package com.dalratro.swztc.api;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;

public class ServerGet {
	private static String fileType;
	/**
	 * Cookie store read from the client after the last successful code-88 request.
	 */
	public static CookieStore cookieStore;
	/**
	 * Cookie name to value, shared by all requests; a later cookie with the same name replaces the
	 * earlier value.
	 */
	private static HashMap<String, String> COOKIE = new HashMap<String, String>();//cookie
	protected List<Exception> errorlist = new ArrayList<Exception>();
	
	/**
	 * Joins the entries as `name=value;`, so {a=1, b=2} gives "a=1;b=2;" in `HashMap` iteration
	 * order. An empty map gives "".
	 */
	public static String cookie2String() {
		String retn = "";
		for(String key : COOKIE.keySet())
			retn += key+"="+COOKIE.get(key)+";";
		return retn;
	}
	
	public static void open(String url, final CallBack callback, final int code) {
		final HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		//设置当前链接不缓存
		http.configCurrentHttpCacheExpiry(0);
		//设置默认链接不缓存
		http.configDefaultHttpCacheExpiry(0);
		//设置链接超时
		http.configTimeout(1000 * 10);
		
		// No Cookie header is added until a code-88 request has stored a cookie.
		if( COOKIE.size() != 0 ) {
			String cookie = cookie2String();
			params.addHeader("Cookie", cookie);
		}
		
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resp) {
				if(code == 88) {
					// Reads the cookies from this call's own `HttpUtils` client, which ran this
					// request.
					DefaultHttpClient httpClient = (DefaultHttpClient) http.getHttpClient();
					cookieStore = httpClient.getCookieStore();
					
					try {
						// Only the first cookie in the store is kept. An empty store throws an
						// index exception, which is caught and printed, and the callback below
						// still runs.
						COOKIE.put(cookieStore.getCookies().get(0).getName(), cookieStore.getCookies().get(0).getValue());
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs after the cookie is saved, so requests started from the callback already
				// send it.
				callback.onSuccess(resp.result, code);
			}

			@Override
			public void onFailure(HttpException error, String message) {
				// The `HttpException` is dropped; the callback receives only the message and the
				// caller's code.
				callback.onFailure(message, code);
			}
		});
	}

	/**
	 * Works like the first overload, but adds every map entry as a query parameter and never reads
	 * or stores cookies.
	 */
	public static void open(String url, final CallBack callback, final int code,HashMap<String, String> map) {
		final HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		//设置当前链接不缓存
		http.configCurrentHttpCacheExpiry(0);
		//设置默认链接不缓存
		http.configDefaultHttpCacheExpiry(0);
		//设置链接超时
		http.configTimeout(1000 * 10);
		if( COOKIE.size() != 0 ) {
			String cookie = cookie2String();
			params.addHeader("Cookie", cookie);
		}
		
		for (String key : map.keySet()) {
			params.addQueryStringParameter(key, map.get(key));
		}
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> resp) {
				callback.onSuccess(resp.result, code);
			}

			@Override
			public void onFailure(HttpException error, String message) {
				callback.onFailure(message, code);
			}
		});
	}

	
	/**
	 * `code` returns the value each caller passed to `open`, so one implementer can tell its
	 * requests apart.
	 */
	public static interface CallBack {
		public void onSuccess(String result, int code);
		public void onFailure(String message, int code);
	}
}
