// 替身: 百度地图检索 SDK 的 PlanNode (真 SDK 只随 Android 原生库发布, 此处无法加载). 路线检索的起点或终点.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
	final LatLng location;

	private PlanNode(LatLng location) {
		this.location = location;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}
}
