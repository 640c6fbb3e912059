/*
 * Holds fixed configuration for the app: update and server endpoints, string function identifiers,
 * and menu tables that describe each launcher entry as a triple of action, target and label. The
 * endpoint constants after the identifiers, and most menu links, are built by appending paths to
 * SERVER_URL. The only method, gsmxConfigDefault, reads string arrays from the app resources
 * through an Activity and stores them in static fields of Constants. Those fields get no values
 * from this class until that method has run.
 */
package cn.com.norsaren.xmltax.utils;

import android.app.Activity;

import cn.com.norsaren.xmdsMobileTax.R;

import java.util.HashMap;
import java.util.Map;

public class DefaultConfig {
	//获取应用的更新信息
	public static final String CHECK_APPLICATION_UPDATE_URL = "https://www.xm-l-tax.gov.cn/static/mobileSoft/app/config/updateVersionAndroid.json";
	//获取资源文件的更新信息
	public static final String CHECK_RESOURCES_UPDATE_URL = "https://www.xm-l-tax.gov.cn/static/mobileSoft/updateresources.json";
	//地址
	public static final String SERVER_URL = "https://www.xm-l-tax.gov.cn:1443";
	/**
	 * The FUNCID_ values are only declared here and nothing in this class reads them, so their
	 * meaning is set by whatever code sends or compares them.
	 */
	public static final String FUNCID_NSRXXLOGIN_STRING = "nsrxx_login";
	public static final String FUNCID_SBJF_STRING = "zrr_sbfjfcx";
	//银行委托代扣信息
	public static final String FUNCID_YHWTDK_STRING = "zrr_yhwtdkcx";
	//个人服务登录
	public static final String FUNCID_GRFWLOGIN_STRING = "zrr_login";
	//个人服务详细资料查询
	public static final String FUNCID_GRXX_STRING = "zrr_grxx";
	public static final String FUNCID_GRFWZABRLOGIN_STRING = "zrr_grxx";
	public static final String FUNCID_GRCBXX_STRING = "zrr_grcbxx";
	//发票查询登陆
	public static final String FUNCID_FPCX_STRING = "nsrfpcy";
	//个人申报缴款查询
	public static final String FUNCID_GRSDSSBMX_STRING = "grsdssbmx";
	//发票明细扫码查询登陆
	public static final String FUNCID_FPMXCX_STRING = "nsrkjqk";
	//查询个人所得税完税信息
	public static final String FUNCID_GRWSQK_STRING = "grsdswsqk";
	//查询个人自然人用卡信息
	public static final String FUNCID_GRYKTXX_STRING = "zrr_yktxx";
	//查询个人自然人核定申报缴费信息(单位)
	public static final String FUNCID_GRCBDWXX_STRING = "zrr_grcbxxdw";
	//查询个人自然人完税证明开具情况
	public static final String FUNCID_GRZMKJQK_STRING = "zmkjqk";
	//查询个人自然人完税证明开具明细
	public static final String FUNCID_GRZMKJMX_STRING = "zmkjqkmx";
	//查询认定纳税人信息的登录扫码查询
    public static final String FUNCID_KCGG_LIST_STRING = "nsrxxkcxxlist";
    //认定纳税人的详细信息查询
    public static final String FUNCID_KCGG_DETAIL_STRING = "nsrxxkcxxmx";
    //查询认定纳税人的行业代码
    public static final String FUNCID_KCGG_XYBM_STRING = "nsrxx_xybm";
    //查询认定纳税人的行业详细名称
    public static final String FUNCID_KCGG_XYYY_STRING = "nsrxx_xyyy";
    //查询认定纳税人的区县代码
    public static final String FUNCID_KCGG_QXBM_STRING = "nsrxx_qxbm";
    //查询认定纳税人的区县详细名称
    public static final String FUNCID_KCGG_QXYY_STRING = "nsrxx_qxyy";
	//查询批量设定纳税人的所得项目列表
	public static final String FUNCID_PXKJ_LIST_STRING = "nsrxxkjxxlist";
	//查询批量设定纳税人的所得项目详细信息
	public static final String FUNCID_PXKJ_DETAIL_STRING = "nsrxxkjxxmx";
	//变更批量设定纳税人的所得项目详细信息
	public static final String FUNCID_PXKJ_XZCS_STRING = "nsrxxupdxzcs";

	/**
	 * SERVER_URL and these suffixes are compile-time constants, so each sum folds into one
	 * constant string that other classes inline; after changing SERVER_URL, rebuild the classes
	 * that use these URLs.
	 */
	public static final String PMP_NOTIFICATION_JSON_URL = SERVER_URL+"/notification.json";
	public static final String PMP_BSDT_DATA_URL = SERVER_URL+"/baidumaptaxlocation.json";
	public static final String PMP_FIRST_ENTER_LOG_URL = SERVER_URL+"/app/enter/first.html";
	public static final String PMP_PROTOBUF_MESSAGE_URL = SERVER_URL+"/app/service.html";
	public static final String PMP_GLOBAL_CONFIG = SERVER_URL+"/app_config.json";


