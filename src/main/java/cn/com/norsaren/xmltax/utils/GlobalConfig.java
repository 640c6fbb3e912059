/*
 * Loads the app's global settings (service URLs, main-page images, tax consumable lists and a
 * map-point configuration) into static Constants fields, first from SharedPreferences and then
 * from remote JSON. init runs on a background thread and reads local values before asking the
 * server for app info. The server's config_version is compared with the stored one, and only a
 * different version triggers a fetch of the full config. That version is stored only after all
 * three section parsers succeed. Image and map-picture downloads run on their own threads and
 * report back through Constants, preferences and, for the main page, MainActivity.instance;
 * map-picture threads share the static bsdtThreadNo so that a newer download makes older ones
 * stop.
 */
package cn.com.norsaren.xmltax.utils;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.norsaren.xmltax.MainActivity;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.data.Json2PojoDataHandle;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.TaxLocationPojo;
import cn.com.norsaren.xmltax.result.ResultProcessorExt;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * load default global config or latest config from server
 */
public class GlobalConfig {

	private final static int  BSDT_THREAD_NO_MAX = 99;// 下载线程编号的最大值
	private volatile static int bsdtThreadNo = 0;//当前下载线程的编号
	/**
	 * Set only when startup finds no cached map data and starts a download from this URL;
	 * initServiceUrlsFromServer compares the server's bdMapConfigUrl against it so the same URL is
	 * not fetched twice. When cached data existed it stays empty, so any non-null server URL
	 * starts a fresh download.
	 */
	private static String bsdtConfigUrl = "";//记录当前加载的百度地图的url

