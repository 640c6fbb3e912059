// 替身: 百度地图 SDK 的 BaiduMap. 真 SDK 只随 Android 原生库发布 (此处无法加载), 它是地图渲染器;
// 替身只保存状态: 覆盖物、信息窗、中心与缩放、我的位置和应用设的监听. onMapLoaded 投递到主线程.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	final List<Overlay> overlays = new ArrayList<Overlay>();
	InfoWindow infoWindow;
	LatLng center = new LatLng(24.4798, 118.0894);// 厦门
	float zoom = 12;
	boolean myLocationEnabled;
	MyLocationData myLocationData;
	private boolean loaded = false;
	private OnMapLoadedCallback mapLoadedCallback;
	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng point);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	BaiduMap(MapView view) {
		this.view = view;
	}

	/** 地图只"加载"一次: 首次设回调时投递 onMapLoaded */
	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
		if (!loaded) {
			loaded = true;
			handler.post(() -> {
				if (mapLoadedCallback != null) {
					mapLoadedCallback.onMapLoaded();
				}
			});
		}
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		view.invalidate();
	}

	public void setMyLocationData(MyLocationData data) {
		myLocationData = data;
		view.invalidate();
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay overlay = options.createOverlay();
		overlay.map = this;
		overlays.add(overlay);
		view.invalidate();
		return overlay;
	}

	void removeOverlay(Overlay overlay) {
		overlays.remove(overlay);
		view.invalidate();
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null) {
			center = update.target;
		}
		if (update.zoom > 0) {
			zoom = update.zoom;
		}
		view.invalidate();
	}

	/**
	 * Applies the update at once through setMapStatus, while the real SDK's animateMapStatus moves
	 * the map there in an animation over time.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public Projection getProjection() {
		return new Projection(center, zoom, view.getWidth(), view.getHeight());
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		view.invalidate();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		view.invalidate();
	}

	/** 点击地图: 先信息窗, 再最上层的标注, 否则为地图点击 */
	void tap(float x, float y, float slop) {
		Projection projection = getProjection();
		if (infoWindow != null && infoWindow.listener != null && near(projection, infoWindow.position, x, y, slop)) {
			infoWindow.listener.onInfoWindowClick();
			return;
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay overlay = overlays.get(i);
			if (overlay instanceof Marker && near(projection, ((Marker) overlay).position, x, y, slop)) {
				if (markerClickListener != null) {
					markerClickListener.onMarkerClick((Marker) overlay);
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
		}
	}

	private static boolean near(Projection projection, LatLng position, float x, float y, float slop) {
		Point p = projection.toScreenLocation(position);
		return Math.abs(p.x - x) <= slop && Math.abs(p.y - y) <= slop;
	}

	void destroy() {
		handler.removeCallbacksAndMessages(null);
		mapLoadedCallback = null;
		mapClickListener = null;
		markerClickListener = null;
	}
}
