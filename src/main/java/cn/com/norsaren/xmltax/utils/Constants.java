package cn.com.norsaren.xmltax.utils;

import android.graphics.Bitmap;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.pojo.TaxLocationPojo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 运行时的配置：服务地址取DefaultConfig的默认值，启动时由GlobalConfig按本地缓存及服务器配置更新
 */
public class Constants {

	// 服务地址
	public static String SERVER_URL = DefaultConfig.SERVER_URL;
	public static String CHECK_APPLICATION_UPDATE_URL = DefaultConfig.CHECK_APPLICATION_UPDATE_URL;
	public static String PMP_NOTIFICATION_JSON_URL = DefaultConfig.PMP_NOTIFICATION_JSON_URL;
	public static String PMP_BSDT_DATA_URL = DefaultConfig.PMP_BSDT_DATA_URL;
	public static String PMP_FIRST_ENTER_LOG_URL = DefaultConfig.PMP_FIRST_ENTER_LOG_URL;
	public static String PMP_PROTOBUF_MESSAGE_URL = DefaultConfig.PMP_PROTOBUF_MESSAGE_URL;
	public static String PMP_GLOBAL_CONFIG = DefaultConfig.PMP_GLOBAL_CONFIG;

	// 网络连接、读取及页面加载的超时时间(毫秒)
	public static final int NETWORK_TIME_OUT = 30000;
	// 取不到版本号时使用的版本号
	public static final int CUR_VERSION_CODE = 31;

	// 服务方法名
	public static final String FUNCID_NSRXXLOGIN_STRING = DefaultConfig.FUNCID_NSRXXLOGIN_STRING;
	public static final String FUNCID_SBJF_STRING = DefaultConfig.FUNCID_SBJF_STRING;
	public static final String FUNCID_YHWTDK_STRING = DefaultConfig.FUNCID_YHWTDK_STRING;
	public static final String FUNCID_GRFWLOGIN_STRING = DefaultConfig.FUNCID_GRFWLOGIN_STRING;
	public static final String FUNCID_GRFWZABRLOGIN_STRING = DefaultConfig.FUNCID_GRFWZABRLOGIN_STRING;
	public static final String FUNCID_GRCBXX_STRING = DefaultConfig.FUNCID_GRCBXX_STRING;
	public static final String FUNCID_FPCX_STRING = DefaultConfig.FUNCID_FPCX_STRING;
	public static final String FUNCID_GRSDSSBMX_STRING = DefaultConfig.FUNCID_GRSDSSBMX_STRING;
	public static final String FUNCID_FPMXCX_STRING = DefaultConfig.FUNCID_FPMXCX_STRING;
	public static final String FUNCID_GRWSQK_STRING = DefaultConfig.FUNCID_GRWSQK_STRING;
	public static final String FUNCID_GRYKTXX_STRING = DefaultConfig.FUNCID_GRYKTXX_STRING;
	public static final String FUNCID_GRCBDWXX_STRING = DefaultConfig.FUNCID_GRCBDWXX_STRING;
	public static final String FUNCID_GRZMKJQK_STRING = DefaultConfig.FUNCID_GRZMKJQK_STRING;
	public static final String FUNCID_GRZMKJMX_STRING = DefaultConfig.FUNCID_GRZMKJMX_STRING;
	public static final String FUNCID_KCGG_XYBM_STRING = DefaultConfig.FUNCID_KCGG_XYBM_STRING;
	public static final String FUNCID_KCGG_XYYY_STRING = DefaultConfig.FUNCID_KCGG_XYYY_STRING;
	public static final String FUNCID_PXKJ_XZCS_STRING = DefaultConfig.FUNCID_PXKJ_XZCS_STRING;
	// 发票二维码查询
	public static final String FUNCID_FPEWM_STRING = "fpewmcx";

