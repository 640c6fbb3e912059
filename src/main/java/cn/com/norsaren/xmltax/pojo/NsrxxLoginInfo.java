/*
 * Shared session record that save fills from a login reply and logout clears. Unlike the
 * personal-service record, save overwrites fields instead of merging them, and access is true only
 * when both DLTXID and XYXH arrive.
 */
package cn.com.norsaren.xmltax.pojo;

import android.text.TextUtils;

import java.util.Map;

/**
 * 纳税人学堂学员的登录信息(单例)，登录成功后保存，注销或会话过期时清空
 */
public class NsrxxLoginInfo {

	private static final NsrxxLoginInfo instance = new NsrxxLoginInfo();

	private volatile boolean access;
	private volatile String DLTXID;
	private volatile String XYXH;
	private volatile String zjhm;
	private volatile SSPResponseMsg grjbxx;

	public static NsrxxLoginInfo getInstance() {
		return instance;
	}

	/**
	 * 保存登录结果：学员基本信息为第一个数据块，DLTXID、XYXH取自其第一行；缺少时返回false
	 */
	public static synchronized boolean save(SSPResponse response) {
		// Empty content or an empty first block returns false without changing the stored fields
		// or access.
		if (response.getContent().isEmpty() || response.getContent().get(0).getDatas().isEmpty()) {
			return false;
		}
		SSPResponseMsg jbxx = response.getContent().get(0);
		Map<String, String> row = jbxx.getDatas().get(0);
		// Values are overwritten even when absent, so a reply missing XYXH clears the old one and
		// access becomes false.
		instance.DLTXID = row.get("DLTXID");
		instance.XYXH = row.get("XYXH");
		instance.grjbxx = jbxx;
		instance.access = !TextUtils.isEmpty(instance.DLTXID) && !TextUtils.isEmpty(instance.XYXH);
		return instance.access;
	}

	public static synchronized void logout() {
		instance.access = false;
		instance.DLTXID = null;
		instance.XYXH = null;
		instance.zjhm = null;
		instance.grjbxx = null;
	}

	public boolean isAccess() {
		return access;
	}

	/**
	 * 与isAccess()相同，"true"或"false"
	 */
	public String getHasLogin() {
		return String.valueOf(access);
	}

	public String getDLTXID() {
		return DLTXID;
	}

	public String getXYXH() {
		return XYXH;
	}

	public String getZjhm() {
		return zjhm;
	}

	public void setZjhm(String zjhm) {
		this.zjhm = zjhm;
	}

	public SSPResponseMsg getGrjbxx() {
		return grjbxx;
	}
}
