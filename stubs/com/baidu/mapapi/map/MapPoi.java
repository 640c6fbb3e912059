// 替身: 百度地图 SDK 的 MapPoi (真 SDK 只随 Android 原生库发布, 此处无法加载). 替身的底图没有 POI, 故从不产生.
package com.baidu.mapapi.map;

public final class MapPoi {

	private MapPoi() {
	}
}
