/*
 * Tests the tax-office map feature against the stub service. It covers the bureau and hall lists,
 * fetched or read from stored preferences, and the map page for one office, an overview or an
 * unknown index. It also covers routes from the device location or from a place picked on the
 * search page, and opening the map from a web page's JavaScript bridge. The map index travels as
 * the string extra "index". Tests read the map's non-public state (markers, overlays, info window,
 * location data) through the reflective field helper, and clear the static Constants data where a
 * test needs a fresh fetch.
 */
package cn.com.norsaren.xmltax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.GlobalConfig;
import cn.com.norsaren.xmltax.utils.JavaScriptOperation;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 办税地图: 区局/服务厅列表 (TaxMapActivity), 地图上的办税地点与我的位置 (BaiduMapActivity),
 * 路线 (起点为我的位置或在 BaiduMapSearchActivity 中选的地点), 网页的 openBDMap
 */
public class TaxMapTest extends ServiceTestSupport {

	@Before
	public void awaitStartupDownload() throws Exception {
		// 启动时 (GlobalConfig) 在后台下载办税地图数据和思明办税服务厅 (3) 的图片; 等它完成, 以免与测试争用缓存
		waitFor(() -> prefs().getString("bdMapPicPath_3", null) != null);
		// Resets the shared picture bitmap held in Constants before the test body runs.
		Constants.PMP_BSDT_PIC_BITMAP = null;
	}

	@Test
	public void officeListsAreFetchedAndAChildOpensTheMapAtItsIndex() throws Exception {
		// Clearing both caches makes TaxMapActivity fetch the lists from the service; the non-null
		// data asserted after the wait shows that the fetch filled it.
		Constants.BSDT_QJFWT_DATA = null;
		Constants.taxLocationPojoList = null;
		TaxMapActivity activity = Robolectric.buildActivity(TaxMapActivity.class).setup().get();
		ExpandableListView quju = activity.findViewById(R.id.qujuListView);
		ExpandableListView fuwuting = activity.findViewById(R.id.fuwutingListView);
		// The adapter is set only once the background fetch has answered, so its presence marks
		// the lists as loaded.
		waitFor(() -> quju.getExpandableListAdapter() != null);
		assertNotNull(Constants.BSDT_QJFWT_DATA);

		List<String> tabs = new ArrayList<String>();
		ViewGroup tabHost = activity.findViewById(R.id.tab_host);
		for (int i = 0; i < tabHost.getChildCount(); i++) {
			tabs.add(((TextView) tabHost.getChildAt(i).findViewById(R.id.indicator_text)).getText().toString());
		}
		assertTrue(tabs.containsAll(Arrays.asList("服务厅", "区局")));
		// With -1, names gives the group names: the city-wide entry first, then one group per
		// bureau from the service data.
		assertEquals(Arrays.asList("全市区局", "思明区局", "湖里区局"), names(quju, -1));
		assertEquals(Arrays.asList("思明区局第一税务所", "思明区局第二税务所"), names(quju, 1));
		assertEquals(Arrays.asList("全市服务厅", "思明办税服务厅", "湖里办税服务厅", "集美办税服务厅"), names(fuwuting, -1));
		assertEquals(Arrays.asList("全市服务厅"), names(fuwuting, 0));

		// 展开思明区局 (第2行), 点它的第一个税务所
		quju.performItemClick(null, 1, 0);
		idle();
		// After group 1 is expanded at flat position 1, its first child takes flat position 2.
		View child = quju.getChildAt(2);
		assertEquals("思明区局第一税务所", ((TextView) child.findViewById(R.id.taxLocName)).getText().toString());
		quju.performItemClick(child, 2, 0);
		// The map intent started for that child carries the child's index string, "11".
		assertEquals("11", nextMapIndex(activity));
		// 全市服务厅只有自己这一项: 打开全部服务厅的总览
		fuwuting.performItemClick(null, 0, 0);
		// Expanded group 0 has its single child at flat position 1; clicking it starts the map
		// with -2, the all-halls overview.
		fuwuting.performItemClick(null, 1, 0);
		assertEquals("-2", nextMapIndex(activity));
	}

