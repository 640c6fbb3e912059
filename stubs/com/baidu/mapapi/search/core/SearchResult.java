// 替身: 百度地图检索 SDK 的 SearchResult (真 SDK 只随 Android 原生库发布, 此处无法加载). 各检索结果的基类.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public ERRORNO error;

	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_KEYWORD
	}
}
