package cn.com.norsaren.xmltax.utils;

import java.io.File;
import java.io.IOException;

/**
 * 文件及目录的创建
 */
public class FileUtil {

	/**
	 * 目录不存在时创建(含上级目录)
	 */
	public static boolean makeDir(File dir) {
		return dir.exists() || dir.mkdirs();
	}

	/**
	 * 创建文件，上级目录不存在时一并创建
	 */
	public static boolean createFile(File file) throws IOException {
		makeDir(file.getParentFile());
		return file.createNewFile();
	}
}
