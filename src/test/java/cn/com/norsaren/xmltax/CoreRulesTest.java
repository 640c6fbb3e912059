/*
 * Checks rules shared across features, using real resources under Robolectric. They cover the
 * tax-item dropdown arrays loaded by DefaultConfig, the parsing of a map document into
 * TaxLocationPojo, first-launch bookkeeping per version name, the two shapes SSPResponseMsg gives
 * query results, HTTP and HTTPS replies sent without a Content-Length, and the ID-card check
 * digit. setUp gives each test a fresh bare Activity to supply its context, resources and package
 * manager.
 */
package cn.com.norsaren.xmltax;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.data.Json2PojoDataHandle;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.pojo.TaxLocationPojo;
import cn.com.norsaren.xmltax.protobuf.message.PmpResponseMessageProbuf.PmpResponesMessage;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.DefaultConfig;
import cn.com.norsaren.xmltax.utils.HttpJsonUtil;
import cn.com.norsaren.xmltax.utils.HttpProtoBufUtil;
import cn.com.norsaren.xmltax.utils.IDCardUtil;
import cn.com.norsaren.xmltax.utils.LaunchInfoManager;
import cn.com.norsaren.xmltax.utils.RemoteConnection;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import taxservice.TaxService;

/**
 * 各功能共用的规则：个税明细的下拉数据、办税地图数据、首次启动、查询结果的数据形式、身份证校验、不带长度的网络应答
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

	/**
	 * Rebuilt before every test by setUp.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void gsmxDefaultsPairEachTaxItemWithItsOwnArrays() {
		Resources res = activity.getResources();
		// 资源按R.java的编号读取
		assertEquals(R.array.ysxm_names_060100, res.getIdentifier("ysxm_names_060100", "array", activity.getPackageName()));

		// Fills the Constants arrays and the GSMX_YSXM map from resources.
		assertTrue(DefaultConfig.gsmxConfigDefault(activity));
		assertEquals(Constants.GSMX_SM_NAMES.length, Constants.GSMX_SM_VALUES.length);
		assertEquals(Constants.GSMX_SM_NAMES.length, Constants.GSMX_SM_YSXM_KEY.length);
		// The expected size is fifteen item keys, each with one names entry and one values entry.
		assertEquals(15 * 2, Constants.GSMX_YSXM.size());
		for (String key : Constants.GSMX_SM_YSXM_KEY) {
			String[] names = Constants.GSMX_YSXM.get(key + "_names");
			String[] values = Constants.GSMX_YSXM.get(key + "_values");
			// Each map entry must equal the resource array named after its key, element by element
			// and in order.
			assertArrayEquals(key, res.getStringArray(res.getIdentifier("ysxm_names_" + key, "array", activity.getPackageName())), names);
			assertArrayEquals(key, res.getStringArray(res.getIdentifier("ysxm_values_" + key, "array", activity.getPackageName())), values);
			assertEquals(key, names.length, values.length);
		}
	}

	@Test
	public void mapDocumentBecomesTaxLocations() throws Exception {
		// Two records: a level-1 bureau, and a level-2 hall whose parent is the bureau's index
		// "3".
		JSONObject doc = new JSONObject("{\"taxlocation\":["
				+ "{\"level\":\"1\",\"type\":\"fenju\",\"index\":\"3\",\"name\":\"思明区局\",\"posn\":[118.09,24.48],"
				+ "\"addr\":\"湖滨南路\",\"tel\":[\"0592-1\",\"0592-2\"],\"worktime\":[\"周一至周五\",\"8:30-17:30\"],"
				+ "\"pic\":\"siming.png\",\"parent\":\"0\"},"
				+ "{\"level\":\"2\",\"type\":\"fuwuT\",\"index\":\"31\",\"name\":\"开元服务厅\",\"posn\":[118.1,24.46],"
				+ "\"addr\":\"开元路\",\"tel\":[\"0592-3\"],\"pic\":\"kaiyuan\",\"picUrl\":\"http://127.0.0.1/k.png\",\"parent\":\"3\"}]}");
		List<TaxLocationPojo> locations = Json2PojoDataHandle.json2TaxLocArrayList(doc);
		assertEquals(2, locations.size());
		TaxLocationPojo bureau = locations.get(0);
		TaxLocationPojo hall = locations.get(1);
		assertEquals("1", bureau.getLevel());
		// The raw type text is mapped to a constant from Constants.
		assertEquals(Constants.EXPAND_LIST_TAB_NAME_QUJU_STR, bureau.getType());
		assertEquals(118.09, bureau.getLng(), 1e-9);
		assertEquals(24.48, bureau.getLat(), 1e-9);
		assertArrayEquals(new String[] { "0592-1", "0592-2" }, bureau.getTels());
		assertArrayEquals(new String[] { "周一至周五", "8:30-17:30" }, bureau.getWorktimes());
		// The file extension is dropped from pic, so "siming.png" becomes "siming" while "kaiyuan"
		// stays as it is.
		assertEquals("siming", bureau.getPic());
		assertEquals("2", hall.getLevel());
		assertEquals(Constants.EXPAND_LIST_TAB_NAME_FUWUTING_STR, hall.getType());
		assertEquals(bureau.getIndex(), hall.getParent());
		// A record without worktime gives null, not an empty array.
		assertNull(hall.getWorktimes());
		assertEquals("http://127.0.0.1/k.png", hall.getPicUrl());
	}

	@Test
	public void firstLaunchUntilTheFirstEnterIsLoggedForThisVersion() {
		// With nothing recorded yet, this counts as a first launch.
		assertTrue(LaunchInfoManager.isFirstLaunchWithCurrentVersion(activity));
		// 首次进入未记录成功前，普通启动不计数
		LaunchInfoManager.updateLaunchInfo(activity, false);
		assertTrue(LaunchInfoManager.isFirstLaunchWithCurrentVersion(activity));
		// Recording with true marks this version as entered, and after that a plain launch no
		// longer counts as first.
		LaunchInfoManager.updateLaunchInfo(activity, true);
		LaunchInfoManager.updateLaunchInfo(activity, false);
		assertFalse(LaunchInfoManager.isFirstLaunchWithCurrentVersion(activity));
		// 新版本再次视为首次启动
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "3.2";
		// Changing only the version name is enough to make it a first launch again.
		assertTrue(LaunchInfoManager.isFirstLaunchWithCurrentVersion(activity));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void resultFormsKeepRawRowsAndLabelledDetails() throws Exception {
		// Two data rows with four subKeys each; DWSBH has no Chinese label.
		SSPResponse response = new SSPResponse("{\"returnCode\":\"00\",\"returnMsg\":\"成功\",\"content\":[{\"keyCn\":\"参保信息\","
				+ "\"subKeys\":[\"XZ_DM\",\"DWSBH\",\"DWYJJE\",\"GRYJJE\"],"
				+ "\"subKeysCn\":{\"XZ_DM\":\"险种\",\"DWYJJE\":\"单位应缴\",\"GRYJJE\":\"个人应缴\"},"
				+ "\"datas\":[{\"XZ_DM\":\"养老保险\",\"DWSBH\":\"D001\",\"DWYJJE\":\"800.00\",\"GRYJJE\":\"320.00\"},"
				+ "{\"XZ_DM\":\"医疗保险\",\"DWSBH\":\"D002\",\"DWYJJE\":\"500.00\",\"GRYJJE\":\"100.00\"}]}]}");
		assertTrue(response.isSuccess());
		// The returnCode ZRR0005 does not count as success.
		assertFalse(new SSPResponse("{\"returnCode\":\"ZRR0005\",\"returnMsg\":\"会话已过期\"}").isSuccess());
		SSPResponseMsg msg = response.getContent().get(0);

		// 列表行：标签、值交替，且保留全部原始字段(点击行时按DWSBH查询单位明细)
		Object[] list = msg.getDatasOneRowOneData(new String[] { "XZ_DM", "DWYJJE", "GRYJJE" });
		String[] from = (String[]) list[0];
		List<Map<String, Object>> rows = (List<Map<String, Object>>) list[1];
		// Three requested keys give six from entries, because label and value alternate.
		assertEquals(6, from.length);
		// Each row map holds the label under the even from key and the value under the odd one.
		assertEquals("险种", rows.get(0).get(from[0]));
		assertEquals("养老保险", rows.get(0).get(from[1]));
		assertEquals("D002", rows.get(1).get("DWSBH"));

		// 明细：只有带中文名的字段，按subKeys的顺序
		Object[] detail = (Object[]) msg.getDatasOneRowOneValue()[1];
		// Element [1] is the detail for the second data row, so its values come from the second
		// record.
		List<Map<String, Object>> items = (List<Map<String, Object>>) detail[1];
		// Only XZ_DM, DWYJJE and GRYJJE have labels, so there are three items, and item 1 is
		// DWYJJE.
		assertEquals(3, items.size());
		assertEquals("单位应缴", items.get(1).get("keyCn"));
		assertEquals("500.00", items.get(1).get("value"));
	}

	/** 应答不带Content-Length (分块传送) */
	private static void chunked(HttpExchange exchange) throws IOException {
		// Reads the request body fully before replying.
		exchange.getRequestBody().readAllBytes();
		// The service path gets a protobuf message; every other path gets a small JSON body.
		byte[] body = exchange.getRequestURI().getPath().endsWith("/app/service.html")
				? PmpResponesMessage.newBuilder().setReturnCode("00").setReturnMsg("成功").setBusinessContent("{\"returnCode\":\"00\"}").build().toByteArray()
				: "{\"title\":\"通知公告\"}".getBytes(StandardCharsets.UTF_8);
		// A length of 0 makes HttpServer send the body chunked, with no Content-Length header.
		exchange.sendResponseHeaders(200, 0);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@Test
	public void answersWithoutALengthAreReadToTheirEnd() throws Exception {
		InetAddress loopback = InetAddress.getByName("127.0.0.1");
		// Port 0 lets the system pick a free port; the real port is read back from getAddress.
		HttpServer http = HttpServer.create(new InetSocketAddress(loopback, 0), 0);
		HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
		// 证书同替代的税务局服务
		https.setHttpsConfigurator(new HttpsConfigurator(TaxService.sslContext()));
		http.createContext("/", CoreRulesTest::chunked);
		https.createContext("/", CoreRulesTest::chunked);
		http.start();
		https.start();
		String httpBase = "http://127.0.0.1:" + http.getAddress().getPort();
		String httpsBase = "https://127.0.0.1:" + https.getAddress().getPort();
		try {
			String json = "{\"title\":\"通知公告\"}";
			// The same body must come back unchanged from the plain-HTTP JSON helper, the HTTPS
			// JSON helper and RemoteConnection.
			assertEquals(json, HttpJsonUtil.getResultHttp(httpBase + "/notification.json", null));
			assertEquals(json, HttpJsonUtil.getResult(httpsBase + "/notification.json", "funcid=tzgg"));
			RemoteConnection remote = new RemoteConnection();
			remote.setMethod(RemoteConnection.METHOD_GET);
			remote.setUrl(httpBase + "/notification.json");
			remote.remote();
			assertEquals(json, remote.getResData());
			// 税务局服务的应答
			for (byte[] reply : new byte[][] { HttpProtoBufUtil.connServerForResult(httpsBase + "/app/service.html", "zrr_login", "", ""),
					HttpProtoBufUtil.connServerForResultHttp(httpBase + "/app/service.html", "zrr_login", "", "") }) {
				// Both protobuf helpers, over HTTPS and over HTTP, must return the whole message
				// so that it parses with its fields intact.
				PmpResponesMessage message = PmpResponesMessage.parseFrom(reply);
				assertEquals("00", message.getReturnCode());
				assertEquals("{\"returnCode\":\"00\"}", message.getBusinessContent());
			}
		} finally {
			// Stopped in finally, so both ports are freed even when an assertion fails.
			http.stop(0);
			https.stop(0);
		}
	}

	@Test
	public void idCardNeedsItsCheckDigit() {
		// The two inputs differ only in their last character, the check digit; only the first is
		// accepted.
		assertTrue(IDCardUtil.isIdentityId("11010519491231002X"));
		assertFalse(IDCardUtil.isIdentityId("110105194912310021"));
	}
}
