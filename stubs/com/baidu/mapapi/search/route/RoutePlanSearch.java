// 替身: 百度地图检索 SDK 的 RoutePlanSearch. 真 SDK 只随 Android 原生库发布 (此处无法加载), 路线要问
// 百度的服务器; 替身答一条路线, 只有一步: 从起点直行到终点. 起点或终点没有坐标时答"未找到".
// 结果投递到主线程, 交给投递时设着的监听, 不在请求内回调.
package com.baidu.mapapi.search.route;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.RouteNode;

import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener = null;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean drivingSearch(DrivingRoutePlanOption option) {
		List<DrivingRouteLine> lines = null;
		if (hasLocation(option.from, option.to)) {
			lines = Collections.singletonList(new DrivingRouteLine(Collections.singletonList(new DrivingRouteLine.DrivingStep(
					RouteNode.location(option.from.location), instructions("驾车", option.from, option.to))),
					RouteNode.location(option.to.location)));
		}
		final DrivingRouteResult result = new DrivingRouteResult(lines);
		handler.post(() -> {
			if (listener != null) {
				listener.onGetDrivingRouteResult(result);
			}
		});
		return true;
	}

	/**
	 * option.city is never read here; the SDK's transit search uses it to choose the city.
	 */
	public boolean transitSearch(TransitRoutePlanOption option) {
		List<TransitRouteLine> lines = null;
		if (hasLocation(option.from, option.to)) {
			lines = Collections.singletonList(new TransitRouteLine(Collections.singletonList(new TransitRouteLine.TransitStep(
					RouteNode.location(option.from.location), instructions("乘公交", option.from, option.to))),
					RouteNode.location(option.to.location)));
		}
		final TransitRouteResult result = new TransitRouteResult(lines);
		handler.post(() -> {
			if (listener != null) {
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	public boolean walkingSearch(WalkingRoutePlanOption option) {
		List<WalkingRouteLine> lines = null;
		if (hasLocation(option.from, option.to)) {
			lines = Collections.singletonList(new WalkingRouteLine(Collections.singletonList(new WalkingRouteLine.WalkingStep(
					RouteNode.location(option.from.location), instructions("步行", option.from, option.to))),
					RouteNode.location(option.to.location)));
		}
		final WalkingRouteResult result = new WalkingRouteResult(lines);
		handler.post(() -> {
			if (listener != null) {
				listener.onGetWalkingRouteResult(result);
			}
		});
		return true;
	}

	/** 之后不再回调 */
	public void destroy() {
		listener = null;
		handler.removeCallbacksAndMessages(null);
	}

	private static boolean hasLocation(PlanNode from, PlanNode to) {
		return from != null && from.location != null && to != null && to.location != null;
	}

	private static String instructions(String mode, PlanNode from, PlanNode to) {
		float[] distance = new float[1];
		// Straight-line distance over the earth's surface, not a length along roads as in the
		// SDK's routes; 1234.6 m reads as 1235.
		Location.distanceBetween(from.location.latitude, from.location.longitude, to.location.latitude, to.location.longitude,
				distance);
		return "从起点" + mode + "约" + Math.round(distance[0]) + "米到达终点";
	}
}