	/**
	 * Four pages of eight entries each, and every entry is {action, target, label}. In the entries
	 * shown, "webview" pairs with a URL, "openApk" with a package name, "telephone" with a number
	 * and "native" with a fully qualified Activity class name; the third element is the text
	 * label. For example, MAIN_FUNC_CONFIG[2][0] is the native entry naming FpcxActivity with
	 * label 发票查询.
	 */
	public static final String[][][] MAIN_FUNC_CONFIG =
			{{	
				{ "webview", "http://weibo.com/123660592", "地税微博" },
				{ "openApk", "com.tencent.mm", "地税微信" },
				{ "telephone", "059212366", "拨打12366" },
				{ "webview", SERVER_URL+"/bsdt/list.html", "办税大厅" },
				{ "webview", SERVER_URL+"/news/list.html?funcid=tzgg", "通知公告" },
				{ "webview", SERVER_URL+"/news/list.html?funcid=dsdt", "地税动态" },
				{ "webview", SERVER_URL+"/zixun/menu.html", "在线咨询" },
				{ "webview", SERVER_URL+"/jzxx/menu.html", "局长信箱"}
			},{
				{ "webview", SERVER_URL+"/bszn/list.html", "办税指南"},
				{ "webview", SERVER_URL+"/news/list.html?funcid=zxwj", "最新文件"},
				{ "webview", SERVER_URL+"/news/list.html?funcid=gfxwj", "规范文件"},
				{ "webview", SERVER_URL+"/news/list.html?funcid=yhzc", "优惠政策"},
				{ "webview", SERVER_URL+"/search/list.html", "全站搜索"},
				{ "webview", SERVER_URL+"/news/list.html?funcid=jbsf", "基本税法"},
				{ "webview", SERVER_URL+"/news/list.html?funcid=sbfg", "社保法规"},
				{ "webview", SERVER_URL+"/news/list.html?funcid=szjs", "税种介绍"},
			},{	
				{"native", "cn.com.norsaren.xmltax.FpcxActivity", "发票查询" },
				{"webview", SERVER_URL+"/nsxypt/list.html", "纳税信用查询" },
				{"webview", SERVER_URL+"/sbjfcx/list.html", "社保缴费查询" },
				{"webview", SERVER_URL+"/sbcy/list.html", "社保查验" },
				{ "native", "cn.com.norsaren.xmltax.QyfwLoginActivity", "企业服务" },
				{ "native", "cn.com.norsaren.xmltax.GrfwLoginActivity", "个人服务" },
				{"webview", SERVER_URL+"/zjyy/list.html", "专家预约" },
				{ "native", "cn.com.norsaren.xmltax.NsrxxMenuActivity", "纳税人学堂" }	
			},{	
				{ "webview", SERVER_URL+"/xmdsbsrl.html", "办税日历"},
				{ "native", "cn.com.norsaren.xmltax.TaxMapActivity", "办税地图" },
				{ "webview", SERVER_URL+"/calculator/grsds.html", "个税计算" },
				{ "webview", SERVER_URL+"/calculator/sbf.html", "社保计算" },
				{"webview", SERVER_URL+"/calculator/ccs.html", "车船税计算" },
				{"webview", SERVER_URL+"/calculator/qs.html", "契税计算" },
				{"webview", SERVER_URL+"/calculator/sfcz.html", "私房出租计算" },
				{"webview", SERVER_URL+"/cydh/view.html", "常用电话" }
			}};

	/**
	 * Uses the same triple layout as one MAIN_FUNC_CONFIG page, but it is flat and four entries
	 * long. Its first three entries repeat MAIN_FUNC_CONFIG[2][0], [3][1] and [1][4], so a change
	 * to one of those targets must be made in both tables.
	 */
	public static final String[][] FOOT_FUNC_CONFIG = {
			{"native", "cn.com.norsaren.xmltax.FpcxActivity", "发票查询" },
			{"native", "cn.com.norsaren.xmltax.TaxMapActivity", "办税地图" },
			{ "webview", SERVER_URL+"/search/list.html", "全站搜索" },
			{"native", "cn.com.norsaren.xmltax.SystemSetActivity", "系统设置" }
	};

