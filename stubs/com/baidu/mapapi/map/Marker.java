// 替身: 百度地图 SDK 的 Marker (真 SDK 只随 Android 原生库发布, 此处无法加载). 标注: 位置、图标、标题和附加信息.
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
	/**
	 * Fixed once made; the SDK's Marker can be moved with setPosition.
	 */
	final LatLng position;
	final BitmapDescriptor icon;
	private String title;
	private Bundle extraInfo;

	Marker(LatLng position, BitmapDescriptor icon) {
		this.position = position;
		this.icon = icon;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
