// 替身: 百度地图 SDK 的 BitmapDescriptorFactory (真 SDK 只随 Android 原生库发布, 此处无法加载).
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
