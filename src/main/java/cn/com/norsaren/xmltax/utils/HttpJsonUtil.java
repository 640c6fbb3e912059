package cn.com.norsaren.xmltax.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * Both calls block until the response is read, so on Android they have to run off the main thread.
 */
public class HttpJsonUtil {
	/**
	 * A null getOrPostData sends a GET. Any other value, including an empty string, sends a POST
	 * with that text as the body.
	 */
	public static String getResultHttp(String urlStr, String getOrPostData)
			throws Exception {
		byte[] temp = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection connection = (HttpURLConnection) url
					.openConnection();
			connection.setDoInput(true); // Indicates that an application
											// intends to read data from the URL
											// connection
			connection.setDoOutput(getOrPostData != null);// Indicates that an application
											// intends to write data to the URL
											// connection
			/** 设置连接方式，无数据时为get，否则为post */
			if (getOrPostData == null) {
				connection.setRequestMethod("GET");
				connection.setRequestProperty("Content-Type", "text/html");
			} else {
				connection.setRequestMethod("POST");
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded");
			}
			connection.setUseCaches(false);// Indicates if the protocol is
											// allowed to cache the response
 
			connection.setRequestProperty("Charset", "utf-8");
			if (getOrPostData != null) {
				// The length comes from the same default-charset getBytes() used for the body
				// below, so the header matches the bytes actually sent.
				connection.setRequestProperty("content-length",
						"" + getOrPostData.getBytes().length);
			}

			/** 设置连接的超时时间 */
			connection.setConnectTimeout(Constants.NETWORK_TIME_OUT);
			
			connection.setRequestProperty("User-Agent", ComponentUtil.getUserAgent());
			
			connection.connect();
			// The body has to be written before getInputStream, because reading the response
			// completes the request.
			if (getOrPostData != null) {
				byte[] sendB = getOrPostData.getBytes();
				DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());
				// 将参数写入到输出流中
				out.write(sendB);
				out.flush();
				out.close();
			}
			InputStream inputStream = connection.getInputStream();
			// For error statuses, getInputStream throws before this check is reached. Only status
			// 200 fills temp.
			int responseCode = connection.getResponseCode();
			if (200 == responseCode) {
				// 分块传送时没有长度(-1), 读到流结束为止
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int ch;
				while ((ch = inputStream.read()) != -1) {
					baos.write(ch);
				}
				temp = baos.toByteArray();
			}
			connection.disconnect();// 关闭http连接
		} catch (ConnectTimeoutException e) {
			throw new Exception("网络连接超时！");
		} catch (Exception e) {
			throw e;
		}
		// The response bytes are decoded with the platform default charset.
		return new String(temp);
	}
	
	/**
	 * This always sends a POST, even when getOrPostData is null, and the cast requires an https
	 * URL.
	 */
	public static String getResult(String urlStr, String getOrPostData)
			throws Exception {
		byte[] temp = null;
		try {
			URL url = new URL(urlStr);
			HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
			connection.setDoInput(true); // Indicates that an application
											// intends to read data from the URL
											// connection
			connection.setDoOutput(true);// Indicates that an application
											// intends to write data to the URL
											// connection
			/** 设置连接方式为post */
			connection.setRequestMethod("POST");
			connection
					.setRequestProperty("Content-Type",
							"application/x-www-form-urlencoded");
			connection.setUseCaches(false);// Indicates if the protocol is
											// allowed to cache the response
											// data
			 
			connection.setRequestProperty("Charset", "utf-8");
			if (getOrPostData != null) {
				connection.setRequestProperty("content-length",
						"" + getOrPostData.getBytes().length);
			}

			/** 设置连接的超时时间 */
			connection.setConnectTimeout(Constants.NETWORK_TIME_OUT);
			
			connection.setRequestProperty("User-Agent", ComponentUtil.getUserAgent());
			
			connection.connect();
			if (getOrPostData != null) {
				byte[] sendB = getOrPostData.getBytes();
				DataOutputStream out = new DataOutputStream(
						connection.getOutputStream());
				// 将参数写入到输出流中
				out.write(sendB);
				out.flush();
				out.close();
			}
			InputStream inputStream = connection.getInputStream();
			int responseCode = connection.getResponseCode();
			if (200 == responseCode) {
				// 分块传送时没有长度(-1), 读到流结束为止
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int ch;
				while ((ch = inputStream.read()) != -1) {
					baos.write(ch);
				}
				temp = baos.toByteArray();
			}
			connection.disconnect();// 关闭http连接
		} catch (ConnectTimeoutException e) {
			throw new Exception("网络连接超时！");
		} catch (Exception e) {
			throw e;
		}
		return new String(temp);
	}
}
