/*
 * Reads display metrics, telephony and package details from an Activity and the Build constants,
 * and exposes each one as a static getter. Each metrics getter fills its own DisplayMetrics from
 * the default display, so getPictureHeight queries the display once for every getter it calls.
 * Package lookup failures are logged under the tag XMDSPMPMOBILE and turned into null or 0 rather
 * than thrown.
 */
package cn.com.norsaren.xmltax.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

public class DeviceInfo {
	public static final String DPI_TYPE_NO = "nodpi";
	public static final String DPI_TYPE_L = "ldpi";
	public static final String DPI_TYPE_M = "mdpi";
	public static final String DPI_TYPE_TV = "tvdpi";
	public static final String DPI_TYPE_H = "hdpi";
	public static final String DPI_TYPE_XH = "xhdpi";
	public static final String DPI_TYPE_XXH = "xxhdpi";
	public static final String DPI_TYPE_XXXH = "xxxhdpi";
	public static final float BASE_SCALE_MAIN_IMAGE = 0.390625f;


	/**
	 * 根据屏幕分辨率和密度计算图片高度，最大为1000
	 */
	public static double getPictureHeight(Activity activity, float scale) {
		double height = 0.000;
		int DPI = getDPI(activity);
		// The density bucket chooses the margins. At 1080x1920, 480 dpi and density 3.0, the
		// result is 1920 - 645 - 250 = 1025, which is then clamped to 1000. At 480x800, 240 dpi
		// and density 1.5, it is 800 - 300 - 200 = 300. There is no lower bound: 240x320 at 120
		// dpi and density 0.75 gives -30.
		if (DPI < 320) {
			height = getResolution(activity)[1] - 200 * getDensity(activity) - 200f;
		}else{			
			height = getResolution(activity)[1] - 215 * getDensity(activity) - 250f;
		}
		if(height > 1000.000){
			height = 1000.000;
		}
		return height;
	}

	public static int[] getResolution(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		Log.v("XMDSPMPMOBILE", "x-px:" + screenWidth
				+ ",y-px:" + screenHeight);
		return new int[] { screenWidth, screenHeight };
	}

	public static float getDensity(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float dp = dm.density;
		Log.v("XMDSPMPMOBILE", "dp:" + dp + ",dpDPI:"
				+ dm.densityDpi);
		return dp;
	}

	public static int getDPI(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.densityDpi;
	}

	/**
	 * 返回屏幕大小，返回值为double[2]长度的数组，[0]代表width，[1]代表height，单位为英寸
	 * */
	public static double[] getScreenXYSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// xdpi and ydpi are physical pixels per inch on each axis, so dividing pixels by them
		// gives inches; 1080 px at 440 xdpi is about 2.45 in.
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		Log.v("XMDSPMPMOBILE", "x-size:" + width / xdpi
				+ ",y-size:" + height / ydpi);
		return new double[] { width / xdpi, height / ydpi };
	}

	/** 返回屏幕物理显示大小（对角线），单位为英寸 */
	public static double getScreenSize(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		float xdpi = dm.xdpi;
		float ydpi = dm.ydpi;
		// Diagonal by Pythagoras over the two inch sizes, e.g. 2.45 in and 4.36 in give about 5.0
		// in.
		double val = Math.sqrt(Math.pow((width / xdpi), 2)
				+ Math.pow((height / ydpi), 2));
		Log.v("XMDSPMPMOBILE", "screen size:" + val);
		return val;
	}

	public static String getDeviceIMEI(Activity activity) {
		TelephonyManager telephonyMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the phone-state permission and returns null when the device has no
		// such identifier.
		return telephonyMgr.getDeviceId();
	}

	public static String getAppVersionName(Activity activity) {
		String versionName = "";
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.v("XMDSPMPMOBILE", "获取版本号失败!");
			// Returns null on failure even though the initial value is the empty string, so
			// callers must test for null rather than emptiness.
			return null;
		}
		return versionName;
	}

	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	public static int getSDKVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Returns the same value as getMobileModel, since both read Build.MODEL.
	 */
	public static String getModelVersion() {
		return android.os.Build.MODEL;
	}
	
	/**
	 * 获取手机型号
	 */
	public static String getMobileModel(){
		return android.os.Build.MODEL;
		
	}

	public static long getAppLastUpdateTime(Activity activity) {
		long updateTime = 0;
		try {
			PackageManager pm = activity.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
			// lastUpdateTime is in milliseconds since the epoch; a lookup failure also returns 0,
			// the initial value.
			updateTime = pi.lastUpdateTime;
		} catch (PackageManager.NameNotFoundException e) {
			Log.v("XMDSPMPMOBILE", "获取版本号失败!");
			return 0;
		}
		return updateTime;
	}

	public static String getDpiType(Activity activity) {
		String dpiType = null;
		int DPI = getDPI(activity);
		// Only exact bucket values match, so a device at 420 or 560 dpi gets null; DPI_TYPE_NO is
		// never returned here.
		dpiType = DPI==120?DPI_TYPE_L:(DPI==160?DPI_TYPE_M:(DPI==213?DPI_TYPE_TV:(DPI==240?
				DPI_TYPE_H:(DPI==320?DPI_TYPE_XH:(DPI==480?
						DPI_TYPE_XXH:(DPI==640?
								DPI_TYPE_XXXH:null))))));
		
		return dpiType;
	}
}
