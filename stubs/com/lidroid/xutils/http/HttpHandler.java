// Stand-in for xUtils 2's HttpHandler (not served by any registry): the handle of a running request.
package com.lidroid.xutils.http;

/**
 * Empty here; the xUtils handler also offers cancel() to stop its request.
 */
public class HttpHandler<T> {
}