	/**
	 * Loads the default lookup tables from string-array resources into static fields of Constants,
	 * replacing whatever they held; activity is used only for getResources(). A missing array
	 * makes getStringArray throw Resources.NotFoundException, so the method never returns false.
	 * It returns true only after every field has been assigned.
	 */
	public static boolean gsmxConfigDefault(Activity activity) {
		Constants.GSMX_SM_NAMES = activity.getResources().getStringArray(
				R.array.grfw_gsmx_query_sm_names);
		Constants.GSMX_SM_VALUES = activity.getResources().getStringArray(
				R.array.grfw_gsmx_query_sm_values);
		// 扫码对应的应缴项目名称
		Constants.GSMX_SM_YSXM_KEY = activity.getResources().getStringArray(
				R.array.grfw_gsmx_query_sm_ysxm_key);
		// 应缴项目
		Map<String, String[]> ysxmDatas = new HashMap<String, String[]>();
		// Each code gets two entries, with keys code+"_names" and code+"_values", so reading code
		// 060500 means fetching both "060500_names" and "060500_values". A code without a pair
		// here gets null from the map, and the fallback pair sits under the literal prefix
		// "default".
		ysxmDatas.put("default_names", activity.getResources().getStringArray(R.array.ysxm_names_default));
		ysxmDatas.put("default_values", activity.getResources().getStringArray(R.array.ysxm_values_default));
		
		ysxmDatas.put("060100_names", activity.getResources().getStringArray(R.array.ysxm_names_060100));
		ysxmDatas.put("060100_values", activity.getResources().getStringArray(R.array.ysxm_values_060100));
		
		ysxmDatas.put("060200_names", activity.getResources().getStringArray(R.array.ysxm_names_060200));
		ysxmDatas.put("060200_values", activity.getResources().getStringArray(R.array.ysxm_values_060200));
		
		ysxmDatas.put("060300_names", activity.getResources().getStringArray(R.array.ysxm_names_060300));
		ysxmDatas.put("060300_values", activity.getResources().getStringArray(R.array.ysxm_values_060300));
		
		ysxmDatas.put("060400_names", activity.getResources().getStringArray(R.array.ysxm_names_060400));
		ysxmDatas.put("060400_values", activity.getResources().getStringArray(R.array.ysxm_values_060400));
		
		ysxmDatas.put("060500_names", activity.getResources().getStringArray(R.array.ysxm_names_060500));
		ysxmDatas.put("060500_values", activity.getResources().getStringArray(R.array.ysxm_values_060500));
		
		ysxmDatas.put("060600_names", activity.getResources().getStringArray(R.array.ysxm_names_060600));
		ysxmDatas.put("060600_values", activity.getResources().getStringArray(R.array.ysxm_values_060600));

		ysxmDatas.put("060700_names", activity.getResources().getStringArray(R.array.ysxm_names_060700));
		ysxmDatas.put("060700_values", activity.getResources().getStringArray(R.array.ysxm_values_060700));

		ysxmDatas.put("060800_names", activity.getResources().getStringArray(R.array.ysxm_names_060800));
		ysxmDatas.put("060800_values", activity.getResources().getStringArray(R.array.ysxm_values_060800));
		
		ysxmDatas.put("060901_names", activity.getResources().getStringArray(R.array.ysxm_names_060901));
		ysxmDatas.put("060901_values", activity.getResources().getStringArray(R.array.ysxm_values_060901));
		
		ysxmDatas.put("060999_names", activity.getResources().getStringArray(R.array.ysxm_names_060999));
		ysxmDatas.put("060999_values", activity.getResources().getStringArray(R.array.ysxm_values_060999));
		
		ysxmDatas.put("061000_names", activity.getResources().getStringArray(R.array.ysxm_names_061000));
		ysxmDatas.put("061000_values", activity.getResources().getStringArray(R.array.ysxm_values_061000));
		
		ysxmDatas.put("069000_names", activity.getResources().getStringArray(R.array.ysxm_names_069000));
		ysxmDatas.put("069000_values", activity.getResources().getStringArray(R.array.ysxm_values_069000));
		
		ysxmDatas.put("069901_names", activity.getResources().getStringArray(R.array.ysxm_names_069901));
		ysxmDatas.put("069901_values", activity.getResources().getStringArray(R.array.ysxm_values_069901));
		
		ysxmDatas.put("069902_names", activity.getResources().getStringArray(R.array.ysxm_names_069902));
		ysxmDatas.put("069902_values", activity.getResources().getStringArray(R.array.ysxm_values_069902));

		// The map is a fresh HashMap on each call, so a second call installs a new object instead
		// of adding to the old one; anything holding the earlier reference keeps the old map.
		Constants.GSMX_YSXM = ysxmDatas;
		// These two arrays are read after the map is published, so an exception here leaves
		// GSMX_YSXM already replaced while the SFJN fields still hold their previous values.
		Constants.GSMX_SFJN_NAMES = activity.getResources().getStringArray(
				R.array.grfw_gsmx_sfjn_names);
		Constants.GSMX_SFJN_VALUES = activity.getResources().getStringArray(
				R.array.grfw_gsmx_sfjn_values);
		return true;
	}
}
