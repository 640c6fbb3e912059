package cn.com.norsaren.xmltax.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 打开本地文件、显示文件大小
 */
public class OpenFileUtil {

	/**
	 * 按扩展名取文件类型，返回查看该文件的Intent
	 */
	public static Intent openFile(String path) {
		File file = new File(path);
		String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}

	/**
	 * 文件大小(字节数，可带单位B)显示为kB，1000kB及以上显示为M，最多保留两位小数，0为"0kB"
	 */
	public static String getFileSizeFormat(String fileSize) {
		if (fileSize.endsWith("B")) {
			fileSize = fileSize.substring(0, fileSize.length() - 1);
		}
		double size = Long.parseLong(fileSize) / 1024.0;
		if (size == 0) {
			return "0kB";
		}
		String unit = "kB";
		if (size >= 1000) {
			size = size / 1024.0;
			unit = "M";
		}
		String strSize = String.valueOf(size);
		int index = strSize.lastIndexOf(".");
		if (index != -1) {
			strSize = strSize.substring(0, Math.min(index + 3, strSize.length()));
		}
		return strSize + unit;
	}
}
