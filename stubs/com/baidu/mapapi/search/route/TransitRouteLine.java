// 替身: 百度地图检索 SDK 的 TransitRouteLine (真 SDK 只随 Android 原生库发布, 此处无法加载). 一条公交路线.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {

	TransitRouteLine(List<TransitStep> steps, RouteNode terminal) {
		super(steps, terminal);
	}

	public static class TransitStep extends RouteStep {
		TransitStep(RouteNode entrace, String instructions) {
			super(entrace, instructions);
		}
	}
}
