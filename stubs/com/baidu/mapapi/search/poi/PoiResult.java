// 替身: 百度地图检索 SDK 的 PoiResult (真 SDK 只随 Android 原生库发布, 此处无法加载). 一页地点和总页数.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {
	private final List<PoiInfo> allPoi;
	private final int totalPageNum;

	PoiResult(ERRORNO error, List<PoiInfo> allPoi, int totalPageNum) {
		this.error = error;
		this.allPoi = allPoi;
		this.totalPageNum = totalPageNum;
	}

	public List<PoiInfo> getAllPoi() {
		return allPoi;
	}

	public int getTotalPageNum() {
		return totalPageNum;
	}
}
