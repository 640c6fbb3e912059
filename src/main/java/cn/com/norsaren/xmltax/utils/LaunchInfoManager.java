/*
 * Counts in private SharedPreferences how many times the app has launched under its current
 * version name, one key per version (version name + "_launch_count"). A call with isFirstLaunch
 * true seeds the count at 1; later calls with false add 1 only when a positive count exists.
 * isFirstLaunchWithCurrentVersion reports true while that key is missing or not positive.
 */
package cn.com.norsaren.xmltax.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 
 * 功能描述：存储App的启动信息，包括当前版本的启动次数等
 * 
 */
public class LaunchInfoManager {

	private static SharedPreferences getLaunchInfo(Activity activity) {
		return activity.getSharedPreferences("launch_info",
				Context.MODE_PRIVATE);
	}

	public static void updateLaunchInfo(Activity activity, boolean isFirstLaunch) {
		SharedPreferences launchInfo = getLaunchInfo(activity);

		SharedPreferences.Editor editor = launchInfo.edit();

		String appVersion = DeviceInfo.getAppVersionName(activity);

		if (isFirstLaunch) {
			// 当前App版本启动次数设为1
			editor.putInt(appVersion + "_launch_count", 1);
		} else {
			// 当前版本启动次数加1
			int launch_count = launchInfo.getInt(appVersion + "_launch_count",
					0);

			// An absent key reads 0 and stays absent, so counting never starts without the
			// first-launch call.
			if (launch_count > 0) {
				editor.putInt(appVersion + "_launch_count", launch_count + 1);
			}
		}

		editor.commit();
	}

	/**
	 * 
	 * 功能描述：判断App当前版本是否是第一次启动 <br>
	 * 
	 * @param activity
	 * @return
	 */
	public static boolean isFirstLaunchWithCurrentVersion(Activity activity) {
		SharedPreferences launchInfo = getLaunchInfo(activity);

		String appVersion = DeviceInfo.getAppVersionName(activity);

		// The -1 default makes a never-written key count as a first launch.
		int launch_count = launchInfo.getInt(appVersion + "_launch_count", -1);

		if (launch_count <= 0) {
			return true;
		}

		return false;
	}

}
