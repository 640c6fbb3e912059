// 替身: 百度地图检索 SDK 的 PoiSearch. 真 SDK 只随 Android 原生库发布 (此处无法加载), 检索要问百度的
// 服务器; 替身在 stubs/ 的地点表 (Places, places.txt) 里按关键字查找, 每页 10 条. 每次 searchInCity
// 恰好答一次, 投递到主线程; 找不到 (或页号超出) 答 RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private static final int PAGE_CAPACITY = 10;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetPoiSearchResultListener listener = null;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<String[]> places = Places.find(option.city, option.keyword);
		int first = option.pageNum * PAGE_CAPACITY;
		final PoiResult result;
		if (first >= places.size()) {
			result = new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, 0);
		} else {
			List<PoiInfo> page = new ArrayList<PoiInfo>();
			for (String[] place : places.subList(first, Math.min(first + PAGE_CAPACITY, places.size()))) {
				PoiInfo info = new PoiInfo();
				// Only address and location are set, so the name is dropped; the SDK's PoiInfo
				// also carries the name, uid and more.
				info.address = place[1];
				info.location = new LatLng(Double.parseDouble(place[2]), Double.parseDouble(place[3]));
				page.add(info);
			}
			result = new PoiResult(SearchResult.ERRORNO.NO_ERROR, page, (places.size() + PAGE_CAPACITY - 1) / PAGE_CAPACITY);
		}
		handler.post(() -> {
			if (listener != null) {
				listener.onGetPoiResult(result);
			}
		});
		return true;
	}

	/** 之后不再回调 */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}
}
