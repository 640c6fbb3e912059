// 替身: 百度地图 SDK 的 MyLocationConfiguration (真 SDK 只随 Android 原生库发布, 此处无法加载).
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

	/**
	 * Only NORMAL in this stub; the SDK's LocationMode also has FOLLOWING and COMPASS.
	 */
	public enum LocationMode {
		NORMAL
	}
}