	@Test
	public void officeListsUseTheStoredDataAndAFailedFetchSaysSo() throws Exception {
		// With the service stopped every fetch in this test fails, so only stored data can fill
		// the lists.
		service.stop();
		// One stored bureau entry, which becomes both group 1 and the only child of that group, as
		// asserted below.
		prefs().edit().putString("bdMapConfigData", "{\"taxlocation\":[{\"level\":\"1\",\"type\":\"fenju\",\"index\":\"6\","
				+ "\"parent\":\"0\",\"name\":\"海沧区局\",\"addr\":\"海沧大道\",\"posn\":[118.03,24.48],\"tel\":[],\"pic\":\"x\"}]}").commit();
		Constants.BSDT_QJFWT_DATA = null;
		Constants.taxLocationPojoList = null;
		// 应用启动时读入上次保存的数据
		GlobalConfig.initAppConfigFromLocal(Robolectric.buildActivity(Activity.class).get());
		TaxMapActivity activity = Robolectric.buildActivity(TaxMapActivity.class).setup().get();
		ExpandableListView quju = activity.findViewById(R.id.qujuListView);
		assertEquals(Arrays.asList("全市区局", "海沧区局"), names(quju, -1));
		assertEquals(Arrays.asList("海沧区局"), names(quju, 1));

		// Cleared again so the next screen must fetch, which fails with the service stopped: an
		// error toast appears and no adapter is set.
		Constants.BSDT_QJFWT_DATA = null;
		Constants.taxLocationPojoList = null;
		TaxMapActivity failed = Robolectric.buildActivity(TaxMapActivity.class).setup().get();
		waitFor(() -> failed.getString(R.string.SERVER_REQUEST_ERROR).equals(toast()));
		assertNull(((ExpandableListView) failed.findViewById(R.id.qujuListView)).getExpandableListAdapter());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // 像设备上一样解码图片 (无法解码时为 null)
	public void oneOfficeShowsItsPanelAtOnceWithTheDownloadedPicture() throws Exception {
		// Index 3 opens a single hall, so its marker is the only one and its info panel shows
		// without a tap.
		ActivityController<BaiduMapActivity> opened = mapController("3");
		BaiduMapActivity map = opened.get();
		assertEquals(Arrays.asList("思明办税服务厅"), markers(map));
		View panel = map.findViewById(R.id.baiduMapInfo);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("思明办税服务厅", text(map, R.id.baiduMapInfoName));
		assertEquals("联系地址：思明区湖滨北路6号", text(map, R.id.baiduMapInfoAddr));
		assertEquals("联系电话：\n0592-5550201\n", text(map, R.id.baiduMapInfoTel));
		assertEquals("工作时间：\n周一至周六 8:30-17:30\n", text(map, R.id.baiduMapInfoWorkTime));
		Drawable pic = ((ImageView) map.findViewById(R.id.infoTipImage)).getDrawable();
		// The picture is the file downloaded at start-up; one decoded pixel is compared with the
		// expected colour, which needs the native graphics mode set above.
		assertEquals(0xFF00897B, ((BitmapDrawable) pic).getBitmap().getPixel(1, 1));

		// A tap at a point the test expects to be empty hides the panel, and a tap on the hall's
		// position shows it again.
		tap(map, 24.40, 118.00);
		assertEquals(View.GONE, panel.getVisibility());
		tap(map, 24.4905, 118.1008);
		assertEquals(View.VISIBLE, panel.getVisibility());
		// The first map page is destroyed before the second one opens.
		opened.pause().stop().destroy();

		// 湖里区局的图片下载中断, 文件是空的 (无法解码): 显示它自己的图片, 关上页面也无错
		File downloaded = new File(prefs().getString("bdMapPicPath_3", null));
		File partial = new File(downloaded.getParentFile(), "bsdt_2-partial.png");
		// Zero bytes cannot be decoded, so the page falls back to the drawable resource; sameAs
		// compares the two bitmaps pixel for pixel.
		Files.write(partial.toPath(), new byte[0]);
		prefs().edit().putString("bdMapPicPath_2", partial.getPath()).commit();
		opened = mapController("2");
		pic = ((ImageView) opened.get().findViewById(R.id.infoTipImage)).getDrawable();
		Drawable own = map.getResources().getDrawable(R.drawable.baidumap_info_taximage_01);
		assertTrue(((BitmapDrawable) pic).getBitmap().sameAs(((BitmapDrawable) own).getBitmap()));
		opened.pause().stop().destroy();
	}

	@Test
	public void overviewsShowAllBureausOrHallsAndATapShowsOne() throws Exception {
		// Index -1 is the bureau overview: one marker per bureau, and no panel until a marker is
		// tapped.
		BaiduMapActivity map = openMap("-1");
		assertEquals(Arrays.asList("思明区局", "湖里区局"), markers(map));
		View panel = map.findViewById(R.id.baiduMapInfo);
		assertEquals(View.GONE, panel.getVisibility());
		tap(map, 24.5123, 118.1112);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("湖里区局", text(map, R.id.baiduMapInfoName));
		// Each phone number follows the label on its own line, ending in a line break.
		assertEquals("联系电话：\n0592-5550102\n0592-5550103\n", text(map, R.id.baiduMapInfoTel));
		Drawable pic = ((ImageView) map.findViewById(R.id.infoTipImage)).getDrawable();
		// Here the panel picture is the drawable resource itself, not a decoded file.
		assertEquals(R.drawable.baidumap_info_taximage_01, shadowOf(pic).getCreatedFromResId());

		// -2 is the halls overview, and 51 picks a single sub-hall.
		assertEquals(Arrays.asList("思明办税服务厅", "湖里办税服务厅", "集美办税服务厅"), markers(openMap("-2")));
		assertEquals(Arrays.asList("集美办税服务厅侨英分厅"), markers(openMap("51")));

		// 网页给的编号没有对应的办税地点: 地图上没有标注, 关上页面也无错
		ActivityController<BaiduMapActivity> none = mapController("99");
		assertEquals(Arrays.asList(), markers(none.get()));
		none.pause().stop().destroy();
	}

	@Test
	public void routeFromMyLocationIsDrawnAndStepped() throws Exception {
		// Set before the map opens, so the location request finds a last known GPS fix.
		setDeviceLocation(24.4432, 118.1052);
		BaiduMapActivity map = openMap("3");
		map.findViewById(R.id.baiduMapRequestMyLocation).performClick();
		// The toast shows at once; the fix reaches the map only after the looper is idled.
		assertEquals("正在定位…", toast());
		idle();
		// myLocationData is read reflectively from the map object to confirm that the device fix
		// reached it.
		assertEquals(24.4432, (Double) field(field(map.mBaiduMap, "myLocationData"), "latitude"), 1e-9);

		map.findViewById(R.id.baiduMapNavCar).performClick();
		// Answering yes uses the current location as the route's start.
		answer(true);
		assertEquals(View.GONE, map.findViewById(R.id.baiduMapInfo).getVisibility());
		assertEquals(View.VISIBLE, map.findViewById(R.id.routeNext).getVisibility());
		// The first routeNext click opens the info window for the route's first step.
		map.findViewById(R.id.routeNext).performClick();
		assertTrue(infoWindowText(map).startsWith("从起点驾车约"));
		// 只有一步: 上一步、下一步都停在这一步
		map.findViewById(R.id.routePre).performClick();
		map.findViewById(R.id.routeNext).performClick();
		// After both clicks the window is still at the start point, the device latitude 24.4432.
		assertEquals(24.4432, ((LatLng) field(field(map.mBaiduMap, "infoWindow"), "position")).latitude, 1e-9);

		// 再规划一条步行路线: 地图上只剩办税地点和新路线 (起点、终点), 旧路线已移除
		int overlays = ((List<?>) field(map.mBaiduMap, "overlays")).size();
		map.findViewById(R.id.baiduMapNavFoot).performClick();
		answer(true);
		map.findViewById(R.id.routeNext).performClick();
		assertTrue(infoWindowText(map).startsWith("从起点步行约"));
		assertEquals(overlays, ((List<?>) field(map.mBaiduMap, "overlays")).size());
	}

	@Test
	public void routeFromAStartPickedInTheSearch() throws Exception {
		BaiduMapActivity map = openMap("3");
		map.findViewById(R.id.baiduMapNavFoot).performClick();
		// Answering no starts the search page for a start point, with request code 2.
		answer(false);
		ShadowActivity.IntentForResult started = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		// The search page is built from the captured intent, since Robolectric does not start it.
		BaiduMapSearchActivity search = Robolectric.buildActivity(BaiduMapSearchActivity.class, started.intent).setup().get();
		TextView key = search.findViewById(R.id.searchkey);
		View more = search.findViewById(R.id.loadingMore);

		key.setText("无此地");
		idle();
		// The count is taken before the tap, to prove that one search yields exactly one toast.
		int shown = ShadowToast.shownToastCount();
		touch(search.findViewById(R.id.searchButton));
		assertEquals("未找到结果!", toast());
		// 一次点按只搜索一次: 提示只出现一次
		assertEquals(shown + 1, ShadowToast.shownToastCount());

		// 输入时的建议: 下拉列表按已输入的前缀筛选建议 (厦门火车站、厦门大学、厦门北站、厦门高崎国际机场、厦门园林植物园)
		key.setText("厦");
		// Idling between the two texts lets the work from the first change run before the second.
		idle();
		key.setText("厦门");
		ListAdapter suggestions = ((AutoCompleteTextView) key).getAdapter();
		// Suggestions come from a background request, so the count is polled until all five are
		// there.
		waitFor(() -> suggestions.getCount() == 5);
		key.setText("区");
		// Searching "区" returns results page by page: the first page shows 10 rows and the
		// load-more view.
		touch(search.findViewById(R.id.searchButton));
		ListView results = search.findViewById(R.id.searchResult);
		assertEquals(10, results.getAdapter().getCount());
		assertEquals(View.VISIBLE, more.getVisibility());
		// 一次点按 (按下、抬起) 只加载一页: 没有多请求一页而说"未找到结果!"
		int toasts = ShadowToast.shownToastCount();
		touch(more);
		assertEquals(toasts, ShadowToast.shownToastCount());
		// The second page adds 2 rows to make 12; it is the last page, so load-more is hidden.
		assertEquals(12, results.getAdapter().getCount());
		assertEquals(View.GONE, more.getVisibility());

		int row = 0;
		// Walks the rows to the one whose item is that address; getItem throws once row passes the
		// end, which fails the test.
		while (!"思明区思明南路422号".equals(results.getAdapter().getItem(row))) {
			row++;
		}
		// Picking the row finishes the search with result code 2, which is then passed back to the
		// map as the result of its request.
		results.performItemClick(null, row, row);
		assertTrue(search.isFinishing());
		assertEquals(2, shadowOf(search).getResultCode());
		shadowOf(map).receiveResult(started.intent, 2, shadowOf(search).getResultIntent());
		idle();
		map.findViewById(R.id.routeNext).performClick();
		assertTrue(infoWindowText(map).startsWith("从起点步行约"));
		// The first step's window sits at the picked place, longitude 118.1052.
		assertEquals(118.1052, ((LatLng) field(field(map.mBaiduMap, "infoWindow"), "position")).longitude, 1e-9);
	}

	@Test
	public void routeWithoutAFixOrADestinationSaysSo() throws Exception {
		// 总览中未选办税地点
		BaiduMapActivity map = openMap("-1");
		// Without a device fix, answering yes ends in the location-failure toast.
		map.findViewById(R.id.baiduMapNavBus).performClick();
		answer(true);
		assertEquals("定位失败！", toast());

		// Now there is a fix but still no destination chosen in the overview, so the no-route tip
		// shows and routeNext stays invisible.
		setDeviceLocation(24.4744, 118.1283);
		map.findViewById(R.id.baiduMapRequestMyLocation).performClick();
		idle();
		map.findViewById(R.id.baiduMapNavCar).performClick();
		answer(true);
		assertEquals(map.getString(R.string.baidumap_route_nodata), toast());
		assertEquals(View.INVISIBLE, map.findViewById(R.id.routeNext).getVisibility());
	}

	@Test
	public void webPageOpensTheMapFetchingTheDataFirst() throws Exception {
		Constants.BSDT_QJFWT_DATA = null;
		Constants.taxLocationPojoList = null;
		Activity web = Robolectric.buildActivity(Activity.class).setup().get();
		// With the caches cleared, openBDMap fetches the data first and starts the map later from
		// the background answer, hence the polling.
		new JavaScriptOperation(web, null).openBDMap("31");
		Intent[] started = new Intent[1];
		// The one-element array lets the lambda store the intent it finds for use after the wait.
		waitFor(() -> (started[0] = shadowOf(web).getNextStartedActivity()) != null);
		assertEquals("31", started[0].getStringExtra("index"));
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, started[0]).setup().get();
		assertEquals(Arrays.asList("思明办税服务厅中华分厅"), markers(map));

		// 数据已有: 直接打开
		new JavaScriptOperation(web, null).openBDMap("-1");
		assertEquals("-1", shadowOf(web).getNextStartedActivity().getStringExtra("index"));
	}

