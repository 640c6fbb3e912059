// 替身: 百度地图检索 SDK 的 OnGetRoutePlanResultListener (真 SDK 只随 Android 原生库发布, 此处无法加载).
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

	void onGetDrivingRouteResult(DrivingRouteResult result);

	void onGetTransitRouteResult(TransitRouteResult result);

	void onGetWalkingRouteResult(WalkingRouteResult result);
}
