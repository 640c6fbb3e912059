// 替身: 百度地图 SDK 的 MapView. 真 SDK 只随 Android 原生库发布 (此处无法加载), 它是地图渲染器;
// 替身是普通 View: 持有一个 BaiduMap, 画底色、覆盖物 (点) 和我的位置, 把点击交给 BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class MapView extends View {
	private final BaiduMap map = new BaiduMap(this);
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Does nothing in this stub, unlike the SDK's MapView, which pauses its map rendering here.
	 */
	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		map.destroy();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
		float r = 6 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.RED);
		for (Overlay overlay : map.overlays) {
			if (overlay instanceof Marker) {
				drawDot(canvas, ((Marker) overlay).position, r);
			}
		}
		if (map.myLocationEnabled && map.myLocationData != null) {
			paint.setColor(Color.BLUE);
			drawDot(canvas, new LatLng(map.myLocationData.latitude, map.myLocationData.longitude), r);
		}
	}

	private void drawDot(Canvas canvas, LatLng position, float r) {
		Point p = map.getProjection().toScreenLocation(position);
		canvas.drawCircle(p.x, p.y, r, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only taps are handled; the SDK's MapView also pans and zooms the map on drags and
		// pinches.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.tap(event.getX(), event.getY(), 20 * getResources().getDisplayMetrics().density);
		}
		return true;
	}
}
