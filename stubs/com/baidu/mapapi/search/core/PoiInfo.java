// 替身: 百度地图检索 SDK 的 PoiInfo (真 SDK 只随 Android 原生库发布, 此处无法加载). 一个地点.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String address;
	public LatLng location;
}
