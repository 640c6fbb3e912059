// 替身: 百度地图 SDK 的 SDKInitializer. 真 SDK 在此加载 Android 原生库 (此处无法加载), 替身无事可做.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
