// 替身: 百度地图检索 SDK 的 RouteStep (真 SDK 只随 Android 原生库发布, 此处无法加载). 路线的一步: 入口与说明.
package com.baidu.mapapi.search.core;

public class RouteStep {
	private final RouteNode entrace;
	private final String instructions;

	protected RouteStep(RouteNode entrace, String instructions) {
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
