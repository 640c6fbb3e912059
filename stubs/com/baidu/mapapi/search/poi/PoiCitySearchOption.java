// 替身: 百度地图检索 SDK 的 PoiCitySearchOption (真 SDK 只随 Android 原生库发布, 此处无法加载). 城市、关键字和页号 (从 0 起).
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
	String city;
	String keyword;
	int pageNum = 0;

	public PoiCitySearchOption city(String city) {
		this.city = city;
		return this;
	}

	public PoiCitySearchOption keyword(String keyword) {
		this.keyword = keyword;
		return this;
	}

	public PoiCitySearchOption pageNum(int pageNum) {
		this.pageNum = pageNum;
		return this;
	}
}
