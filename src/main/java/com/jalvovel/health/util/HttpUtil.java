/*
 * Sends HTTP GET and POST requests with HttpURLConnection and returns the whole response body
 * decoded as UTF-8, or null. Each method opens its own connection, reads the body only on status
 * 200, and disconnects in finally. Any other status, or an exception after its stack trace is
 * printed, yields null. encode URL-encodes a single value for use in such URLs or form bodies.
 */
package com.jalvovel.health.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtil {
	// http get 请求
	public static synchronized String httpGet(String stringUrl) {
		// Static synchronized locks the HttpUtil class, so concurrent GETs run one after another;
		// the POST methods take no lock.
		HttpURLConnection connection = null;
		try {
			URL url = new URL(stringUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setRequestMethod("GET");
			connection.setRequestProperty("Accept-Charset", "utf-8");
			connection.setRequestProperty("Content-Type", "utf-8");
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			// This getResponseCode call is what sends the request and blocks until the status
			// arrives, within the 60 s timeouts.
			Log.d("TAG", "=======resbpnsecode:"+connection.getResponseCode());
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				byte b[] = new byte[1024];
				int len = 0;
				// Copies in 1024-byte chunks until read returns -1, so the whole body is held in
				// memory. Decoding only after the full read keeps multi-byte UTF-8 characters
				// intact when they are split across chunks.
				while ((len = in.read(b)) != -1) {
					bo.write(b, 0, len);
				}
				in.close();
				bo.close();
				return bo.toString("utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
	
	
	//http post 请求
	public static String httpPostForm(String stringUrl, String content) {
		// content is sent unchanged as the form body, so its values must already be URL-encoded,
		// for example with encode.
		HttpURLConnection connection = null;
		try {
			URL url = new URL(stringUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");

			// The body is written and the stream closed before getResponseCode, which then
			// completes the request and reads the reply.
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			out.write(content.getBytes("utf-8"));
			out.flush();
			out.close();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				byte b[] = new byte[1024];
				int len = 0;
				while ((len = in.read(b)) != -1) {
					bo.write(b, 0, len);
				}
				in.close();
				bo.close();
				return bo.toString("utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}
	
	// http post 请求
		public static String httpPost(String stringUrl) {
			// Sends a POST with no body, so any parameters travel in the query of stringUrl; it
			// uses 10 s timeouts instead of 60 s.
			HttpURLConnection connection = null;
			try {
				URL url = new URL(stringUrl);
				connection = (HttpURLConnection) url.openConnection();
				connection.setDoInput(true);
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Accept-Charset", "utf-8");
				connection.setRequestProperty("Content-Type", "utf-8");
				connection.setReadTimeout(10000);
				connection.setConnectTimeout(10000);
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					byte b[] = new byte[1024];
					int len = 0;
					while ((len = in.read(b)) != -1) {
						bo.write(b, 0, len);
					}
					in.close();
					bo.close();
					return bo.toString("utf-8");
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
			return null;
		}

	public static String httpPostJson(String stringUrl, String json) {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(stringUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setConnectTimeout(60000);
			connection.setReadTimeout(60000);
			// json is sent as UTF-8 bytes under an application/json content type without a charset
			// parameter.
			connection.setRequestProperty("content-type", "application/json");
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			out.write(json.getBytes("utf-8"));
			out.flush();
			out.close();
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				InputStream in = connection.getInputStream();
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				byte b[] = new byte[1024];
				int len = 0;
				while ((len = in.read(b)) != -1) {
					bo.write(b, 0, len);
				}
				in.close();
				bo.close();
				return bo.toString("utf-8");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
		return null;
	}

	// 按 UTF-8 编码查询或表单参数值；无法编码时原样返回
	public static String encode(String value) {
		// Example: "a b&c" becomes "a+b%26c", since URLEncoder turns a space into '+'.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return value;
		}
	}

}
