/*
 * Builds and checks a properties file that maps the files under a directory tree to their MD5
 * digests. The constructor makes sure the properties file exists. createMD5Properties walks the
 * tree recursively and writes one entry per regular file. judgeFileMD5CompareProperties walks a
 * tree and requires every file's digest to equal its stored entry. Keys are each absolute path
 * minus its first prexDir.length() characters and its last four, and digestMD5 hashes a string
 * with no instance needed.
 */
package cn.com.norsaren.xmltax.utils;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 
 * 功能描述：MD5工具类
 * 
 */
public class MD5Util {

	// MD5 properties文件
	private File md5PropertiesFile;
	// 需要生成的properties文件路径
	private String propertiesFilePath;
	// properties文件中key与文件的距离
	private String prexDir;

	/**
	 * 
	 * 构造方法
	 * 
	 * @param prexDir
	 *            properties文件中key与文件的距离,用于生成properties中所需的key字段
	 * 
	 * @param propertiesFilePath
	 *            生成的properties文件路径
	 */
	public MD5Util(String prexDir, String propertiesFilePath) {
		this.prexDir = prexDir;
		this.propertiesFilePath = propertiesFilePath;
		this.md5PropertiesFile = new File(propertiesFilePath);

		// A failure to create the file is only printed; construction still completes.
		try {
			if (!md5PropertiesFile.exists()) {
				FileUtil.createFile(md5PropertiesFile);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 功能描述：生成properties对应的Key/Value文件，key为文件相对sdcard上的路径，value为文件MD5值，MD5全部小写
	 * 
	 * @param path
	 *            用来遍历的文件夹路径
	 */
	public void createMD5Properties(String path) {
		// An exception such as a null file list from an unreadable directory is printed and stops
		// the loop at that level only.
		try {

			File filePath = new File(path);
			if (filePath.exists()) {
				// 所有文件目录
				File[] fileArray;
				fileArray = filePath.listFiles();
				// Example: prexDir "/sdcard" and file "/sdcard/a/b.DAT" give key "/a/b"; the last
				// four characters are cut whatever the real extension is.
				for (File file : fileArray) {
					if (file.isDirectory()) {
						createMD5Properties(file.getAbsolutePath());
					} else {
						// properties文件的key键值
						String fileKey = file
								.getAbsolutePath()
								.substring(
										prexDir.length(),
										file.getAbsolutePath().length()
												- ".DAT"
														.length());
						// 向文件中写入Key/Value
						PropertiesUtil.writeProperties(propertiesFilePath,
								fileKey, getMd5ByFile(file));
					}

				}

			} else {
				return;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 功能描述：判断文件MD5码是否与文件中的值相同
	 * 
	 * @param path
	 * @param propertiesFilePath
	 */
	public boolean judgeFileMD5CompareProperties(String path,
			String propertiesFilePath) {
		// Compares against the propertiesFilePath parameter, not the field set in the constructor.
		File filePath = new File(path);

		if (filePath.exists()) {
			// 所有文件目录
			File[] fileArray;
			fileArray = filePath.listFiles();
			for (File file : fileArray) {
				if (file.isDirectory()) {
					// A mismatch anywhere in a subdirectory ends the whole check with false.
					if (!judgeFileMD5CompareProperties(file.getAbsolutePath(),
							propertiesFilePath)) {
						return false;
					}
				} else {
					// properties文件的key键值
					String fileKey = file
							.getAbsolutePath()
							.substring(
									prexDir.length(),
									file.getAbsolutePath().length()
											- ".DAT"
													.length());

					// 文件MD5值
					String fileMd5 = getMd5ByFile(file);

					try {
						// 有key对应的值存在，与文件MD5相同标志
						String propertiesMd5 = PropertiesUtil.readValue(
								propertiesFilePath, fileKey);

						// A missing key, a read error or a null value (which makes equals throw
						// inside the try) all yield false.
						if (!propertiesMd5.equals(fileMd5)) {
							return false;
						}

					} catch (Exception e) {
						return false;
					}

				}
			}
		} else {
			// A missing root path counts as a mismatch.
			return false;
		}

		return true;
	}

	/**
	 * 功能描述：计算Md5时候,映射读取文件内容，计算Md5码.
	 * 
	 * @param file
	 *            文件
	 * @return 文件内容的Md5码
	 */
	public String getMd5ByFile(File file) {
		String value = null;
		FileInputStream in = null;

		try {
			in = new FileInputStream(file);

			// The whole file is mapped read-only and the mapping is fed to the digest in one
			// update.
			MappedByteBuffer byteBuffer = in.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());

			MessageDigest md5 = MessageDigest.getInstance("MD5");

			md5.update(byteBuffer);

			// Signum 1 treats the 16 digest bytes as a positive number; toString(16) gives
			// lowercase hex without leading zeros, so a digest whose first byte is 0x0A yields 31
			// characters.
			BigInteger bi = new BigInteger(1, md5.digest());

			value = bi.toString(16);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {

			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Null when opening, mapping or hashing failed.
		return value;
	}

	/**
	 * 功能描述：直接计算String的Md5值
	 * 
	 * @param key
	 * @return
	 */
	public static String digestMD5(String key) {
		String result = null;

		try {
			// getBytes uses the platform default charset, so digests of non-ASCII keys depend on
			// it.
			byte[] bytes = key.getBytes();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
			BigInteger bi = new BigInteger(1, digest.digest());

			result = bi.toString(16);

		} catch (NoSuchAlgorithmException e) {

			Log.v("XMDSPMPMOBILE", "加密失败!");

		}
		// Null only when the MD5 algorithm is unavailable.
		return result;
	}

}
