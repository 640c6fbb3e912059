// 替身: 百度地图 SDK 的 Overlay (真 SDK 只随 Android 原生库发布, 此处无法加载). 地图上的覆盖物.
package com.baidu.mapapi.map;

public abstract class Overlay {
	BaiduMap map;

	/** 从地图上移除 (供 overlayutil 的 removeFromMap 用) */
	public void remove() {
		if (map != null) {
			map.removeOverlay(this);
			map = null;
		}
	}
}
