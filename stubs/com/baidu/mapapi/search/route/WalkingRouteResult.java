// 替身: 百度地图检索 SDK 的 WalkingRouteResult (真 SDK 只随 Android 原生库发布, 此处无法加载). 步行路线检索的结果.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class WalkingRouteResult extends SearchResult {
	private final List<WalkingRouteLine> routeLines;

	WalkingRouteResult(List<WalkingRouteLine> routeLines) {
		this.routeLines = routeLines;
		this.error = routeLines == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public List<WalkingRouteLine> getRouteLines() {
		return routeLines;
	}
}
