package cn.com.norsaren.xmltax.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * properties文件的读写
 */
public class PropertiesUtil {

	/**
	 * 写入(或修改)一个键值，文件中的其他键值保留
	 */
	public static void writeProperties(String filePath, String key, String value) throws IOException {
		Properties properties = load(filePath);
		properties.setProperty(key, value);
		OutputStream out = new FileOutputStream(filePath);
		try {
			properties.store(out, null);
		} finally {
			out.close();
		}
	}

	/**
	 * 读取键值，没有该键时返回null
	 */
	public static String readValue(String filePath, String key) throws IOException {
		return load(filePath).getProperty(key);
	}

	private static Properties load(String filePath) throws IOException {
		Properties properties = new Properties();
		if (new File(filePath).exists()) {
			InputStream in = new FileInputStream(filePath);
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		}
		return properties;
	}
}
