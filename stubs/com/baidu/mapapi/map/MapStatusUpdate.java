// 替身: 百度地图 SDK 的 MapStatusUpdate (真 SDK 只随 Android 原生库发布, 此处无法加载).
// 新的中心 (null 为不变) 和缩放级别 (0 为不变).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
	final LatLng target;
	final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