	// 首页功能及底部快捷功能
	public static final String[][][] MAIN_FUNC_CONFIG = DefaultConfig.MAIN_FUNC_CONFIG;
	public static final String[][] FOOT_FUNC_CONFIG = DefaultConfig.FOOT_FUNC_CONFIG;
	// 首页功能标签文字颜色
	public static final int MAIN_FUNC_BUTTON_COLOR_SELECTED = 0xFF1A6FC4;
	public static final int MAIN_FUNC_BUTTON_COLOR_NOTSELECT = 0xFF555555;

	// 首页图片：服务器地址、本地路径、图片
	public static String[] MAIN_PIC_URLS = null;
	public static String[] MAIN_PIC_LOCATION = null;
	public static Bitmap[] MAIN_PIC_BITMAP = null;

	// 办税地图：配置文本、配置JSON、办税地点、地点图片(按编号)
	public static String PMP_BSDT_DATA = null;
	public static JSONObject BSDT_QJFWT_DATA = null;
	public static List<TaxLocationPojo> taxLocationPojoList = null;
	public static Map<String, Bitmap> PMP_BSDT_PIC_BITMAP = null;
	// 办税地图列表的两个标签：区局、服务厅
	public static final String EXPAND_LIST_TAB_NAME_QUJU_STR = "fenju";
	public static final String EXPAND_LIST_TAB_NAME_FUWUTING_STR = "fuwuT";

	// 个税明细查询的税目、应税项目(键为"<ysxm_key>_names"/"<ysxm_key>_values")、是否缴纳
	public static String[] GSMX_SM_NAMES = null;
	public static String[] GSMX_SM_VALUES = null;
	public static String[] GSMX_SM_YSXM_KEY = null;
	public static Map<String, String[]> GSMX_YSXM = null;
	public static String[] GSMX_SFJN_NAMES = null;
	public static String[] GSMX_SFJN_VALUES = null;

	// 网页中以这些后缀结尾的地址交给系统浏览器下载
	public static final String[] DOWN_FILE_SUFFIX = { ".apk", ".doc", ".docx", ".xls", ".xlsx", ".ppt",
			".pptx", ".pdf", ".zip", ".rar", ".txt" };
	// 当前页面以这些地址开头时，离开初始地址的链接在新页面中打开
	public static final String[] WEBVIEW_URL_OPEN_TYPE_NEW_URL_PRE = {};

	// 完税证明开具列表项的7组标签、值控件
	public static final int[] WIDGET_IDS_LISTVIEW_ITEM_ZMKJ = { R.id.key_1, R.id.value_1, R.id.key_2,
			R.id.value_2, R.id.key_3, R.id.value_3, R.id.key_4, R.id.value_4, R.id.key_5, R.id.value_5,
			R.id.key_6, R.id.value_6, R.id.key_7, R.id.value_7 };

	// 个人服务菜单：{图标, 文字}，与GRFW_MENU_APPLAY一一对应
	public static final Object[][] GRFW_MENU_ITEMS = {
			{ R.drawable.gsfw_gssb, R.string.grfw_menu_gssb },
			{ R.drawable.gsfw_gsws, R.string.grfw_menu_gsws },
			{ R.drawable.gsfw_zmkj, R.string.grfw_menu_zmkj },
			{ R.drawable.gsfw_grcb, R.string.grfw_menu_zmkj_sb },
			{ R.drawable.gsfw_grcb, R.string.grfw_menu_grcb },
			{ R.drawable.gsfw_grxx, R.string.grfw_menu_grxx },
			{ R.drawable.gsfw_ykt, R.string.grfw_menu_ykt },
			{ R.drawable.gsfw_yhwtdk, R.string.grfw_menu_yhwtdk } };
	// 个人服务菜单打开的功能：{ComponentUtil.start的类型, 参数}
	public static final String[][] GRFW_MENU_APPLAY = {
			{ "native", "cn.com.norsaren.xmltax.GrfwGsmxQueryActivity" },
			{ "native", "cn.com.norsaren.xmltax.GrfwWsqkQueryActivity" },
			{ "native", "cn.com.norsaren.xmltax.GrfwZmkjQueryActivity" },
			{ "native", "cn.com.norsaren.xmltax.GrfwSbfjfQueryActivity" },
			{ "launcher", "cn.com.norsaren.xmltax.GrfwGrcbxxLauncher" },
			{ "native", "cn.com.norsaren.xmltax.GrfwGrjbxxActivity" },
			{ "launcher", "cn.com.norsaren.xmltax.GrfwYktcxLauncher" },
			{ "native", "cn.com.norsaren.xmltax.GrfwYhwtQueryActivity" } };

