package com.doodlemobile.helper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpUtils {
	private static final int TIMEOUT = 10000;

	/**
	 * POSTs the parameters (may be null) form-encoded to the url and returns the response body, or
	 * null on any failure. Blocks, so call it off the UI thread.
	 */
	public static String submitPostData(String url, Map<String, String> params, String encode) {
		HttpURLConnection connection = null;
		try {
			StringBuilder body = new StringBuilder();
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					if (body.length() > 0)
						body.append('&');
					body.append(URLEncoder.encode(entry.getKey(), encode)).append('=')
							.append(URLEncoder.encode(entry.getValue(), encode));
				}
			}
			byte[] data = body.toString().getBytes(encode);

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(data);
			out.close();

			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream result = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) != -1)
				result.write(buffer, 0, n);
			in.close();
			return result.toString(encode);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
