// 替身: 百度地图 SDK 的 BitmapDescriptor (真 SDK 只随 Android 原生库发布, 此处无法加载).
// 只记下图片的资源 id, 不解码, 故 recycle 无事可做.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}

	public void recycle() {
	}
}
