// 替身: 百度地图检索 SDK 的 RouteLine (真 SDK 只随 Android 原生库发布, 此处无法加载). 一条路线: 各步和终点.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	private final List<T> steps;
	private final RouteNode terminal;

	protected RouteLine(List<T> steps, RouteNode terminal) {
		this.steps = steps;
		this.terminal = terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	public RouteNode getTerminal() {
		return terminal;
	}
}
