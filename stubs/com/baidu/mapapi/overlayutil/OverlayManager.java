// 替身: 百度地图 SDK 示例中的 overlayutil.OverlayManager (随真 SDK 一起用, 真 SDK 只随 Android 原生库
// 发布, 此处无法加载). 管理一条路线的标注: 每一步的入口一个, 起点和终点用 getStartMarker/getTerminalMarker
// 的图标 (null 为默认图标).
package com.baidu.mapapi.overlayutil;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
	private final BaiduMap baiduMap;
	private final List<Marker> markers = new ArrayList<Marker>();

	public OverlayManager(BaiduMap baiduMap) {
		this.baiduMap = baiduMap;
	}

	/** 各步的入口点, 最后一项为终点; 没有数据时为空 */
	abstract List<LatLng> getRoutePoints();

	static List<LatLng> routePoints(RouteLine<? extends RouteStep> line) {
		List<LatLng> points = new ArrayList<LatLng>();
		if (line != null) {
			for (RouteStep step : line.getAllStep()) {
				points.add(step.getEntrace().getLocation());
			}
			points.add(line.getTerminal().getLocation());
		}
		return points;
	}

	public BitmapDescriptor getStartMarker() {
		return null;
	}

	public BitmapDescriptor getTerminalMarker() {
		return null;
	}

	/**
	 * Adds markers only; the SDK sample's route overlays also draw the route itself as a polyline.
	 */
	public final void addToMap() {
		removeFromMap();
		List<LatLng> points = getRoutePoints();
		for (int i = 0; i < points.size(); i++) {
			BitmapDescriptor icon;
			if (i == 0) {
				icon = orDefault(getStartMarker(), android.R.drawable.presence_online);
			} else if (i == points.size() - 1) {
				icon = orDefault(getTerminalMarker(), android.R.drawable.presence_busy);
			} else {
				icon = BitmapDescriptorFactory.fromResource(android.R.drawable.presence_invisible);
			}
			Marker marker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(points.get(i)).icon(icon));
			Bundle bundle = new Bundle();
			bundle.putInt("index", i);
			marker.setExtraInfo(bundle);
			markers.add(marker);
		}
	}

	private static BitmapDescriptor orDefault(BitmapDescriptor icon, int defaultResourceId) {
		return icon != null ? icon : BitmapDescriptorFactory.fromResource(defaultResourceId);
	}

	public final void removeFromMap() {
		for (Marker marker : markers) {
			marker.remove();
		}
		markers.clear();
	}

	/** 地图中心移到路线各点范围的中心 */
	public void zoomToSpan() {
		// Only recentres and leaves the zoom as it is; the SDK sample's zoomToSpan also zooms so
		// every marker fits.
		if (markers.isEmpty()) {
			return;
		}
		double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
		for (Marker marker : markers) {
			LatLng p = marker.getPosition();
			minLat = Math.min(minLat, p.latitude);
			maxLat = Math.max(maxLat, p.latitude);
			minLng = Math.min(minLng, p.longitude);
			maxLng = Math.max(maxLng, p.longitude);
		}
		baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2)));
	}

	/** 路线上的标注由本路线处理 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return markers.contains(marker);
	}
}
