/*
 * Shows tax service locations as numbered markers on a Baidu map, tracks the device position, and
 * plans bus, car or walking routes from a chosen start point to the location the user picked.
 * onCreate first finds the views and map, then wires map listeners, starts the location client,
 * adds markers filtered by the "index" intent extra, and creates the route search. Tapping a
 * marker fills a detail panel and sets tarLocationLatLng, which a later route request uses as its
 * destination. A route starts from the current fix or from a point picked in
 * BaiduMapSearchActivity. Its steps can then be browsed with the previous and next buttons, and
 * location pictures are cached in the shared Constants.PMP_BSDT_PIC_BITMAP map, which onDestroy
 * recycles.
 */
package cn.com.norsaren.xmltax;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.data.Json2PojoDataHandle;
import cn.com.norsaren.xmltax.dialog.TipDialog;
import cn.com.norsaren.xmltax.pojo.TaxLocationPojo;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.beardedhen.androidbootstrap.BootstrapButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaiduMapActivity extends AbstractTaxActivity {
	public static final int REQ_CODE_SEARCH = 1;
	public static final int RES_CODE_SEARCH = 2;
	private static final String BUNDLE_KEY_NAME = "taxLocPojo";
	private static final String SEARCH_TAX_CITY = "厦门";
	private static final int PATH_PLANNING_BUS = 1;
	private static final int PATH_PLANNING_CAR = 2;
	private static final int PATH_PLANNING_WALK = 3;
	/**
	 * Set to this in onCreate so the dialog listeners and the location listener can use the
	 * activity as a Context and start activities from it.
	 */
	private BaiduMapActivity instance;
	MapView mMapView;
	BaiduMap mBaiduMap;
	private Resources resources;
	/**
	 * Cleared by the first successful fix, which is the only fix that pans the map to the device
	 * position.
	 */
	boolean isFirstLoc = true;// 是否首次定位
	/**
	 * Read by the three route overlays; while false their start and end marker getters return
	 * null.
	 */
	boolean useDefaultIcon = false;
	LocationClient mLocClient;
	private InfoWindow mInfoWindow;
	/**
	 * Holds only the icon descriptor of the last marker added; onDestroy recycles it when at least
	 * one marker was drawn.
	 */
	BitmapDescriptor mTaxLocbitmap;
	public MyLocationListenner myListener = new MyLocationListenner();
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;

	RoutePlanSearch mSearch = null;// 搜索模块
	/**
	 * First route line of the latest successful search; its steps drive the previous and next
	 * browsing.
	 */
	RouteLine route = null;
	/**
	 * Overlay of the route currently drawn, removed from the map before a new route is added so
	 * routes do not pile up.
	 */
	OverlayManager routeOverlay = null;
	/**
	 * Route mode chosen in getStartLocation, kept so a start point returned through
	 * onActivityResult is planned in the same mode.
	 */
	int pathPlanningType = 0;
	BootstrapButton mBtnPre = null;// 上一个节点
	BootstrapButton mBtnNext = null;// 下一个节点
	int nodeIndex = -1;// 节点索引,供浏览节点时使用
	private TextView popupText = null; // 泡泡view
	/**
	 * Latest successful device fix; while it is null the start dialog cannot plan at once and asks
	 * for a fix instead.
	 */
	private LatLng currentLocationLatLng = null;
	/**
	 * Route destination, taken from the last marker whose detail was shown; pathPlanning relies on
	 * it being set.
	 */
	private LatLng tarLocationLatLng = null;
	private LatLng startLocationLatLng = null;
	/**
	 * Value of the "index" intent extra that decides which locations get markers; see
	 * initTaxLocArray.
	 */
	private String selectTaxLocationIndex = "";
	private List<Marker> markerList = null;
	/**
	 * Detail panel for a marker's location, hidden again on map taps, bubble taps, search returns
	 * and new routes.
	 */
	View infoViewCache;

	ImageView baiduMapInfoTipImage;
	TextView baiduMapInfoNameTextView;
	TextView baiduMapInfoAddrTextView;
	TextView baiduMapInfoTelTextView;
	TextView baiduMapInfoWorkTimeTextView;
	/**
	 * Set when the user chose to start from the current location before any fix existed; a later
	 * failed fix clears it and shows the failure toast once.
	 */
	private boolean locationRoute = false;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		instance = this;
		resources = getResources();
		selectTaxLocationIndex = getIntent().getStringExtra("index");

		// The map SDK is initialized with the application context before the layout holding the
		// MapView is inflated.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_baidumap);
		
		mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		infoViewCache = findViewById(R.id.baiduMapInfo);

		baiduMapInfoTipImage = (ImageView) findViewById(R.id.infoTipImage);
		baiduMapInfoNameTextView = (TextView) findViewById(R.id.baiduMapInfoName);
		baiduMapInfoAddrTextView = (TextView) findViewById(R.id.baiduMapInfoAddr);
		baiduMapInfoTelTextView = (TextView) findViewById(R.id.baiduMapInfoTel);
		baiduMapInfoWorkTimeTextView = (TextView) findViewById(R.id.baiduMapInfoWorkTime);

		initHeaderLayout(getResources().getString(R.string.activity_baidumap_title));
		initBaiduMapListener(mBaiduMap);
		initLocation();
		initTaxLocArray(mBaiduMap);
		initButtonListener();
		initSearchListener();
		
		// showMapDetail converts between map and screen points, so a lone marker's detail is
		// opened only after the map reports it has loaded.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			
			@Override
			public void onMapLoaded() {
				if (markerList != null && markerList.size() == 1) {
					showMapDetail(markerList.get(0));
				}
			}
		});
	}

	/**
	 * Map taps close the detail, marker taps open it, and enabling my-location lets the fixes set
	 * in MyLocationListenner appear on the map.
	 */
	private void initBaiduMapListener(BaiduMap mBaiduMap) {
		mBaiduMap.setOnMapClickListener(new TaxMapOnMapClickListener());
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setOnMarkerClickListener(new TaxLocOnMarkerClickListener());
	}

	/**
	 * Adds one marker per matching location and then centers the map on the last marker added.
	 */
	private void initTaxLocArray(BaiduMap mBaiduMap) {
		// The parsed location list is kept in Constants and parsed from the bundled JSON only on
		// first use.
		if (Constants.taxLocationPojoList == null) {
			Constants.taxLocationPojoList = Json2PojoDataHandle.json2TaxLocArrayList(Constants.BSDT_QJFWT_DATA);
		}

		// Counts the markers actually drawn, starting at 1, and picks their icons.
		int index = 1;
		Map<String, String> taxLocAddMap = new HashMap<String, String>();
		LatLng point = null;
		markerList = new ArrayList<Marker>();
		for (TaxLocationPojo taxLocPojo : Constants.taxLocationPojoList) {
			// An empty filter skips every location. "-1" keeps only locations of type "fenju" at
			// level "1", "-2" only type "fuwuT" at level "1", and any other value only the
			// location whose trimmed index equals it.
			if (selectTaxLocationIndex.equals("")
					|| (selectTaxLocationIndex.equals("-1") && (!taxLocPojo.getType().equals("fenju") || !taxLocPojo.getLevel()
							.equals("1")))
					|| (selectTaxLocationIndex.equals("-2") && (!taxLocPojo.getType().equals("fuwuT") || !taxLocPojo.getLevel()
							.equals("1")))
					|| (!selectTaxLocationIndex.equals("-1") && !selectTaxLocationIndex.equals("-2") && !taxLocPojo.getIndex()
							.trim().equals(selectTaxLocationIndex))) {
				continue;
			}
			// Locations with identical coordinates get a single marker, the first one met; two
			// entries both keyed "24.48:118.09" yield one marker, and the second does not advance
			// index.
			String taxLocAddMapKeyStr = taxLocPojo.getLat() + ":" + taxLocPojo.getLng();
			if (taxLocAddMap.containsKey(taxLocAddMapKeyStr)) {
				continue;
			}
			taxLocAddMap.put(taxLocAddMapKeyStr, "true");
			point = new LatLng(taxLocPojo.getLat(), taxLocPojo.getLng());
			// The first ten drawn markers get numbered icons looked up by name,
			// baidumap_icon_mark1 to baidumap_icon_mark10; the eleventh and later share the
			// generic icon.
			if (index <= 10) {
				mTaxLocbitmap = BitmapDescriptorFactory.fromResource(resources.getIdentifier("baidumap_icon_mark" + index, "drawable",
						getPackageName()));
			} else {
				mTaxLocbitmap = BitmapDescriptorFactory.fromResource(R.drawable.baidumap_icon_gcoding);
			}

			OverlayOptions option = new MarkerOptions().position(point).icon(mTaxLocbitmap);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			marker.setTitle(taxLocPojo.getName());
			// The whole location object travels in the marker's extra bundle, and showMapDetail
			// reads it back under BUNDLE_KEY_NAME.
			Bundle bundle = new Bundle();
			bundle.putSerializable(BUNDLE_KEY_NAME, taxLocPojo);
			marker.setExtraInfo(bundle);

			markerList.add(marker);

			index++;
			// A single-location filter stops after its first drawn marker.
			if (!selectTaxLocationIndex.equals("-1") && !selectTaxLocationIndex.equals("-2")) {
				break;
			}
		}

		MapStatusUpdate pointMapStatus = MapStatusUpdateFactory.newLatLng(point);
		mBaiduMap.setMapStatus(pointMapStatus);
		// A single location is also zoomed to level 16; the "-1" and "-2" category filters keep
		// the map's current zoom.
		if (!selectTaxLocationIndex.equals("-1") && !selectTaxLocationIndex.equals("-2")) {
			MapStatusUpdate zoomMapStatus = MapStatusUpdateFactory.zoomTo(16.0f);
			mBaiduMap.setMapStatus(zoomMapStatus);
		}

	}

	private void initLocation() {
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption locationClientOption = new LocationClientOption();
		// GPS is allowed, and bd09ll returns latitude and longitude in the coordinate system the
		// Baidu map draws in, so fixes are used directly as LatLng values.
		locationClientOption.setOpenGps(true);
		locationClientOption.setCoorType("bd09ll");
		locationClientOption.setScanSpan(0);
		mLocClient.setLocOption(locationClientOption);
		mLocClient.start();
	}

	/**
	 * Each button gets a NavButtonClickListener that dispatches on the view's tag, so the layout's
	 * tags must match the strings checked there.
	 */
	private void initButtonListener() {
		BootstrapButton requestMyLocationButton = (BootstrapButton) findViewById(R.id.baiduMapRequestMyLocation);
		requestMyLocationButton.setOnClickListener(new NavButtonClickListener());
		BootstrapButton baiduMapNavBusButton = (BootstrapButton) findViewById(R.id.baiduMapNavBus);
		baiduMapNavBusButton.setOnClickListener(new NavButtonClickListener());
		BootstrapButton baiduMapNavCarButton = (BootstrapButton) findViewById(R.id.baiduMapNavCar);
		baiduMapNavCarButton.setOnClickListener(new NavButtonClickListener());
		BootstrapButton baiduMapNavFootButton = (BootstrapButton) findViewById(R.id.baiduMapNavFoot);
		baiduMapNavFootButton.setOnClickListener(new NavButtonClickListener());
	}

	private void initSearchListener() {
		mSearch = RoutePlanSearch.newInstance();
		mSearch.setOnGetRoutePlanResultListener(new TaxOnGetRoutePlanResultListener());
		mBtnPre = (BootstrapButton) findViewById(R.id.routePre);
		mBtnNext = (BootstrapButton) findViewById(R.id.routeNext);
		// The step buttons stay invisible until a route result arrives.
		mBtnPre.setVisibility(View.INVISIBLE);
		mBtnNext.setVisibility(View.INVISIBLE);
		mBtnPre.setOnClickListener(new NavButtonClickListener());
		mBtnNext.setOnClickListener(new NavButtonClickListener());
	}

	public void requestMyLocation() {
		ToastCustom.showCustomToast(this, getResources().getString(R.string.baidumap_geo));
		// A running client is asked for a fresh fix, a stopped one is started; either way the
		// result arrives in MyLocationListenner.
		if (mLocClient.isStarted()) {
			mLocClient.requestLocation();
		} else {
			mLocClient.start();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onPause() {
		// The MapView follows the activity lifecycle, so pause and resume are forwarded to it.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Location updates and the route search are shut down before the map view is destroyed;
		// nulling mMapView makes MyLocationListenner ignore any fix delivered afterwards.
		mLocClient.stop();
		mBaiduMap.setMyLocationEnabled(false);
		mSearch.destroy();
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
		// 没有匹配的办税地点时未建过标注图标
		if (mTaxLocbitmap != null) {
			mTaxLocbitmap.recycle();
		}
		// Recycles every cached location picture and drops the shared map, so the next
		// getTaxLocationPic call starts a new cache.
		if (Constants.PMP_BSDT_PIC_BITMAP != null) {
			Map<String, Bitmap> tmp = Constants.PMP_BSDT_PIC_BITMAP;
			for (Map.Entry<String, Bitmap> entry : tmp.entrySet()) {
				Bitmap bitmap = entry.getValue();
				bitmap.recycle();
			}
			Constants.PMP_BSDT_PIC_BITMAP = null;
		}
	}

	/**
	 * Records the route mode and asks where to start: yes uses the device position, no opens
	 * BaiduMapSearchActivity to pick a start point.
	 */
	private void getStartLocation(int pathType) {
		pathPlanningType = pathType;
		TipDialog.Builder builder = new TipDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.baidumap_dialog_title));
		builder.setMessage(getResources().getString(R.string.baidumap_dialog_msg));
		builder.setPositiveButton(getResources().getString(R.string.baidumap_dialog_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Without a fix yet this branch only requests a location and sets locationRoute;
				// no route is planned here.
				if (currentLocationLatLng == null) {
					requestMyLocation();
					locationRoute = true;
				} else {
					startLocationLatLng = currentLocationLatLng;
					pathPlanning(pathPlanningType);
				}
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.baidumap_dialog_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The picked point comes back through onActivityResult, which plans with the
				// pathPlanningType stored above.
				Intent intent = new Intent(instance, BaiduMapSearchActivity.class);
				instance.startActivityForResult(intent, RES_CODE_SEARCH);
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode: only a result code equal to RES_CODE_SEARCH
		// is handled.
		switch (resultCode) {
		case RES_CODE_SEARCH:
			infoViewCache.setVisibility(View.GONE);
			double latitude = data.getDoubleExtra("latitude", 0);
			double longitude = data.getDoubleExtra("longitude", 0);
			// Latitude and longitude both 0, the extras' default, are treated as no point
			// returned, so no route is planned.
			if (latitude == 0 && longitude == 0) {
				break;
			}
			startLocationLatLng = new LatLng(latitude, longitude);
			pathPlanning(pathPlanningType);
			break;
		default:
			break;
		}
	}

	/**
	 * Starts an asynchronous search whose result arrives in TaxOnGetRoutePlanResultListener; a
	 * pathType other than the three constants does nothing.
	 */
	private void pathPlanning(int pathType) {
		PlanNode stNode = PlanNode.withLocation(startLocationLatLng);
		PlanNode enNode = PlanNode.withLocation(tarLocationLatLng);
		if (pathType == PATH_PLANNING_BUS) {
			// Transit search also takes a city, fixed to SEARCH_TAX_CITY.
			mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode).city(SEARCH_TAX_CITY).to(enNode));
		} else if (pathType == PATH_PLANNING_CAR) {
			mSearch.drivingSearch((new DrivingRoutePlanOption()).from(stNode).to(enNode));
		} else if (pathType == PATH_PLANNING_WALK) {
			mSearch.walkingSearch((new WalkingRoutePlanOption()).from(stNode).to(enNode));
		}
	}

	/**
	 * Fills the detail panel from the marker's location object, records it as the route
	 * destination, and shows a title bubble above the marker.
	 */
	private void showMapDetail(Marker marker) {
		LatLng ll = marker.getPosition();
		
		// Moves the bubble anchor 47 screen pixels up and converts back to map coordinates, so the
		// bubble sits above the marker; a marker at screen (300, 500) anchors the bubble at (300,
		// 453).
		Point p = mBaiduMap.getProjection().toScreenLocation(ll);
		p.y -= 47;
		LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);

		Button button = new Button(getApplicationContext());
		button.setText(marker.getTitle());
		button.setTextColor(Color.BLACK);
		button.setBackgroundResource(R.drawable.baidumap_nav_popup);
		Bundle bundle = marker.getExtraInfo();
		TaxLocationPojo taxLocationPojo = (TaxLocationPojo) bundle.getSerializable(BUNDLE_KEY_NAME);
		tarLocationLatLng = new LatLng(taxLocationPojo.getLat(), taxLocationPojo.getLng());

		// A stored picture from getTaxLocationPic takes precedence; otherwise the drawable named
		// by getPic is used.
		Bitmap imgBit = this.getTaxLocationPic(taxLocationPojo.getIndex());
		Drawable baiduMapImg = null;
		if (imgBit != null) {
			baiduMapImg = new BitmapDrawable(resources, imgBit);
		} else {
			baiduMapImg = resources.getDrawable(resources.getIdentifier(taxLocationPojo.getPic(), "drawable", getPackageName()));
		}
		baiduMapInfoTipImage.setImageDrawable(baiduMapImg);
		baiduMapInfoNameTextView.setText(taxLocationPojo.getName());
		baiduMapInfoAddrTextView.setText("联系地址：" + taxLocationPojo.getAddr());
		// Every phone number ends with a newline, so numbers "a" and "b" show as "a\nb\n" under
		// the heading.
		String telsAppendString = "";
		for (String telString : taxLocationPojo.getTels()) {
			telsAppendString += (telString + "\n");
		}
		baiduMapInfoTelTextView.setText("联系电话：\n" + telsAppendString);

		// With no work times the work time view keeps whatever text it had before.
		if (taxLocationPojo.getWorktimes() != null) {
			String worktimesAppendString = "";
			for (String worktimeString : taxLocationPojo.getWorktimes()) {
				worktimesAppendString += (worktimeString + "\n");
			}
			baiduMapInfoWorkTimeTextView.setText("工作时间：\n" + worktimesAppendString);
		}

		// Tapping the bubble closes both the bubble and the detail panel.
		InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick() {
				mBaiduMap.hideInfoWindow();
				infoViewCache.setVisibility(View.GONE);
			}
		};
		mInfoWindow = new InfoWindow(button, llInfo, listener);
		mBaiduMap.showInfoWindow(mInfoWindow);
		infoViewCache.setVisibility(View.VISIBLE);

	}

	/**
	 * Returns the location's picture, cached by index in Constants.PMP_BSDT_PIC_BITMAP. The file
	 * path is read from shared preferences under "bdMapPicPath_" + index. Returns null when no
	 * path is stored, the file does not exist or it cannot be decoded (nothing is cached then).
	 * The cache map is created on first use, and onDestroy recycles and clears it.
	 */
	private Bitmap getTaxLocationPic(String index) {
		Bitmap result = null;
		if (Constants.PMP_BSDT_PIC_BITMAP != null) {
			result = Constants.PMP_BSDT_PIC_BITMAP.get(index);
		} else {
			Constants.PMP_BSDT_PIC_BITMAP = new HashMap<String, Bitmap>();
		}
		if (result == null) {
			try {
				// Paths are stored in the "global_config" preferences, one key per location index.
				String path = ComponentUtil.getValueFromShared(this, "global_config", "bdMapPicPath_" + index, null);
				if (path != null) {
					File file = new File(path);
					if (file.exists()) {
						FileInputStream fis = new FileInputStream(file);
						Bitmap bitMap = BitmapFactory.decodeStream(fis);
						fis.close();
						result = bitMap;
						// 文件不完整等无法解码时为null, 不缓存
						if (bitMap != null) {
							Constants.PMP_BSDT_PIC_BITMAP.put(index, bitMap);
						}
					}
				}
			} catch (FileNotFoundException e) {
				Log.v("XMDSPMPMOBILE", "banshui map pic path got from shared not found!");
			} catch (IOException e) {
				Log.v("XMDSPMPMOBILE", "banshui map pic file close error!");
			}
		}
		return result;
	}

	/**
	 * Any tap on the map background closes the marker bubble and detail panel; POI taps return
	 * false and are not consumed here.
	 */
	private class TaxMapOnMapClickListener implements BaiduMap.OnMapClickListener {
		@Override
		public void onMapClick(LatLng arg0) {
			mBaiduMap.hideInfoWindow();
			infoViewCache.setVisibility(View.GONE);
		}

		@Override
		public boolean onMapPoiClick(MapPoi arg0) {
			return false;
		}

	}

	/**
	 * Opens the tapped marker's detail and returns true, marking the tap as consumed.
	 */
	private class TaxLocOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {
		@Override
		public boolean onMarkerClick(Marker marker) {
			BaiduMapActivity.this.showMapDetail(marker);
			return true;
		}
	}

	/**
	 * Receives fixes from mLocClient and updates the location dot, currentLocationLatLng and, on
	 * the first good fix, the map center.
	 */
	private class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null) {
				return;
			}

			int returnCode = location.getLocType();
			// Only location type codes 61, 65, 66 and 161 count as a usable fix; any other code is
			// handled as a failure below.
			if (61 == returnCode || 65 == returnCode || 66 == returnCode || 161 == returnCode) {
				// Direction is fixed at 100 and accuracy comes from the fix's reported radius.
				MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius()).direction(100)
						.latitude(location.getLatitude()).longitude(location.getLongitude()).build();

				currentLocationLatLng = new LatLng(location.getLatitude(), location.getLongitude());
				mBaiduMap.setMyLocationData(locData);

				if (isFirstLoc) {
					isFirstLoc = false;
					LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
					mBaiduMap.animateMapStatus(u);
				}
			} else {
				// A failure only produces a toast when a route from the current location is
				// waiting, and the flag is cleared so it shows once.
				if (locationRoute) {
					locationRoute = false;
					ToastCustom.showCustomToast(instance, "定位失败！");
				}
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	/**
	 * Dispatches on the view's tag string; the step-browsing branch further checks the view id and
	 * needs a route that has steps.
	 */
	private class NavButtonClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v.getTag().toString().equals("baiduMapRequestMyLocation")) {
				requestMyLocation();
			}
			if (v.getTag().toString().equals("baiduMapNavBus")) {
				getStartLocation(PATH_PLANNING_BUS);
			} else if (v.getTag().toString().equals("baiduMapNavCar")) {
				getStartLocation(PATH_PLANNING_CAR);
			} else if (v.getTag().toString().equals("baiduMapNavFoot")) {
				getStartLocation(PATH_PLANNING_WALK);
			} else if ((v.getTag().toString().equals("baiduMapNavRoutePre") || v.getTag().toString().equals("baiduMapNavRouteNext"))
					&& route != null && route.getAllStep() != null) {
				// nodeIndex runs from -1, no step shown, to the step count minus 1. With 3 steps,
				// Next moves -1 to 0, 1, 2 and then stops; Previous stops at 0, so -1 is not
				// reached again until a new route resets it.
				if (nodeIndex == -1 && v.getId() == R.id.routePre) {
					return;
				}
				// 下一步 / 上一步
				if (v.getId() == R.id.routeNext) {
					if (nodeIndex >= route.getAllStep().size() - 1) {
						return;
					}
					nodeIndex++;
				} else if (v.getId() == R.id.routePre) {
					if (nodeIndex <= 0) {
					   return;
				    }
					nodeIndex--;
				}
				// 获取节结果信息
				LatLng nodeLocation = null;
				String nodeTitle = null;
				Object step = route.getAllStep().get(nodeIndex);
				// Each route type has its own step class; any other step type leaves location and
				// title null, and nothing is shown.
				if (step instanceof DrivingRouteLine.DrivingStep) {
					nodeLocation = ((DrivingRouteLine.DrivingStep) step).getEntrace().getLocation();
					nodeTitle = ((DrivingRouteLine.DrivingStep) step).getInstructions();
				} else if (step instanceof WalkingRouteLine.WalkingStep) {
					nodeLocation = ((WalkingRouteLine.WalkingStep) step).getEntrace().getLocation();
					nodeTitle = ((WalkingRouteLine.WalkingStep) step).getInstructions();
				} else if (step instanceof TransitRouteLine.TransitStep) {
					nodeLocation = ((TransitRouteLine.TransitStep) step).getEntrace().getLocation();
					nodeTitle = ((TransitRouteLine.TransitStep) step).getInstructions();
				}
				if (nodeLocation == null || nodeTitle == null) {
					return;
				}
				// Centers on the step's entrance and shows its instructions in a bubble that has
				// no click listener.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(nodeLocation));
				popupText = new TextView(getApplicationContext());
				popupText.setBackgroundResource(R.drawable.baidumap_nav_popup);
				popupText.setTextColor(Color.BLACK);
				popupText.setText(nodeTitle);
				mBaiduMap.showInfoWindow(new InfoWindow(popupText, nodeLocation, null));
			}
		}
	}

	/**
	 * Each successful result resets step browsing, hides the location detail, removes the previous
	 * route, and shows only the first returned route line. The route overlay then takes over
	 * marker clicks, so tax location markers no longer open their details after a route is
	 * drawn. Any error, or a null result, just shows the "no data" toast.
	 */
	private class TaxOnGetRoutePlanResultListener implements OnGetRoutePlanResultListener {
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastCustom.showCustomToast(BaiduMapActivity.this, getResources().getString(R.string.baidumap_route_nodata));
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				mBaiduMap.hideInfoWindow();
				infoViewCache.setVisibility(View.GONE);
				mBtnPre.setVisibility(View.VISIBLE);
				mBtnNext.setVisibility(View.VISIBLE);
				// Only the first route line is kept for step browsing and drawn; further lines in
				// the result are ignored.
				route = result.getRouteLines().get(0);
				if (routeOverlay != null) {
					routeOverlay.removeFromMap();
				}
				DrivingRouteOverlay overlay = new TaxDrivingRouteOverlay(mBaiduMap);
				routeOverlay = overlay;
				// From here on marker taps go to the route overlay instead of
				// TaxLocOnMarkerClickListener.
				mBaiduMap.setOnMarkerClickListener(overlay);
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}

		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastCustom.showCustomToast(BaiduMapActivity.this, getResources().getString(R.string.baidumap_route_nodata));
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				mBaiduMap.hideInfoWindow();
				infoViewCache.setVisibility(View.GONE);
				mBtnPre.setVisibility(View.VISIBLE);
				mBtnNext.setVisibility(View.VISIBLE);
				route = result.getRouteLines().get(0);
				if (routeOverlay != null) {
					routeOverlay.removeFromMap();
				}
				TransitRouteOverlay overlay = new TaxTransitRouteOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				ToastCustom.showCustomToast(BaiduMapActivity.this, getResources().getString(R.string.baidumap_route_nodata));
				return;
			}
			if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				nodeIndex = -1;
				mBtnPre.setVisibility(View.VISIBLE);
				mBtnNext.setVisibility(View.VISIBLE);
				mBaiduMap.hideInfoWindow();
				infoViewCache.setVisibility(View.GONE);
				route = result.getRouteLines().get(0);
				if (routeOverlay != null) {
					routeOverlay.removeFromMap();
				}
				WalkingRouteOverlay overlay = new TaxWalkingRouteOverlay(mBaiduMap);
				mBaiduMap.setOnMarkerClickListener(overlay);
				routeOverlay = overlay;
				overlay.setData(result.getRouteLines().get(0));
				overlay.addToMap();
				overlay.zoomToSpan();
			}
		}
	}

	/**
	 * Draws a driving route; its start and end icons come from the app drawables only while
	 * useDefaultIcon is true, otherwise the getters return null.
	 */
	private class TaxDrivingRouteOverlay extends DrivingRouteOverlay {

		public TaxDrivingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_icon_en);
			}
			return null;
		}
	}

	/**
	 * Walking counterpart of TaxDrivingRouteOverlay, with the same useDefaultIcon rule for the
	 * start and end icons.
	 */
	private class TaxWalkingRouteOverlay extends WalkingRouteOverlay {

		public TaxWalkingRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_icon_en);
			}
			return null;
		}

	}

	/**
	 * Transit counterpart of TaxDrivingRouteOverlay, with the same useDefaultIcon rule for the
	 * start and end icons.
	 */
	private class TaxTransitRouteOverlay extends TransitRouteOverlay {

		public TaxTransitRouteOverlay(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public BitmapDescriptor getStartMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_icon_st);
			}
			return null;
		}

		@Override
		public BitmapDescriptor getTerminalMarker() {
			if (useDefaultIcon) {
				return BitmapDescriptorFactory.fromResource(R.drawable.baidumap_icon_en);
			}
			return null;
		}

	}

}