	/**
	 * Returns at once; the three steps run in order on one new thread, so the server request in
	 * getAppInfo sees the config URL and service URLs already loaded from local storage.
	 */
	public static void init(final Activity activity) {
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// 初始化自定义请求头中的信息
				ComponentUtil.initCustomUserAgent(activity);
				// 初始化全局配置信息
				initAppConfigFromLocal(activity);
				// 连接服务器获取app info等信息
				getAppInfo(activity);
			}
		});
		t.start();

	}

	/**
	 * The consumable lists fall back to DefaultConfig only when initGrfwGsmxFromLocal reports that
	 * Constants do not hold a complete non-empty set.
	 */
	public static void initAppConfigFromLocal(Activity activity) {
		// 初始化模块开启地址的url等信息
		initAppConfigUrlFromLocal(activity);
		// 初始化默认的服务地址信息等
		initServerUrlsFromLocal(activity);
		// 初始化税务局耗材信息
		if (!initGrfwGsmxFromLocal(activity)) {
			// 如果缓存中没有值，则使用默认值
			DefaultConfig.gsmxConfigDefault(activity);
		}
	}

	/**
	 * 连接服务器获取app info等信息并且更新到本地
	 * @param activity
	 */
	public static void getAppInfo(Activity activity) {
		// Without a network the remote update is skipped until the next init; the handler and
		// request thread are built on the UI thread, and the JSON reply is passed to
		// updateGlobalConfig.
		if (ComponentUtil.checkNetState(activity, -1)) {
			final Activity activity2 = activity;
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					CommonViewHandler cHandler = new CommonViewHandler(
							activity2);
					cHandler.setProcessor(new ResultProcessorExt() {
						@Override
						public void processWithJsonResult(JSONObject result) {
							updateGlobalConfig(activity2, result);
						}
					});
					HandlerThread hThread = new HandlerThread(activity2,
							cHandler, HandlerThread.ACTION_TYPE_SERVER_COMMON, 14);
					hThread.setShowProgressDialog(false);
					hThread.setUrl("http://www.config-host.example/static/mobileSoft/app/config/android_info.json");
					hThread.setAutoFailAction(false);
					hThread.start();
				}
			});
		}
	}

	/**
	 * 从服务器获取最新的全局配置
	 * 
	 * @param activity
	 * @param appInfo
	 */
	public static void updateGlobalConfig(final Activity activity,
			JSONObject appInfo) {
		try {
			// A server-sent app_config_url replaces the config address both in memory and under
			// app_info, so the next launch reads it in initAppConfigUrlFromLocal.
			if (appInfo.has("app_config_url")) {
				String configUrl = appInfo.getString("app_config_url");
				Constants.PMP_GLOBAL_CONFIG= configUrl;
				ComponentUtil.saveValueToShared(activity,
						"app_info", "app_config_url",
						Constants.PMP_GLOBAL_CONFIG);
			}

			if (appInfo.has("config_version")) {
				// A missing stored version reads as an empty string, so on a first run any
				// non-empty server version differs and triggers the full download.
				String oldVersion = getGlobalConfigVersion(activity);
				String newVersion = appInfo.getString("config_version");
				if (!oldVersion.equals(newVersion)) {
					if (ComponentUtil.checkNetState(activity, -1)) {
						final Activity activity2 = activity;
						// 连接全局配置url获取新的配置信息
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								CommonViewHandler cHandler = new CommonViewHandler(
										activity2);
								cHandler.setProcessor(new ResultProcessorExt() {
									@Override
									public void processWithJsonResult(
											JSONObject result) {
										// The three parsers run as separate statements, so each
										// section is applied even if an earlier one fails; the
										// version is saved only when all three return true, which
										// makes the next launch retry after any partial failure.
										boolean services = initServiceUrlsFromServer(
												activity2, result);
										boolean opens = initUrlsWillOpenNewServer(
												activity2, result);
										boolean gsmx = initGrfwGsmxFromServer(
												activity2, result);
										if (services && opens && gsmx) {
											saveConfigVersion(activity2, result);
										}
									}
								});
								HandlerThread hThread = new HandlerThread(
										activity2, cHandler, HandlerThread.ACTION_TYPE_SERVER_COMMON, 14);
								hThread.setShowProgressDialog(false);
								hThread.setUrl(Constants.PMP_GLOBAL_CONFIG);
								hThread.setAutoFailAction(false);
								hThread.start();
							}
						});
					}
				}
			}
		} catch (JSONException e) {
			Log.v("XMDSPMPMOBILE",
					"get global config version from json exception : " + e);
		}
	}

	/**
	 * 从服务器的配置文件中初始化服务器地址相关信息等信息
	 * 
	 * @param activity
	 * @param resultJson
	 * @return
	 */
	protected static boolean initServiceUrlsFromServer(Activity activity,
			JSONObject resultJson) {
		// Returns false when the reply has no serviceUrls object or any JSON read throws; every
		// inner key is optional and an absent one keeps the current Constants value. Values are
		// assigned as they are read, so on an exception those already set stay in memory but
		// saveServiceUrls is not reached and nothing is persisted.
		try {
			String SERVICE_URLS_ATTR_NAME = "serviceUrls";
			boolean result = true;
			if (resultJson.has(SERVICE_URLS_ATTR_NAME)) {
				JSONObject serviceUrlJson = resultJson
						.getJSONObject(SERVICE_URLS_ATTR_NAME);
				if (serviceUrlJson.has("serverUrl")) {
					Constants.SERVER_URL = serviceUrlJson.getString("serverUrl");
				}
				if (serviceUrlJson.has("app_first_enter_url")) {
					Constants.PMP_FIRST_ENTER_LOG_URL = serviceUrlJson
							.getString("app_first_enter_url");
				}
				if (serviceUrlJson.has("protobufServiceUrl")) {
					Constants.PMP_PROTOBUF_MESSAGE_URL = serviceUrlJson
							.getString("protobufServiceUrl");
				}
				if (serviceUrlJson.has("notificationUrl")) {
					Constants.PMP_NOTIFICATION_JSON_URL = serviceUrlJson
							.getString("notificationUrl");
				}
				// A map config URL that differs from the one fetched at startup starts a download
				// flagged to take the top thread number, which stops older picture threads and
				// clears their records; the URL is stored in Constants either way.
				if (serviceUrlJson.has("bdMapConfigUrl")) {
					String bdMapConfigUrl = serviceUrlJson
							.getString("bdMapConfigUrl");
					//当前版本中未更新百度地图配置
					if(bdMapConfigUrl!=null && !bdMapConfigUrl.equals(GlobalConfig.bsdtConfigUrl)){
						//从服务器加载百度地图配置
						new BsdtConfigDownloadThread(activity, true, bdMapConfigUrl).start();
					}
					Constants.PMP_BSDT_DATA_URL = bdMapConfigUrl;
				}
				if(serviceUrlJson.has("checkAppUpdateUrl")){
					Constants.CHECK_APPLICATION_UPDATE_URL = serviceUrlJson
							.getString("checkAppUpdateUrl");
				}
				if (serviceUrlJson.has("main_img_urls")) {
					JSONObject mainImgsURIJson = serviceUrlJson
							.getJSONObject("main_img_urls");
					String dpiType = DeviceInfo.getDpiType(activity);
					// Fallback when the key from DeviceInfo.getDpiType has no image list: a
					// density below DENSITY_XHIGH (320) uses hdpi, otherwise xhdpi, so a 240 dpi
					// device gets hdpi. If that fallback key is also absent, getJSONArray throws
					// and the method returns false.
					if (!mainImgsURIJson.has(dpiType)) {
						if (DeviceInfo.getDPI(activity) < DisplayMetrics.DENSITY_XHIGH)
							dpiType = "hdpi";
						else
							dpiType = "xhdpi";
					}
					JSONArray mainImgsURI = mainImgsURIJson
							.getJSONArray(dpiType);
					// The URL array is replaced outright, then downloadImgs fetches every listed
					// image on a separate thread.
					Constants.MAIN_PIC_URLS = new String[mainImgsURI.length()];
					for (int i = 0; i < mainImgsURI.length(); i++) {
						Constants.MAIN_PIC_URLS[i] = mainImgsURI.getString(i);
					}
					// 获取index页面图片并加载
					downloadImgs(activity);
				}
				saveServiceUrls(activity);
				return result;
			}
		} catch (JSONException e) {
			Log.v("XMDSPMPMOBILE",
					"get service urls from json exception : " + e);
		}
		return false;
	}

	/**
	 * 将服务器地址信息保存到本地
	 * 
	 * @param activity
	 */
	private static void saveServiceUrls(Activity activity) {
		String KEY_SHARED = "global_config";
		// Mode 0 is private mode and commit writes synchronously. Image URLs are joined with ';'
		// because initServerUrlsFromLocal splits on the same character, so URLs must not contain
		// ';'.
		SharedPreferences sp = activity.getSharedPreferences(KEY_SHARED, 0);
		Editor editor = sp.edit();
		editor.putString("serverUrl", Constants.SERVER_URL);
		editor.putString("app_first_enter_url",
				Constants.PMP_FIRST_ENTER_LOG_URL);
		editor.putString("protobufServiceUrl",
				Constants.PMP_PROTOBUF_MESSAGE_URL);
		editor.putString("notificationUrl", Constants.PMP_NOTIFICATION_JSON_URL);
		editor.putString("bdMapConfigUrl", Constants.PMP_BSDT_DATA_URL);
		editor.putString("checkAppUpdateUrl", Constants.CHECK_APPLICATION_UPDATE_URL);
		if (Constants.MAIN_PIC_URLS != null)
			editor.putString(
					"mainImgUrls",
					ComponentUtil.stringArrayToString(
							Constants.MAIN_PIC_URLS, ";"));
		editor.commit();
	}

	/**
	 * 将index首页的图片保存到本地
	 * @param activity
	 */
	private static void downloadImgs(final Activity activity) {
		// Does nothing when there are no URLs; otherwise a worker thread downloads each image in
		// turn, then saves paths, decodes bitmaps and refreshes the main view flow.
		if (Constants.MAIN_PIC_URLS != null && Constants.MAIN_PIC_URLS.length > 0) {
			Thread downloadThread = new Thread(new Runnable() {
				@Override
				public void run() {
					
					// 创建目录
					String SDCARD = ComponentUtil.getSdcardPath();
					String imgsPath = SDCARD + "/xmdspmpmobile/cache/images/index";
					File mainImgs = new File(imgsPath);
					if (!mainImgs.exists()) {
						mainImgs.mkdirs();
					}
					
					// A fresh path array the same length as the URL list; an image whose download
					// throws keeps a null entry, which loadLocalImgs skips.
					Constants.MAIN_PIC_LOCATION = new String[Constants.MAIN_PIC_URLS.length];
					// 下载
					for (int n = 0; n < Constants.MAIN_PIC_URLS.length; n++) {
						String imgURL = Constants.MAIN_PIC_URLS[n];
						try {
							String imgSavePath = imgsPath+ "/" + ComponentUtil.getFileNameFromUrl(imgURL);
							RemoteConnection con = new RemoteConnection();
							con.setMethod("GET");
							con.setUrl(imgURL);
							con.setResultIsFile(true);
							con.setFileSavePath(imgSavePath);
							con.remote();
							// The path is recorded only after remote() returns without throwing.
							Constants.MAIN_PIC_LOCATION[n] = imgSavePath;

						} catch (Exception e) {
							Log.e("XMDSPMPMOBILE",
									"download primary page images error:" + e);
						}
					}
					// 将图片本地路径保存到shared
					saveIndexImgsInfo(activity);
					// 加载图片
					loadLocalImgs();
					// 更新view flow
					if (MainActivity.instance != null) {
						// The view flow is rebuilt on the UI thread and only when a MainActivity
						// instance exists; otherwise only Constants and preferences are updated.
						activity.runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								MainActivity.instance.initViewFlow();
							}
						});
					}
				}
			});
			downloadThread.start();
		}
	}

	/**
	 * 加载本地图片到bitmap
	 */
	protected static void loadLocalImgs() {
		// Builds a bitmap array parallel to MAIN_PIC_LOCATION; a slot stays null for a null path,
		// a missing file, a read error or a file BitmapFactory cannot decode, so readers must
		// check each slot.
		if (Constants.MAIN_PIC_LOCATION != null) {
			Constants.MAIN_PIC_BITMAP = new Bitmap[Constants.MAIN_PIC_LOCATION.length];
			for (int i = 0; i < Constants.MAIN_PIC_LOCATION.length; i++) {
				try {
					String filePath = Constants.MAIN_PIC_LOCATION[i];
					// 下载失败的图片没有本地路径
					if (filePath == null) {
						continue;
					}
					File imgFile = new File(filePath);
					if (imgFile.exists()) {
						// The stream is closed right after decoding; an IOException only skips
						// this image and the loop continues.
						FileInputStream fis = new FileInputStream(imgFile);
						Bitmap bitMap = BitmapFactory.decodeStream(fis);
						fis.close();
						Constants.MAIN_PIC_BITMAP[i] = bitMap;
					}
				} catch (IOException e) {
					Log.e("XMDSPMPMOBILE", "main image not found : " + e);
				}
			}

		}

	}

	/**
	 * 将首页图片的本地路径保存到shared
	 * @param activity
	 */
	protected static void saveIndexImgsInfo(Activity activity) {
		String KEY_SHARED = "global_config";
		SharedPreferences sp = activity.getSharedPreferences(KEY_SHARED, 0);
		Editor editor = sp.edit();
		// Both lists are joined with ';' so they line up by index with the arrays rebuilt by
		// splitting at startup.
		editor.putString("mainImgUrls", ComponentUtil.stringArrayToString(Constants.MAIN_PIC_URLS, ";"));
		
		editor.putString("mainImgLocation",
				ComponentUtil.stringArrayToString(Constants.MAIN_PIC_LOCATION, ";"));
		editor.commit();
	}

	/**
	 * 将当前的全局配置版本保存到shared
	 * @param activity
	 * @param result
	 * @return
	 */
	public static boolean saveConfigVersion(Activity activity, JSONObject result) {
		try {
			boolean saved = false;
			// Writes under app_info/global_config_version, the key getGlobalConfigVersion reads;
			// returns false when the reply carries no config_version.
			if (result.has("config_version")) {
				String version = result.getString("config_version");
				SharedPreferences sp = activity.getSharedPreferences(
						"app_info", 0);
				Editor editor = sp.edit();
				editor.putString("global_config_version", version);
				editor.commit();
				saved = true;
			}
			return saved;
		} catch (JSONException e) {
			Log.v("XMDSPMPMOBILE",
					"get global config version from json exception : " + e);
		}
		return false;
	}

	/**
	 * 更新要打开新页面的url
	 * @param activity
	 * @param resultJson
	 * @return
	 */
	public static boolean initUrlsWillOpenNewServer(Activity activity,
			JSONObject resultJson) {
		return true;
	}

	/**
	 * 更新个人纳税信息查询时的耗材数据
	 * @param activity
	 * @param resultJson
	 * @return
	 */
	public static boolean initGrfwGsmxFromServer(Activity activity,
			JSONObject resultJson) {
		try {
			// Needs a grfw_gsmx_config object holding sm and ysxm for one half and sfjn for the
			// other; the lists are saved and true returned only when both halves parse. Constants
			// are replaced as parsing goes, so a half parsed before a failure, or beside a missing
			// half, stays in memory unsaved.
			String JSON_ATTR_NAME = "grfw_gsmx_config";
			if (resultJson.has(JSON_ATTR_NAME)) {
				JSONObject grfwGsmxConfigs = resultJson
						.getJSONObject(JSON_ATTR_NAME);
				boolean sfjnResult = false, ysxmResult = false;
				if (grfwGsmxConfigs.has("sm") && grfwGsmxConfigs.has("ysxm")) {
					JSONArray sm = grfwGsmxConfigs.getJSONArray("sm");
					JSONObject ysxm = grfwGsmxConfigs.getJSONObject("ysxm");
					Constants.GSMX_SM_NAMES = new String[sm.length()];
					Constants.GSMX_SM_VALUES = new String[sm.length()];
					Constants.GSMX_SM_YSXM_KEY = new String[sm.length()];
					Constants.GSMX_YSXM = new HashMap<String, String[]>();
					// Each sm item names a ysxm_key whose array inside ysxm gives that item's
					// options; for example ysxm_key k1 stores map entries k1_names and k1_values.
					// A key absent from ysxm makes getJSONArray throw, ending the whole parse with
					// false.
					for (int i = 0; i < sm.length(); i++) {
						JSONObject smItem = sm.getJSONObject(i);
						String value = smItem.getString("value");
						String name = smItem.getString("name");
						String ysxmKey = smItem.getString("ysxm_key");
						Constants.GSMX_SM_NAMES[i] = name;
						Constants.GSMX_SM_VALUES[i] = value;
						Constants.GSMX_SM_YSXM_KEY[i] = ysxmKey;
						JSONArray ysxmArray = ysxm.getJSONArray(ysxmKey);
						String[] ysxmArrayValues = new String[ysxmArray
								.length()];
						String[] ysxmArrayNames = new String[ysxmArray.length()];
						for (int j = 0; j < ysxmArray.length(); j++) {
							JSONObject tmp = ysxmArray.getJSONObject(j);
							ysxmArrayNames[j] = tmp.getString("name");
							ysxmArrayValues[j] = tmp.getString("value");
						}
						Constants.GSMX_YSXM.put((ysxmKey + "_names"),
								ysxmArrayNames);
						Constants.GSMX_YSXM.put((ysxmKey + "_values"),
								ysxmArrayValues);
					}
					ysxmResult = true;
				}
				if (grfwGsmxConfigs.has("sfjn")) {
					JSONArray sfjn = grfwGsmxConfigs.getJSONArray("sfjn");
					Constants.GSMX_SFJN_NAMES = new String[sfjn.length()];
					Constants.GSMX_SFJN_VALUES = new String[sfjn.length()];
					for (int i = 0; i < sfjn.length(); i++) {
						JSONObject sfjnItem = sfjn.getJSONObject(i);
						Constants.GSMX_SFJN_NAMES[i] = sfjnItem
								.getString("name");
						Constants.GSMX_SFJN_VALUES[i] = sfjnItem
								.getString("value");
					}
					sfjnResult = true;
				}
				if (sfjnResult && ysxmResult) {
					saveGsmxConfig(activity);
					return true;
				}
			}
		} catch (JSONException e) {
			Log.e("XMDSPMPMOBILE", "json解析错误!" + e);
		}
		return false;
	}

	/**
	 * 将耗材配置信息保存到本地
	 * @param activity
	 * @return
	 */
	public static boolean saveGsmxConfig(Activity activity) {
		// Always returns true; each group is written only when all of its arrays are set, and
		// every ysxm key gets its own flat preference pair named as in the in-memory map.
		String KEY_SHARED = "global_config";
		SharedPreferences sp = activity.getSharedPreferences(KEY_SHARED, 0);
		Editor editor = sp.edit();
		if (Constants.GSMX_SFJN_NAMES != null
				&& Constants.GSMX_SFJN_VALUES != null) {
			editor.putString("gsmx_sfjn_names",
					ComponentUtil.stringArrayToString(Constants.GSMX_SFJN_NAMES, ";"));
			editor.putString("gsmx_sfjn_values",
					ComponentUtil.stringArrayToString(Constants.GSMX_SFJN_VALUES, ";"));
		}
		if (Constants.GSMX_SM_NAMES != null && Constants.GSMX_SM_VALUES != null
				&& Constants.GSMX_SM_YSXM_KEY != null
				&& Constants.GSMX_YSXM != null) {
			editor.putString("gsmx_sm_names",
					ComponentUtil.stringArrayToString(Constants.GSMX_SM_NAMES, ";"));
			editor.putString("gsmx_sm_values",
					ComponentUtil.stringArrayToString(Constants.GSMX_SM_VALUES, ";"));
			editor.putString("gsmx_sm_ysxm_key", ComponentUtil.stringArrayToString(
					Constants.GSMX_SM_YSXM_KEY, ";"));
			for (int i = 0; i < Constants.GSMX_SM_YSXM_KEY.length; i++) {
				String namesKey = Constants.GSMX_SM_YSXM_KEY[i] + "_names";
				String valuesKey = Constants.GSMX_SM_YSXM_KEY[i] + "_values";
				editor.putString(namesKey, ComponentUtil.stringArrayToString(
						Constants.GSMX_YSXM.get(namesKey), ";"));
				editor.putString(valuesKey, ComponentUtil.stringArrayToString(
						Constants.GSMX_YSXM.get(valuesKey), ";"));
			}
		}
		editor.commit();
		return true;
	}

	/**
	 * 从本地获取耗材配置信息
	 * @param activity
	 * @return
	 */
	public static boolean initGrfwGsmxFromLocal(Activity activity) {
		boolean result = false;
		String KEY_SHARED = "global_config";
		SharedPreferences sp = activity.getSharedPreferences(KEY_SHARED, 0);
		String gsmx_sfjn_names = sp.getString("gsmx_sfjn_names", null);
		String gsmx_sfjn_values = sp.getString("gsmx_sfjn_values", null);
		String gsmx_sm_names = sp.getString("gsmx_sm_names", null);
		String gsmx_sm_values = sp.getString("gsmx_sm_values", null);
		String gsmx_sm_ysxm_key = sp.getString("gsmx_sm_ysxm_key", null);
		// All five joined strings must be present to rebuild from preferences; otherwise Constants
		// keep whatever they already held.
		if (gsmx_sfjn_names != null && gsmx_sfjn_values != null
				&& gsmx_sm_names != null && gsmx_sm_values != null
				&& gsmx_sm_ysxm_key != null) {
			Constants.GSMX_SFJN_NAMES = gsmx_sfjn_names.split(";");
			Constants.GSMX_SFJN_VALUES = gsmx_sfjn_values.split(";");
			Constants.GSMX_SM_NAMES = gsmx_sm_names.split(";");
			Constants.GSMX_SM_VALUES = gsmx_sm_values.split(";");
			Constants.GSMX_SM_YSXM_KEY = gsmx_sm_ysxm_key.split(";");
			Constants.GSMX_YSXM = new HashMap<String, String[]>();
			for (int i = 0; i < Constants.GSMX_SM_YSXM_KEY.length; i++) {
				String namesKey = Constants.GSMX_SM_YSXM_KEY[i] + "_names";
				String valuesKey = Constants.GSMX_SM_YSXM_KEY[i] + "_values";
				// A per-key entry missing from preferences reads as an empty string, and splitting
				// that yields a one-element array holding an empty string.
				Constants.GSMX_YSXM.put(namesKey,
						sp.getString(namesKey, "").split(";"));
				Constants.GSMX_YSXM.put(valuesKey,
						sp.getString(valuesKey, "").split(";"));
			}
		}
		// Validity is judged on the Constants themselves, whether just loaded or set earlier, and
		// requires the listed arrays and the map to be non-empty; true means DefaultConfig is not
		// needed.
		if (Constants.GSMX_SFJN_NAMES == null
				|| Constants.GSMX_SFJN_NAMES.length <= 0
				|| Constants.GSMX_SFJN_VALUES == null
				|| Constants.GSMX_SFJN_VALUES.length <= 0
				|| Constants.GSMX_SM_NAMES == null
				|| Constants.GSMX_SM_NAMES.length <= 0
				|| Constants.GSMX_SM_VALUES == null
				|| Constants.GSMX_YSXM.size() <= 0) {
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 获取当前全局配置版本
	 * @param activity
	 * @return
	 */
	public static String getGlobalConfigVersion(Activity activity) {
		String version = activity.getSharedPreferences(
				"app_info", 0).getString(
				"global_config_version", "");
		return version;
	}

	/**
	 * 从本地获取当前的配置文件url地址
	 * @param activity
	 */
	private static void initAppConfigUrlFromLocal(Activity activity) {
		// Falls back to a built-in address until updateGlobalConfig has saved one.
		Constants.PMP_GLOBAL_CONFIG = ComponentUtil.getValueFromShared(
				activity, "app_info", "app_config_url",
				"https://www.config-host.example:1443/app_config.json");
	}

	/**
	 * 从本地获取服务地址等相关信息
	 * @param activity
	 */
	private static void initServerUrlsFromLocal(Activity activity) {
		String KEY_SHARED = "global_config";
		SharedPreferences sp = activity.getSharedPreferences(KEY_SHARED, 0);
		// Each stored value overrides the current Constants value, which serves as the default, so
		// built-in defaults hold until a server config has been saved.
		Constants.SERVER_URL = sp.getString("serverUrl",
				Constants.SERVER_URL);
		Constants.PMP_FIRST_ENTER_LOG_URL = sp.getString("app_first_enter_url",
				Constants.PMP_FIRST_ENTER_LOG_URL);
		Constants.PMP_PROTOBUF_MESSAGE_URL = sp.getString("protobufServiceUrl",
				Constants.PMP_PROTOBUF_MESSAGE_URL);
		Constants.PMP_NOTIFICATION_JSON_URL = sp.getString("notificationUrl",
				Constants.PMP_NOTIFICATION_JSON_URL);
		Constants.CHECK_APPLICATION_UPDATE_URL = sp.getString("checkAppUpdateUrl",
				Constants.CHECK_APPLICATION_UPDATE_URL);
		// 获取index页面图片url
		String temp = sp.getString("mainImgUrls", null);
		if (temp != null) {
			Constants.MAIN_PIC_URLS = temp.split(";");
		}
		// 获取index页面图片本地路径
		temp = sp.getString("mainImgLocation", null);
		if (temp != null) {
			Constants.MAIN_PIC_LOCATION = temp.split(";");
			boolean checked = true;
			// 检测图片是否存在
			for (String s : Constants.MAIN_PIC_LOCATION) {
				File imgFile = new File(s);
				if (!imgFile.exists()) {
					checked = false;
					// 如果有图片不存在，则需要重新下载
					downloadImgs(activity);
					break;
				}
			}
			if (checked) {
				// 如果全部都存在，就不下载了，直接加载
				loadLocalImgs();
			}
		}
		temp = sp.getString("bdMapConfigUrl", Constants.PMP_BSDT_DATA_URL);
		if (temp != null) {
			Constants.PMP_BSDT_DATA_URL = temp;
		}
		// Cached map data is parsed and its pictures checked; without a cache the configured URL
		// is remembered in bsdtConfigUrl and downloaded on a thread that takes the next thread
		// number rather than the top one.
		Constants.PMP_BSDT_DATA = sp.getString("bdMapConfigData", null);
		if(Constants.PMP_BSDT_DATA != null){
			try {
				Constants.BSDT_QJFWT_DATA = new JSONObject(Constants.PMP_BSDT_DATA);
				Constants.taxLocationPojoList = Json2PojoDataHandle.json2TaxLocArrayList(Constants.BSDT_QJFWT_DATA);
				checkBsdtPicsLocal(activity);
			} catch (JSONException e) {
				Log.v("XMDSPMPMOBILE",
						"parse banshui map config string to json error!" + e);
			}
		}else{
			GlobalConfig.bsdtConfigUrl = Constants.PMP_BSDT_DATA_URL;
			new BsdtConfigDownloadThread(activity, false, Constants.PMP_BSDT_DATA_URL).start();
		}
	}
	
	/**
	 * 检测本地文件是否完整
	 * @param activity
	 */
	private static void checkBsdtPicsLocal(Activity activity) {
		// Each bdMapPicUrls entry is 'index;url'. A picture counts as present only if its index is
		// in bdMapLoadedPicIndexs, its bdMapPicPath_<index> key is set and that file exists; stale
		// path keys are removed. When anything is missing, each entry whose index is not present
		// is queued and its URL dropped from bdMapLoadedPicUrls so the download thread does not
		// skip it. For example, entries 0;a 1;b 2;c with 0 and 1 loaded but file 1 deleted queue
		// 1;b and 2;c.
		boolean checkResult = true;
		String KEY_SHARED = "global_config";
		SharedPreferences sp = activity.getSharedPreferences(KEY_SHARED, 0);
		//百度地图中图片的url集合
		//每条信息格式 下标（用来标注顺序）;url
		Set<String> picUrls = sp.getStringSet("bdMapPicUrls", null);
		//已加载成功的图片的下标集合
		Set<String> loadedPicIndexs = sp.getStringSet("bdMapLoadedPicIndexs", null);
		//在本机文件系统中存在的图片的下标集合
		Set<String> existsPicIndexs = new HashSet<String>();
		//需要被加载的图片的url信息集合
		Set<String> needLoadPicUrls = new HashSet<String>();
		
		if(picUrls != null){
			//百度地图图片还没下载
			if(loadedPicIndexs == null){
				checkResult = false;
				needLoadPicUrls = picUrls;
			}else{
				//本地没有全部加载
				if( loadedPicIndexs.size() < picUrls.size()){
					// Fewer loaded indexes than picture entries marks the set incomplete, but each
					// loaded index is still checked below so that pictures whose files exist are
					// kept.
					checkResult = false;
				}
					//有可能有存在某条数据的路径，但是图片文件被删除的情况，故需要进一步判定
					for(String index : loadedPicIndexs){
						//记录下载后本地的存放位置
						String path = ComponentUtil.getValueFromShared(activity, "global_config", "bdMapPicPath_"+index, null);
						if(path != null){
							if(! (new File(path)).exists()){
								checkResult = false;
								ComponentUtil.removeKeyInSP(activity, "global_config", "bdMapPicPath_"+index);
							}else{
								existsPicIndexs.add(index);
							}
						}else{
							checkResult = false;
						}
					}
			}
			if(!checkResult){
				//记录已存在于已加载图片集合中的url
				Set<String> removeLoadedUrls = new HashSet<String>();
				for(String urlInfo : picUrls){
					String[] tmp = urlInfo.split(";");
					String index = tmp[0];
					String url = tmp[1];
					//找出不存在于已存在图片集合中的url
					if(!(existsPicIndexs != null && existsPicIndexs.contains(index))){
						needLoadPicUrls.add(urlInfo);
						removeLoadedUrls.add(url);
					}
				}
				ComponentUtil.removeValuesFromSetInSP(activity, "global_config", "bdMapLoadedPicUrls", removeLoadedUrls);
				// The new thread takes an incremented number, so any picture thread started
				// earlier stops at its next check.
				if(needLoadPicUrls.size() > 0){
					//启动图片下载线程
					new BsdtPicsDownloadThread(activity, needLoadPicUrls, ++GlobalConfig.bsdtThreadNo).start();
				}
			}
		}else{
			Log.e("XMDSPMPMOBILE", "baidu map pics url missing!");
		}
	}
	
	/**
	 * 从服务器下载百度地图相关配置信息的线程
	 */
	private static class BsdtConfigDownloadThread extends Thread{
		private Activity activity;
		/**
		 * When true, the picture thread started after the download takes BSDT_THREAD_NO_MAX, which
		 * stops every lower-numbered thread and makes the new thread clear old loaded-picture
		 * records first.
		 */
		private boolean picDownThreadMax = false;
		private String url;
		public BsdtConfigDownloadThread(Activity activity, boolean picDownThreadMax, String url){
			this.activity = activity;
			this.picDownThreadMax = picDownThreadMax;
			this.url = url;
		}
		@SuppressWarnings("static-access")
		@Override
		public void run() {
			// Only a String response is parsed and saved; any other result starts no picture
			// download, and any exception is only logged.
			try {
				RemoteConnection con = new RemoteConnection();
				con.setMethod("GET");
				con.setUrl(url);
				con.remote();
				
				JSONObject resJson = null;
				Object resData = con.getResData();
				if(resData instanceof String){
					Constants.PMP_BSDT_DATA = (String)resData;
					resJson = new JSONObject((String)resData);
				}
				if(resJson != null){
					Constants.BSDT_QJFWT_DATA = resJson;
					ComponentUtil.saveValueToShared(activity, "global_config", "bdMapConfigData", Constants.PMP_BSDT_DATA);
					Constants.taxLocationPojoList = Json2PojoDataHandle.json2TaxLocArrayList(Constants.BSDT_QJFWT_DATA);
					// Only pictures whose URL starts with http are queued, each as 'index;url',
					// the format that checkBsdtPicsLocal and the picture thread split on ';'.
					Set<String> urls = new HashSet<String>();
					for(TaxLocationPojo pojo : Constants.taxLocationPojoList){
						if(pojo.getPicUrl() != null && pojo.getPicUrl().startsWith("http")){
							urls.add(pojo.getIndex() + ";" + pojo.getPicUrl());
						}
					}
					ComponentUtil.saveValueToShared(activity, "global_config", "bdMapPicUrls", urls);
					if(urls != null && urls.size() > 0){
						if(picDownThreadMax){
							GlobalConfig.bsdtThreadNo = BSDT_THREAD_NO_MAX;
						}else{
							GlobalConfig.bsdtThreadNo = GlobalConfig.bsdtThreadNo + 1;
						}
						//启动图片下载线程
						new BsdtPicsDownloadThread(activity, urls, GlobalConfig.bsdtThreadNo).start();
					}
				}
			} catch (Exception e) {
				Log.v("XMDSPMPMOBILE", "save banshui map config error!" + e);
			}
		}
	}
	
	/**
	 * 从服务器下载百度地图相关图片的线程
	 */
	public static class BsdtPicsDownloadThread extends Thread{
		private Activity activity;
		private Set<String> urls;
		/**
		 * Compared against the shared bsdtThreadNo after each picture; once a newer thread holds a
		 * higher number, this one stops.
		 */
		private int threadNo;
		
		public BsdtPicsDownloadThread(Activity activity, Set<String> urls, int threadNo){
			this.activity = activity;
			this.urls = urls;
			this.threadNo = threadNo;
		}
		@SuppressWarnings("static-access")
		@Override
		public void run() {
			// One catch wraps the whole loop, so a failed download ends the thread and leaves
			// later pictures unrecorded until checkBsdtPicsLocal queues them on a later start.
			try {
				if(threadNo == BSDT_THREAD_NO_MAX){
					//新配置与其图片url集合刚由配置下载线程保存，只清除旧的已加载记录
					ComponentUtil.removeKeyInSP(activity, "global_config", "bdMapLoadedPicIndexs");
					ComponentUtil.removeKeyInSP(activity, "global_config", "bdMapLoadedPicUrls");
				}
				// The loaded-URL set is reread from preferences for every picture, so URLs
				// recorded by other threads are also skipped.
				for(String urlInfo : urls){
					//已经下载到达本地的图片的url，用来查重复
					Set<String> loadedUrls = ComponentUtil.getValuesFromShared(activity, "global_config", "bdMapLoadedPicUrls", new HashSet<String>());
					String[] tmp = urlInfo.split(";");
					String index = tmp[0];
					String url = tmp[1];
					
					// The file name is the text after the last '/', so a URL ending in /img/p1.png
					// is saved as p1.png in the bsdt cache directory.
					String fileName = url.substring(url.lastIndexOf("/")+1);
					
					// 图片本地存放路径
					String SDCARD = ComponentUtil.getSdcardPath();
					String path = SDCARD + "/xmdspmpmobile/cache/images/bsdt" + "/" + fileName;
					
					//以前没下过该pic
					if(loadedUrls == null || !loadedUrls.contains(url)){
						RemoteConnection con = new RemoteConnection();
						con.setMethod("GET");
						con.setUrl(url);
						con.setResultIsFile(true);
						con.setFileSavePath(path);
						con.setCanAutoRedirect(false);
						con.remote();
						loadedUrls.add(url);
					}
					//结束不必要的线程
					if(GlobalConfig.bsdtThreadNo > threadNo){
						// The check comes before the records are written, so a superseded thread
						// leaves the picture it just handled unrecorded.
						break;
					}
					//记录下载后本地的存放位置
					ComponentUtil.saveValueToShared(activity, "global_config", "bdMapPicPath_"+index, path);
					// Path, index and URL are recorded per picture, so an interrupted run keeps
					// what it finished and checkBsdtPicsLocal later queues only the rest.
					ComponentUtil.addValueToStringSetInSP(activity, "global_config", "bdMapLoadedPicIndexs", index);
					ComponentUtil.addValueToStringSetInSP(activity, "global_config", "bdMapLoadedPicUrls", url);
				}
			} catch (Exception e) {
				Log.v("XMDSPMPMOBILE", "save banshui map pics error!" + e);
			}
		}
		
	}

}
