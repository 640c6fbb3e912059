// 替身: 百度地图检索 SDK 的 SuggestionSearch. 真 SDK 只随 Android 原生库发布 (此处无法加载), 建议要问
// 百度的服务器; 替身在 stubs/ 的地点表 (Places, places.txt) 里按关键字查找地点名称. 结果投递到主线程,
// 交给投递时设着的监听 (null 则不投递), 不在请求内回调.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.Places;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener listener = null;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		this.listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();
		for (String[] place : Places.find(option.city, option.keyword)) {
			// Only the name is set; the SDK's suggestions also carry city, district and location.
			suggestions.add(new SuggestionResult.SuggestionInfo(place[0]));
		}
		final SuggestionResult result = new SuggestionResult(suggestions.isEmpty() ? null : suggestions);
		handler.post(() -> {
			if (listener != null) {
				listener.onGetSuggestionResult(result);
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
