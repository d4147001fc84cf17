/*
 * Sends a form-encoded POST and returns the response body as a UTF-8 string. doPost builds the
 * body from the map, opens the connection with fixed timeouts, writes the body with a known
 * length, then reads the whole reply. Non-2xx statuses and I/O failures both surface as
 * HttpException, and the finally block disconnects any opened connection.
 */
package com.lantaren.firstfinancial.jsonUtil;

import com.lantaren.firstfinancial.exception.HttpException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单方式(UTF-8)POST参数，返回服务器应答文本
 */
public class HttpHelper {

	/**
	 * In milliseconds: 15 s to connect and 30 s for each read.
	 */
	private static final int	CONNECT_TIMEOUT	= 15000;
	private static final int	READ_TIMEOUT	= 30000;
	private static final String	CHARSET			= "UTF-8";

	public static String doPost(Map<String, Object> params, String url) throws HttpException {
		HttpURLConnection conn = null;
		try {
			// 值为null的参数不发送
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (entry.getValue() == null) {
					continue;
				}
				// The separator goes before every pair after the first, so skipped nulls never
				// leave a stray '&'. Example: entries a=1, b=null, c="x y" in that iteration order
				// give a=1&c=x+y.
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(entry.getValue().toString(), CHARSET));
			}
			// After encoding the body is pure ASCII. Even so, the byte array length is what
			// setFixedLengthStreamingMode must receive.
			byte[] data = body.toString().getBytes(CHARSET);

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + CHARSET);
			// Streams the body without buffering it; writing more or fewer bytes than declared
			// fails.
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();

			int code = conn.getResponseCode();
			// Example: a 404 throws with the message "HTTP 404 " plus the url and no cause.
			if (code < 200 || code >= 300) {
				throw new HttpException("HTTP " + code + " " + url, null);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				result.write(buffer, 0, len);
			}
			in.close();
			return result.toString(CHARSET);
		} catch (IOException e) {
			throw new HttpException(e.toString(), e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
