// 替身: 百度地图 SDK 示例中的 overlayutil.DrivingRouteOverlay (随真 SDK 一起用, 真 SDK 只随 Android 原生库
// 发布, 此处无法加载). 在地图上标出一条驾车路线.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.List;

public class DrivingRouteOverlay extends OverlayManager {
	private DrivingRouteLine routeLine = null;

	public DrivingRouteOverlay(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setData(DrivingRouteLine line) {
		this.routeLine = line;
	}

	@Override
	List<LatLng> getRoutePoints() {
		return routePoints(routeLine);
	}
}
