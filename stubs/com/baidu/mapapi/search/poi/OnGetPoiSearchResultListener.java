// 替身: 百度地图检索 SDK 的 OnGetPoiSearchResultListener (真 SDK 只随 Android 原生库发布, 此处无法加载).
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
