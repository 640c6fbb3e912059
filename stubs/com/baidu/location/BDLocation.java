// 替身: 百度定位 SDK 的 BDLocation (真 SDK 只随 Android 原生库发布, 此处无法加载). 一次定位结果.
package com.baidu.location;

public class BDLocation {
	private final int locType;
	private final float radius;
	private final double latitude;
	private final double longitude;

	BDLocation(int locType, float radius, double latitude, double longitude) {
		this.locType = locType;
		this.radius = radius;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** 61 为定位成功 (GPS), 62 为定位失败 */
	public int getLocType() {
		return locType;
	}

	public float getRadius() {
		return radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
