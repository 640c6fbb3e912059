/*
 * Holds the logged-in session for personal services in one shared instance. save fills it from the
 * first row of the first block of a login reply and decides access, and logout clears every field.
 * The fields are volatile so readers on other threads see updates, while save and logout lock the
 * class so that they cannot interleave.
 */
package cn.com.norsaren.xmltax.pojo;

import android.text.TextUtils;

import java.util.Map;

/**
 * 个人服务的登录信息(单例)，登录成功后保存，注销或会话过期时清空
 */
public class GrfwLoginInfo {

	private static final GrfwLoginInfo instance = new GrfwLoginInfo();

	private volatile boolean access;
	private volatile String DLTXID;
	private volatile String GRSBH;
	private volatile String zjhm;
	private volatile String SFZH;
	private volatile String XM;
	private volatile SSPResponseMsg grjbxx;

	public static GrfwLoginInfo getInstance() {
		return instance;
	}

	/**
	 * 保存登录结果：个人基本信息为第一个数据块，DLTXID、GRSBH、SFZH、XM取自其第一行，
	 * 报文中没有的值保留原值；缺少DLTXID或GRSBH时返回false
	 */
	public static synchronized boolean save(SSPResponse response) {
		// An empty content list or an empty first block leaves every field, including access,
		// unchanged and reports failure.
		if (response.getContent().isEmpty() || response.getContent().get(0).getDatas().isEmpty()) {
			return false;
		}
		SSPResponseMsg jbxx = response.getContent().get(0);
		Map<String, String> row = jbxx.getDatas().get(0);
		// Blank or missing values keep the stored ones; for example, a row without XM leaves the
		// earlier XM in place.
		instance.DLTXID = valueOf(row, "DLTXID", instance.DLTXID);
		instance.GRSBH = valueOf(row, "GRSBH", instance.GRSBH);
		instance.SFZH = valueOf(row, "SFZH", instance.SFZH);
		instance.XM = valueOf(row, "XM", instance.XM);
		instance.grjbxx = jbxx;
		// Access needs both DLTXID and GRSBH to be non-empty after merging, and SFZH and XM play
		// no part in it.
		instance.access = !TextUtils.isEmpty(instance.DLTXID) && !TextUtils.isEmpty(instance.GRSBH);
		return instance.access;
	}

	public static synchronized void logout() {
		instance.access = false;
		instance.DLTXID = null;
		instance.GRSBH = null;
		// zjhm is only ever set through setZjhm, but logout clears it as well.
		instance.zjhm = null;
		instance.SFZH = null;
		instance.XM = null;
		instance.grjbxx = null;
	}

	private static String valueOf(Map<String, String> row, String key, String old) {
		// Null and the empty string both count as missing.
		return TextUtils.isEmpty(row.get(key)) ? old : row.get(key);
	}

	public boolean isAccess() {
		return access;
	}

	public String getDLTXID() {
		return DLTXID;
	}

	public void setDLTXID(String dLTXID) {
		DLTXID = dLTXID;
	}

	public String getGRSBH() {
		return GRSBH;
	}

	public void setGRSBH(String gRSBH) {
		GRSBH = gRSBH;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public String getSFZH() {
		return SFZH;
	}

	public String getXM() {
		return XM;
	}

	public SSPResponseMsg getGrjbxx() {
		return grjbxx;
	}
}
