// 替身: 百度地图检索 SDK 的 WalkingRouteLine (真 SDK 只随 Android 原生库发布, 此处无法加载). 一条步行路线.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class WalkingRouteLine extends RouteLine<WalkingRouteLine.WalkingStep> {

	WalkingRouteLine(List<WalkingStep> steps, RouteNode terminal) {
		super(steps, terminal);
	}

	public static class WalkingStep {
		private final RouteNode entrace;
		private final String instructions;

		WalkingStep(RouteNode entrace, String instructions) {
			this.entrace = entrace;
			this.instructions = instructions;
		}

		public RouteNode getEntrace() {
			return entrace;
		}

		public String getInstructions() {
			return instructions;
		}
	}
}
