// 替身: 百度定位 SDK 的 LocationClient. 真 SDK 只随 Android 原生库发布 (此处无法加载), 且要用设备和
// 百度的定位服务; 这里改为读 Android 自己的 LocationManager 最后已知位置 (gps, 否则 network):
// 有则报定位成功 (61), 无则报定位失败 (62). 每次 start()/requestLocation() 报一次 (scanSpan 0),
// 结果投递到主线程, 不在请求内回调. 坐标按原样给出, 不换算成 bd09ll.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started = false;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		postLocation();
	}

	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	/** 已启动时再报一次位置, 返回 0; 未启动返回 1 */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		postLocation();
		return 0;
	}

	private void postLocation() {
		handler.post(() -> {
			BDLocation location = lastKnownLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		});
	}

	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			if (option.openGps) {
				location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			}
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			// 没有定位权限, 按定位失败处理
		}
		if (location == null) {
			return new BDLocation(62, 0f, 0, 0);
		}
		return new BDLocation(61, location.getAccuracy(), location.getLatitude(), location.getLongitude());
	}
}
