/*
 * Serializable record for one office on the tax map, holding its position, contact data and a
 * parent link. It has only getters and setters: no value is checked or derived, so the arrays may
 * be null and lng and lat stay 0.0 when they are never set.
 */
package cn.com.norsaren.xmltax.pojo;

import java.io.Serializable;

/**
 * 办税地图中的一个办税地点
 */
public class TaxLocationPojo implements Serializable {

	/**
	 * A fixed serial version keeps serialized instances readable as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	/** 级别：1 分局，2 其下的服务厅 */
	private String level;
	/** 类型：fenju 区局，fuwuT 服务厅 */
	private String type;
	/** 编号，下级的parent指向它 */
	private String index;
	/** 名称 */
	private String name;
	/** 经度 */
	private double lng;
	/** 纬度 */
	private double lat;
	/** 地址 */
	private String addr;
	/** 电话 */
	private String[] tels;
	/** 办公时间，可无 */
	private String[] worktimes;
	/** 图片名(drawable，无扩展名) */
	private String pic;
	/** 图片下载地址，可无 */
	private String picUrl;
	/** 上级编号 */
	private String parent;

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	/**
	 * Returns the stored array itself, so changes a caller makes to it show in this object.
	 */
	public String[] getTels() {
		return tels;
	}

	public void setTels(String[] tels) {
		this.tels = tels;
	}

	public String[] getWorktimes() {
		return worktimes;
	}

	public void setWorktimes(String[] worktimes) {
		this.worktimes = worktimes;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}
}
