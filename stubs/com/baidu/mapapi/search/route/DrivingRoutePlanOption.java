// 替身: 百度地图检索 SDK 的 DrivingRoutePlanOption (真 SDK 只随 Android 原生库发布, 此处无法加载).
package com.baidu.mapapi.search.route;

public class DrivingRoutePlanOption {
	PlanNode from;
	PlanNode to;

	public DrivingRoutePlanOption from(PlanNode from) {
		this.from = from;
		return this;
	}

	public DrivingRoutePlanOption to(PlanNode to) {
		this.to = to;
		return this;
	}
}
