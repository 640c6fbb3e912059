// 替身: 百度地图 SDK 的 Projection (真 SDK 只随 Android 原生库发布, 此处无法加载). 经纬度与屏幕
// 像素的简单线性换算: 地图中心在视图中心, 每度 256 * 2^zoom / 360 像素.
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public class Projection {
	private final LatLng center;
	private final double pixelsPerDegree;
	private final double halfWidth;
	private final double halfHeight;

	Projection(LatLng center, float zoom, int width, int height) {
		this.center = center;
		// One scale for both axes; the SDK's Mercator map stretches latitude away from the
		// equator.
		this.pixelsPerDegree = 256 * Math.pow(2, zoom) / 360;
		this.halfWidth = width / 2.0;
		this.halfHeight = height / 2.0;
	}

	public Point toScreenLocation(LatLng position) {
		return new Point((int) Math.round(halfWidth + (position.longitude - center.longitude) * pixelsPerDegree),
				(int) Math.round(halfHeight + (center.latitude - position.latitude) * pixelsPerDegree));
	}

	public LatLng fromScreenLocation(Point point) {
		return new LatLng(center.latitude - (point.y - halfHeight) / pixelsPerDegree,
				center.longitude + (point.x - halfWidth) / pixelsPerDegree);
	}
}