	// 纳税人学堂菜单(未登录、已登录)：{图标, 文字}，与NSRXX_MENU_APPLAY(_LOGIN)一一对应
	public static final Object[][] NSRXX_MENU_ITEMS = {
			{ R.drawable.nsrxx_xxjs, R.string.nsrxx_menu_xxjs },
			{ R.drawable.nsrxx_kcgg, R.string.nsrxx_menu_kcgg },
			{ R.drawable.nsrxx_pxkj, R.string.nsrxx_menu_pxkj },
			{ R.drawable.nsrxx_pxsp, R.string.nsrxx_menu_pxsp },
			{ R.drawable.nsrxx_xyzc, R.string.nsrxx_menu_xyzc },
			{ R.drawable.nsrxx_login_user, R.string.nsrxx_menu_xydl },
			{ R.drawable.nsrxx_wdkc, R.string.nsrxx_menu_wdkc } };
	// 已登录时去掉学员注册、学员登录
	public static final Object[][] NSRXX_MENU_ITEMS_LOGIN = {
			NSRXX_MENU_ITEMS[0], NSRXX_MENU_ITEMS[1], NSRXX_MENU_ITEMS[2], NSRXX_MENU_ITEMS[3],
			NSRXX_MENU_ITEMS[6] };
	// 纳税人学堂菜单打开的功能：{类型, 地址或类名, 标题[, 需要登录Y/N[, 地址带登录参数Y/N]]}
	public static final String[][] NSRXX_MENU_APPLAY = {
			{ "webview", DefaultConfig.SERVER_URL + "/nsrxx/xxjs.html", "学校介绍" },
			{ "launcher", "cn.com.norsaren.xmltax.NsrxxKcggLaunch", "课程公告" },
			{ "launcher", "cn.com.norsaren.xmltax.NsrxxPxkjLaunch", "培训课件" },
			{ "webview", DefaultConfig.SERVER_URL + "/nsrxx/pxsp.html", "培训视频", "Y", "Y" },
			{ "native", "cn.com.norsaren.xmltax.NsrxxRegisterActivity", "学员注册" },
			{ "launcher", "cn.com.norsaren.xmltax.NsrxxLoginLaunch", "学员登录" },
			{ "launcher", "cn.com.norsaren.xmltax.NsrxxWdkcLaunch", "我的课程" } };
	public static final String[][] NSRXX_MENU_APPLAY_LOGIN = {
			NSRXX_MENU_APPLAY[0], NSRXX_MENU_APPLAY[1], NSRXX_MENU_APPLAY[2], NSRXX_MENU_APPLAY[3],
			NSRXX_MENU_APPLAY[6] };

	// 纳税人学堂查询：[0]课程公告、[1]培训课件的列表页
	// {类型, 标题, 查询条件名, 列表方法, 列表参数, 明细方法, 明细参数}；
	// [2]、[3]为对应的明细页{类型, 标题, 按钮文字}
	public static final String[][] NSRXX_QUERY_CONFIG = {
			{ "kcgg", "课程公告", "课程名称：", DefaultConfig.FUNCID_KCGG_LIST_STRING, "page;kcmc",
					DefaultConfig.FUNCID_KCGG_DETAIL_STRING, "kc_bm" },
			{ "pxkj", "培训课件", "课件名称：", DefaultConfig.FUNCID_PXKJ_LIST_STRING, "page;kjmc",
					DefaultConfig.FUNCID_PXKJ_DETAIL_STRING, "kj_bm" },
			{ "kcgg", "课程详情", "报名" },
			{ "pxkj", "课件详情", "下载" } };
}
