// 替身: 百度地图检索 SDK 的 PoiDetailResult (真 SDK 只随 Android 原生库发布, 此处无法加载). 应用不做详情检索, 替身从不产生.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

	private PoiDetailResult() {
	}
}
