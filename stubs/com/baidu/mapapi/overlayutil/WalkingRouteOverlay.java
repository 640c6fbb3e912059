// 替身: 百度地图 SDK 示例中的 overlayutil.WalkingRouteOverlay (随真 SDK 一起用, 真 SDK 只随 Android 原生库
// 发布, 此处无法加载). 在地图上标出一条步行路线.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

public class WalkingRouteOverlay extends OverlayManager {
	private WalkingRouteLine routeLine = null;

	public WalkingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(WalkingRouteLine line) {
		this.routeLine = line;
	}

	@Override
	List<LatLng> getRoutePoints() {
		return routePoints(routeLine);
	}
}
