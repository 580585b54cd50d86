// Stand-in for xUtils 2's RequestParams (not served by any registry): headers, and query string
// parameters added (UTF-8) to the request's URL.
package com.lidroid.xutils.http;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class RequestParams {
	private final List<NameValuePair> headers = new ArrayList<NameValuePair>();
	private final List<NameValuePair> query = new ArrayList<NameValuePair>();

	public void addHeader(String name, String value) {
		headers.add(new BasicNameValuePair(name, value));
	}

	public void addQueryStringParameter(String name, String value) {
		// A null value is dropped here, whereas xUtils 2 itself adds the pair even when the value
		// is null.
		if (value != null)
			query.add(new BasicNameValuePair(name, value));
	}

	public void applyTo(HttpEntityEnclosingRequestBase request) {
		for (NameValuePair h : headers)
			request.addHeader(h.getName(), h.getValue());
		if (!query.isEmpty()) {
			String url = request.getURI().toString();
			request.setURI(URI.create(url + (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(query, "UTF-8")));
		}
	}
}