	/**
	 * Preferences holding the map data and the downloaded picture paths, read and written by
	 * several tests.
	 */
	private static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("global_config", 0);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static BaiduMapActivity openMap(String index) {
		return mapController(index).get();
	}

	private static ActivityController<BaiduMapActivity> mapController(String index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class).putExtra("index", index);
		// setup() runs create, start and resume; the idle that follows lets work posted during
		// setup finish before any assertion.
		ActivityController<BaiduMapActivity> map = Robolectric.buildActivity(BaiduMapActivity.class, intent).setup();
		idle();
		return map;
	}

	private static void setDeviceLocation(double lat, double lng) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// Only the GPS provider's last known location is set, with an accuracy of 10 m.
		location.setAccuracy(10);
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
	}

	private static String nextMapIndex(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Also asserts that the started activity is the map page.
		assertEquals(BaiduMapActivity.class.getName(), intent.getComponent().getClassName());
		return intent.getStringExtra("index");
	}

	/** 组名 (group < 0) 或该组的子项名 */
	private static List<String> names(ExpandableListView list, int group) {
		List<String> names = new ArrayList<String>();
		int count = group < 0 ? list.getExpandableListAdapter().getGroupCount() : list.getExpandableListAdapter().getChildrenCount(group);
		for (int i = 0; i < count; i++) {
			Object row = group < 0 ? list.getExpandableListAdapter().getGroup(i) : list.getExpandableListAdapter().getChild(group, i);
			// Each adapter row is a map whose "name" key holds the label.
			names.add((String) ((Map<?, ?>) row).get("name"));
		}
		return names;
	}

	/** 点击地图上该经纬度处 */
	private static void tap(BaiduMapActivity map, double lat, double lng) {
		// Projects the coordinate to screen pixels and sends only an ACTION_UP there, which the
		// tests use as a tap on the map view.
		Point p = map.mBaiduMap.getProjection().toScreenLocation(new LatLng(lat, lng));
		map.mMapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, p.x, p.y, 0));
		idle();
	}

	/** 手指在该控件中央按下再抬起 (经窗口分发) */
	private static void touch(View view) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		float x = xy[0] + view.getWidth() / 2f;
		float y = xy[1] + view.getHeight() / 2f;
		View window = view.getRootView();
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up event's time is 10 ms after the shared down time of 0, so both events form one
		// gesture; dispatching from the root view sends them through normal hit testing.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		idle();
	}

	/** 回答"是否以当前位置作为起点？" */
	private static void answer(boolean yes) {
		// The latest dialog is used, so it must be the start-point question that was just shown.
		ShadowDialog.getLatestDialog().findViewById(yes ? R.id.tipPositiveButton : R.id.tipNegativeButton).performClick();
		idle();
	}

	@SuppressWarnings("unchecked")
	private static List<String> markers(BaiduMapActivity map) throws Exception {
		List<String> titles = new ArrayList<String>();
		// markerList is read reflectively, and each marker's title is collected in order.
		for (Marker marker : (List<Marker>) field(map, "markerList")) {
			titles.add(marker.getTitle());
		}
		return titles;
	}

	private static String infoWindowText(BaiduMapActivity map) throws Exception {
		// The infoWindow's view field holds the TextView shown for the current route step.
		return ((TextView) field(field(map.mBaiduMap, "infoWindow"), "view")).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}


	/** 应用或替身的非公开字段 (只读) */
	private static Object field(Object object, String name) throws Exception {
		// Walks up from the object's own class until a class declares the field, so inherited
		// private fields are found too.
		for (Class<?> type = object.getClass();; type = type.getSuperclass()) {
			try {
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(object);
			} catch (NoSuchFieldException e) {
				// Stops before Object and rethrows when no class up to there declares the field.
				if (type.getSuperclass() == Object.class) {
					throw e;
				}
			}
		}
	}
}
