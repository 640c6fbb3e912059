// 替身: 百度地图 SDK 的 LatLng (真 SDK 只随 Android 原生库发布, 此处无法加载). 纬度, 经度.
package com.baidu.mapapi.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
