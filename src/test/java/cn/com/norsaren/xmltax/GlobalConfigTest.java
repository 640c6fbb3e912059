/*
 * Checks how the app obtains and keeps its server configuration. A fresh launch through the splash
 * screen fetches it and stores service addresses, home pictures, map data and tax items in the
 * global_config and app_info preferences and in static Constants fields. A later start through
 * GlobalConfig.initAppConfigFromLocal rebuilds those Constants from the preferences and local
 * picture files. Constants is static state shared across tests, so each test clears the fields and
 * keys it checks. Completion of background loading is detected by polling with waitFor on the
 * picture view, the saved version and saved keys.
 */
package cn.com.norsaren.xmltax;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.DeviceInfo;
import cn.com.norsaren.xmltax.utils.GlobalConfig;
import cn.com.norsaren.xmltax.utils.LaunchInfoManager;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * 后台配置: 启动时经固定地址读 android_info.json, 取 app_config.json, 保存服务地址, 下载首页轮播图片,
 * 缓存办税地图数据, 保存税目/应税项目; 之后的启动从保存的设置读入
 */
public class GlobalConfigTest extends ServiceTestSupport {

	@Test
	public void startRefreshesTheConfigAndALaterStartReadsItFromTheSettings() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// 新安装: 没有保存的配置
		SharedPreferences config = app.getSharedPreferences("global_config", 0);
		// commit writes synchronously, so the splash screen starts from empty settings.
		config.edit().clear().commit();
		app.getSharedPreferences("app_info", 0).edit().clear().commit();
		// Static fields survive from earlier tests. Clearing them makes the later showsPicture
		// check see only pictures loaded in this run.
		Constants.MAIN_PIC_BITMAP = null;
		Constants.MAIN_PIC_LOCATION = null;
		LaunchInfoManager.updateLaunchInfo(Robolectric.buildActivity(Activity.class).get(), true);

		Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		// Advancing the main looper by 2000 ms lets posted delayed work on the splash screen run.
		// The intent it starts is then used to build MainActivity.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
		Activity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity())
				.setup().get();
		ViewGroup flow = main.findViewById(R.id.viewflow);
		// Waits for three loads that finish separately: the first picture shown being exactly
		// Constants.MAIN_PIC_BITMAP[0], a non-empty saved config version, and saved map data.
		waitFor(() -> showsPicture(flow, Constants.MAIN_PIC_BITMAP)
				&& !GlobalConfig.getGlobalConfigVersion(splash).isEmpty() && config.contains("bdMapConfigData"));

		// Three pictures are expected in the flow.
		assertEquals(3, flow.getChildCount());
		assertEquals(service.appConfigUrl(), app.getSharedPreferences("app_info", 0).getString("app_config_url", null));
		for (Map.Entry<String, String> url : service.serviceUrls().entrySet()) {
			// Every address the service hands out must be saved under the same key. The key is the
			// assertion message, so a failure names it.
			assertEquals(url.getKey(), url.getValue(), config.getString(url.getKey(), null));
		}
		// The saved picture keeps the server's file name and must be a real file under external
		// storage.
		File image = new File(Constants.MAIN_PIC_LOCATION[0]);
		assertEquals("main_1-1565c0.png", image.getName());
		assertTrue(image.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()) && image.isFile());
		String[] taxItems = { "全部", "工资、薪金所得", "劳务报酬所得", "稿酬所得", "财产租赁所得" };
		assertArrayEquals(taxItems, Constants.GSMX_SM_NAMES);

		// 之后的启动: 从保存的设置读入, 图片从本地文件读入
		Constants.MAIN_PIC_BITMAP = null;
		// With these cleared, every value asserted below must come from initAppConfigFromLocal
		// reading the saved settings and files.
		Constants.GSMX_SM_NAMES = null;
		Constants.GSMX_YSXM = null;
		Constants.taxLocationPojoList = null;
		GlobalConfig.initAppConfigFromLocal(main);
		// Three bitmaps are decoded again, and the last one is not null.
		assertEquals(3, Constants.MAIN_PIC_BITMAP.length);
		assertNotNull(Constants.MAIN_PIC_BITMAP[2]);
		assertArrayEquals(taxItems, Constants.GSMX_SM_NAMES);
		// The taxable items are kept in a map keyed by tax code plus "_names", here
		// "060100_names".
		assertArrayEquals(new String[] { "全部", "正常工资薪金收入", "全年一次性奖金收入" }, Constants.GSMX_YSXM.get("060100_names"));
		// Twelve map locations are parsed from the saved map data.
		assertEquals(12, Constants.taxLocationPojoList.size());
	}

	@Test
	public void aHomePictureThatFailsToDownloadLeavesTheOthersShown() throws Exception {
		// Cleared so that showsPicture waits for pictures loaded in this test.
		Constants.MAIN_PIC_BITMAP = null;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// 保存的图片已不在本地, 重新下载; 其中一张服务上已没有
		String images = service.httpBase() + "/static/images/";
		// Two URLs and two locations are joined by ";", and both locations are in a directory that
		// is not there. Each picture must be fetched again, and the one missing on the service
		// leaves an empty slot.
		RuntimeEnvironment.getApplication().getSharedPreferences("global_config", 0).edit()
				.putString("mainImgUrls", images + "main_1-1565c0.png;" + images + "main_2.jpg")
				.putString("mainImgLocation", "/removed/main_1-1565c0.png;/removed/main_2.jpg").commit();
		GlobalConfig.initAppConfigFromLocal(main);
		ViewGroup flow = main.findViewById(R.id.viewflow);
		waitFor(() -> showsPicture(flow, Constants.MAIN_PIC_BITMAP));
		// The array size follows the two saved URLs. Index 1 is null while index 0 is still shown.
		assertEquals(2, Constants.MAIN_PIC_BITMAP.length);
		assertNull(Constants.MAIN_PIC_BITMAP[1]);
	}

	@Test
	public void aNewMapAddressInTheServerConfigIsLoadedAndKept() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences config = app.getSharedPreferences("global_config", 0);
		// 启动时 (ServiceTestSupport) 开始的地图配置下载先完成
		waitFor(() -> config.getStringSet("bdMapLoadedPicIndexs", Collections.<String>emptySet()).contains("3"));
		// 应用记着以前的地图配置地址, 那里已没有配置; 服务的配置给出现在的地址
		config.edit().remove("bdMapConfigData").remove("bdMapPicUrls").remove("bdMapLoadedPicIndexs")
				.remove("bdMapLoadedPicUrls").putString("bdMapConfigUrl", service.httpBase() + "/old/map.json").commit();
		// A plain activity is enough as context for GlobalConfig.init. The earlier wait keeps the
		// download started at launch from writing back the keys just removed.
		Activity start = Robolectric.buildActivity(Activity.class).setup().get();
		GlobalConfig.init(start);
		// The loaded index set containing "3" is used as the sign the map download has finished.
		waitFor(() -> config.getStringSet("bdMapLoadedPicIndexs", Collections.<String>emptySet()).contains("3"));
		// The old map address is replaced by the one from the server config, and exactly one
		// picture URL is saved.
		assertEquals(service.serviceUrls().get("bdMapConfigUrl"), config.getString("bdMapConfigUrl", null));
		assertEquals(1, config.getStringSet("bdMapPicUrls", Collections.<String>emptySet()).size());

		// 之后的启动从保存的设置读入地图数据
		Constants.taxLocationPojoList = null;
		GlobalConfig.initAppConfigFromLocal(start);
		// The same twelve locations are read back from the saved settings.
		assertEquals(12, Constants.taxLocationPojoList.size());
	}

	@Test
	@Config(qualifiers = "tvdpi")
	public void aTvdpiScreenIsOfTheTvdpiType() {
		assertEquals(DeviceInfo.DPI_TYPE_TV, DeviceInfo.getDpiType(Robolectric.buildActivity(Activity.class).setup().get()));
	}

	/**
	 * True only once the first child shows exactly pictures[0], compared by reference, so a bitmap
	 * from another load does not count. It stays false while pictures is null or the flow is
	 * empty.
	 */
	private static boolean showsPicture(ViewGroup flow, Bitmap[] pictures) {
		if (pictures == null || flow.getChildCount() == 0) {
			return false;
		}
		Object first = ((ImageView) flow.getChildAt(0).findViewById(R.id.imgView)).getDrawable();
		return first instanceof BitmapDrawable && ((BitmapDrawable) first).getBitmap() == pictures[0];
	}
}
