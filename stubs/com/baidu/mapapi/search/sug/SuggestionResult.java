// 替身: 百度地图检索 SDK 的 SuggestionResult (真 SDK 只随 Android 原生库发布, 此处无法加载). 建议的地点名称; 找不到时为 null.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
	private final List<SuggestionInfo> allSuggestions;

	SuggestionResult(List<SuggestionInfo> allSuggestions) {
		this.allSuggestions = allSuggestions;
		this.error = allSuggestions == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
	}

	public List<SuggestionInfo> getAllSuggestions() {
		return allSuggestions;
	}

	public static class SuggestionInfo {
		public String key;

		SuggestionInfo(String key) {
			this.key = key;
		}
	}
}
