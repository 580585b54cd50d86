// Stand-in for xUtils 2's RequestParams (not served by any registry): headers, and body parameters sent
// form-encoded (UTF-8) whatever the method.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final List<NameValuePair> body = new ArrayList<NameValuePair>();

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	public void addBodyParameter(String name, String value) {
		if (value != null)
			body.add(new BasicNameValuePair(name, value));
	}

	public void applyTo(HttpEntityEnclosingRequestBase request) throws UnsupportedEncodingException {
		for (NameValuePair h : headers)
			request.addHeader(h.getName(), h.getValue());
		if (!body.isEmpty())
			request.setEntity(new UrlEncodedFormEntity(body, "UTF-8"));
	}
}
