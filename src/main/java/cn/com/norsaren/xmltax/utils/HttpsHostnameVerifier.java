/*
 * Hostname verifier that passes every check to the platform default verifier, captured once when
 * the class loads.
 */
package cn.com.norsaren.xmltax.utils;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 
 * 功能描述：SSLSocket证书校验类
 * 
 */

public class HttpsHostnameVerifier implements  HostnameVerifier {
	// 平台默认的主机名校验器
	private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection
			.getDefaultHostnameVerifier();

	// 交由平台默认的主机名校验器进行验证
	@Override
	public boolean verify(String hostname, SSLSession session) {
		// The result is exactly the platform verifier's answer for this hostname and session.
		return PLATFORM_VERIFIER.verify(hostname, session);
	}
}
