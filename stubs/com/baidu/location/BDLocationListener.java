// 替身: 百度定位 SDK 的 BDLocationListener (真 SDK 只随 Android 原生库发布, 此处无法加载).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);

	void onReceivePoi(BDLocation poiLocation);
}
