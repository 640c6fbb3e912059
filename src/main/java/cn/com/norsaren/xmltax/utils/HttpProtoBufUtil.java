/*
 * Sends a protobuf-encoded request to a server by HTTP POST and returns the raw response bytes.
 * Both methods pack funcID, params and values into a PmpRequestMessage and write its serialized
 * bytes as the request body. They then read the response stream one byte at a time until end of
 * stream. connServerForResult casts the connection to HttpsURLConnection and sets both connect and
 * read timeouts. connServerForResultHttp uses a plain HttpURLConnection, sets only the connect
 * timeout and appends the function ID to the User-Agent; neither method decodes the reply.
 */
package cn.com.norsaren.xmltax.utils;

import cn.com.norsaren.xmltax.protobuf.message.PmpRequestMessageProbuf.PmpRequestMessage;
import cn.com.norsaren.xmltax.protobuf.message.PmpRequestMessageProbuf.PmpRequestMessage.Builder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 
 * 功能描述：采用protoBuf协议进行网络访问工具类
 * 
 */

public class HttpProtoBufUtil {
	
	/**
	 * Returns the whole response body; a URL whose connection is not an HttpsURLConnection fails
	 * the cast with a ClassCastException, and any I/O failure propagates.
	 */
	public static byte[] connServerForResult(String strUrl, String funcID, String params, String values)throws Exception {
		
		try {
			
			// The three strings become fields of one protobuf message, and its serialized form is
			// the entire POST body.
			Builder builder = PmpRequestMessage.newBuilder();
			builder.setFuncID(funcID);
			builder.setParams(params);
			builder.setValues(values);
			//构造post参数
			PmpRequestMessage pmpMessage = builder.build();
			byte[] postDataBytes = pmpMessage.toByteArray();
			
			URL url =new URL(strUrl);
			HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
			conn.setDoInput(true);// 允许输入
			conn.setDoOutput(true);// 允许输出
			conn.setRequestMethod("POST");// 必须为大写
			conn.setUseCaches(false);// Post 请求不能使用缓存
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "utf-8");
			// The declared length is the byte count of the serialized message, set before the body
			// is written.
			conn.setRequestProperty("content-length", postDataBytes.length+"");
			conn.setConnectTimeout(Constants.NETWORK_TIME_OUT);// 设置连接超时的时间
			conn.setReadTimeout(Constants.NETWORK_TIME_OUT);
			conn.setRequestProperty("User-Agent", ComponentUtil.getUserAgent());
			conn.connect();
			// The body is written and its stream closed before getInputStream, which completes the
			// request and waits for the reply.
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.write(postDataBytes);
			dos.flush();
			dos.close();
			
			// 获得 服务器返回的二进制 信息
			InputStream inputStream = conn.getInputStream();
			// 分块传送时没有长度(-1), 读到流结束为止
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			int readByte = 0;
			// Copying until read returns -1 takes the full body whatever its size, including
			// chunked replies that declare no length.
			while ((readByte = inputStream.read()) != -1) {
				data.write(readByte);
			}
			
			// 关闭资源和冲洗缓存
			conn.disconnect();
			return data.toByteArray();
			
		} catch (ConnectTimeoutException e) {
			// A ConnectTimeoutException becomes a plain Exception with a timeout message; every
			// other exception is rethrown unchanged.
			throw new Exception("网络连接超时！");
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Same build, send and read steps as connServerForResult, but accepts any URL whose connection
	 * is an HttpURLConnection.
	 */
	public static byte[] connServerForResultHttp(String strUrl, String funcID, String params, String values)throws Exception {
		
		try {
			
			Builder builder = PmpRequestMessage.newBuilder();
			builder.setFuncID(funcID);
			builder.setParams(params);
			builder.setValues(values);
			
			//构造post参数
			PmpRequestMessage pmpMessage = builder.build();
			byte[] postDataBytes = pmpMessage.toByteArray();
			
			URL url =new URL(strUrl);
			
			HttpURLConnection conn=(HttpURLConnection) url.openConnection();
			conn.setDoInput(true);// 允许输入
			conn.setDoOutput(true);// 允许输出
			conn.setRequestMethod("POST");// 必须为大写
			conn.setUseCaches(false);// Post 请求不能使用缓存
			conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			conn.setRequestProperty("Charset", "utf-8");
			conn.setRequestProperty("content-length", postDataBytes.length+"");
			conn.setConnectTimeout(Constants.NETWORK_TIME_OUT);// 设置连接超时的时间
			// The function ID is appended to the agent string, e.g. agent A and funcID F give "A
			// FUNCID:F ".
			conn.setRequestProperty("User-Agent",ComponentUtil.getUserAgent() + " FUNCID:" + funcID + " ");
			conn.connect();
			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			dos.write(postDataBytes);
			dos.flush();
			dos.close();

			// 获得 服务器返回的二进制 信息
			InputStream inputStream = conn.getInputStream();
			// 分块传送时没有长度(-1), 读到流结束为止
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			int readByte = 0;
			while ((readByte = inputStream.read()) != -1) {
				data.write(readByte);
			}
			
			// 关闭资源和冲洗缓存
			conn.disconnect();
			return data.toByteArray();
			
		} catch (ConnectTimeoutException e) {
			throw new Exception("网络连接超时！");
		} catch (Exception e) {
			throw e;
		}
	}

}
