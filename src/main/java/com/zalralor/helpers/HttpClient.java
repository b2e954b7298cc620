/*
 * Makes blocking HTTP requests with HttpURLConnection and returns the whole response body as
 * bytes. getBinary sends a GET and postRequestGetBytes sends a form-encoded POST. Both go through
 * request, which turns any status other than 200 into an IOException. Calls block the calling
 * thread.
 */
package com.zalralor.helpers;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class HttpClient {

	private static final HttpClient INSTANCE = new HttpClient();

	public static HttpClient get() {
		return INSTANCE;
	}

	public byte[] getBinary(String url) throws IOException {
		return request(url, null);
	}

	public byte[] postRequestGetBytes(String url, List<NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			// Joins name=value pairs with &, each side URL-encoded, so q="a b" and n="1" give
			// q=a+b&n=1.
			for (NameValuePair p : params) {
				body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(p.getName(), "UTF-8"))
						.append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			return request(url, body.toString().getBytes("UTF-8"));
		} catch (Exception e) {
			// Unlike getBinary, failures here are logged and returned as null instead of thrown.
			Log.e("HttpClient", url, e);
			return null;
		}
	}

	private byte[] request(String url, byte[] post) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			if (post != null) {
				// setDoOutput(true) turns the default GET into a POST.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = conn.getOutputStream();
				out.write(post);
				out.close();
			}
			// Any code other than 200, even another 2xx such as 204, throws with the code and url.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// A blocking read into the 8192-byte buffer returns at least one byte, or -1 at the
			// end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			// Runs on success and on every throw, so the connection is always released.
			conn.disconnect();
		}
	}
}
