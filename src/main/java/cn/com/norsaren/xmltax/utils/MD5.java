package cn.com.norsaren.xmltax.utils;

/**
 * 字符串的MD5值，与个人服务登录的密码摘要相同：MD5Util.digestMD5的大写形式
 */
public class MD5 {

	private String input;

	public MD5(String input) {
		this.input = input;
	}

	public String getMD5ofStr() {
		return MD5Util.digestMD5(input).toUpperCase();
	}
}
