package cn.com.norsaren.xmltax.result;

import java.io.Serializable;
import java.util.List;

/**
 * 企业邮箱的浏览状态(单例)：文件夹、当前文件夹、邮件总数及当前邮件位置
 */
public class ResultBeanForQyfw implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final ResultBeanForQyfw instance = new ResultBeanForQyfw();

	private String[] allFolder;
	private String[] allFolderId;
	private int folderPos;
	private String allCount;
	private int mailPos;
	private List<String> allMailId;

	public static ResultBeanForQyfw getInstance() {
		return instance;
	}

	public String[] getAllFolder() {
		return allFolder;
	}

	public void setAllFolder(String[] allFolder) {
		this.allFolder = allFolder;
	}

	public String[] getAllFolderId() {
		return allFolderId;
	}

	public void setAllFolderId(String[] allFolderId) {
		this.allFolderId = allFolderId;
	}

	public int getFolderPos() {
		return folderPos;
	}

	public void setFolderPos(int folderPos) {
		this.folderPos = folderPos;
	}

	public String getAllCount() {
		return allCount;
	}

	public void setAllCount(String allCount) {
		this.allCount = allCount;
	}

	public int getMailPos() {
		return mailPos;
	}

	public void setMailPos(int mailPos) {
		this.mailPos = mailPos;
	}

	public List<String> getAllMailId() {
		return allMailId;
	}

	public void setAllMailId(List<String> allMailId) {
		this.allMailId = allMailId;
	}
}
