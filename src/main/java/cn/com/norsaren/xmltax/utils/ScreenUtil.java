/*
 * Reads the default display's metrics through an Activity to report pixel resolution, density and
 * physical size in inches, logging each value under one tag.
 */
package cn.com.norsaren.xmltax.utils;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;

/**
 * <p>
 * Description: 获取屏幕尺寸、分辨率工具类
 * </p>
 */
public class ScreenUtil {
    
    /**
     * Both literals are float, so this is 100/256 = 0.390625.
     */
    public static final float BASE_SCALE_MAIN_IMAGE = 100f/256f;
    
    /**
     * 获取分辨率
     * 
     * @return 数组，[0]为X方向分辨率，[1]为Y方向分辨率
     */
    public static int[] getResolution(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Each method fills a new DisplayMetrics from the activity's default display, so no values
        // are cached between calls.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Returned as [width, height] in pixels.
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        Log.v("XMDSPMPMOBILE", "x-px:" + screenWidth + ",y-px:" + screenHeight);
       return new int[] { screenWidth, screenHeight };
    }
    
    /**
     * 获取密度(即 每个dp单位对应多少个px单位)
     * 
     * @return
     */
    public static float getDensity(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // density is the dp-to-px factor, e.g. 2.0 means one dp covers two pixels.
        float density = dm.density;
        Log.v("XMDSPMPMOBILE", "dp:" + density + ",dpDPI:" + dm.densityDpi);
        return density;
    }
    
    
    
    
    /**
     * 获取屏幕物理尺寸,单位inch
     * 
     * @param activity
     * @return 数组，[0]为X方向尺寸，[1]为Y方向尺寸
     */
    public static double[] getScreenXYSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPxl = dm.widthPixels;
        int heightPxl = dm.heightPixels;

        // xdpi and ydpi are physical pixels per inch on each axis, unlike density, which is a
        // scale factor.
        float dpiX = dm.xdpi;
        float dpiY = dm.ydpi;

        Log.v("XMDSPMPMOBILE", "x-size:" + (widthPxl / dpiX) + ",y-size:"
                + (heightPxl / dpiY));

        // An int divided by a float gives a float, e.g. 1080 px at 400 dpi gives 2.7 inches.
        return new double[] { (widthPxl / dpiX), (heightPxl / dpiY) };
    }
    
    
    
    /**
     * Diagonal in inches by Pythagoras over both axes, e.g. 2.7 and 3.6 inches give 4.5.
     */
    public static double getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPxl = dm.widthPixels;
        int heightPxl = dm.heightPixels;

        float dpiX = dm.xdpi;
        float dpiY = dm.ydpi;
        float dpi = dm.density * 160;
        double sizeInch = Math.sqrt(Math.pow((widthPxl / dpiX), 2) + Math.pow((heightPxl / dpiY), 2));

        Log.v("XMDSPMPMOBILE", "screen size:" + sizeInch);

        return sizeInch;
    }
    
    
    /**
     * 获取屏幕真实高度
     * @return
     */
    public static double getPictureHeight(Activity activity,float densityRate){
        // activity屏幕高度  = 总高度 -  标题高度   - 状态栏高度
        return getResolution(activity)[1] - (245 /*标题高度 */* getDensity(activity)) - 250 /*状态栏高度*/;
    }
}
