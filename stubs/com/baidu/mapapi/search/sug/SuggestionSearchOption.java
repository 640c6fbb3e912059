// 替身: 百度地图检索 SDK 的 SuggestionSearchOption (真 SDK 只随 Android 原生库发布, 此处无法加载). 城市和关键字.
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String city;
	String keyword;

	public SuggestionSearchOption city(String city) {
		this.city = city;
		return this;
	}

	public SuggestionSearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}
}
