/*
 * Robolectric tests of WebViewActivity that play each page's lifecycle by hand. open builds the
 * activity from an intent with url and title extras, keeps its WebView and installed
 * WebViewClient, and records the loaded URL as the first history entry. link passes a URL to
 * shouldOverrideUrlLoading and runs the main looper; follow also records the result in history for
 * back navigation. Results are read from the last loaded URL, the next started activity, the
 * latest dialog and the toast. Each open replaces controller, page, web and client, so later
 * helpers act on the newest page.
 */
package cn.com.norsaren.xmltax;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.dialog.LoadingProgressDialog;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.JavaScriptOperation;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 网页 (WebViewActivity): 地址规则, 页面栈与返回, 加载超时, 404页, java2js接口。
 * Robolectric的WebView不加载页面: 由测试调用页面安装的WebViewClient的回调。
 */
public class WebViewTest extends ServiceTestSupport {

	private ActivityController<WebViewActivity> controller;
	private WebViewActivity page;
	private WebView web;
	private WebViewClient client;

	private void open(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", url).putExtra("title", "通知公告");
		controller = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
		page = controller.get();
		web = page.findViewById(R.id.webView);
		client = shadowOf(web).getWebViewClient();
		// Putting the first page into the shadow history makes it count for canGoBack and goBack,
		// as a loaded page would in a real WebView.
		shadowOf(web).pushEntryToHistory(loaded());
	}

	/** 页面中点击链接 */
	private void link(String url) {
		// The returned boolean is ignored; what the activity did is read afterwards from loaded(),
		// next() or the dialogs.
		client.shouldOverrideUrlLoading(web, url);
		shadowOf(getMainLooper()).idle();
	}

	/** 点击链接, WebView载入它 (记入WebView的历史) */
	private void follow(String url) {
		link(url);
		shadowOf(web).pushEntryToHistory(loaded());
	}

	private String loaded() {
		// Returns the last URL handed to loadUrl, javascript: URLs included, which is how script
		// callbacks are checked below.
		return shadowOf(web).getLastLoadedUrl();
	}

	private Object java2js() {
		// Null when the activity has not added, or has removed, the java2js interface for the
		// current page.
		return shadowOf(web).getJavascriptInterface("java2js");
	}

	private Intent next() {
		return shadowOf(page).getNextStartedActivity();
	}

	private String title() {
		return ((TextView) page.findViewById(R.id.headTitleName)).getText().toString();
	}


	private static String message(Dialog dialog) {
		return ((TextView) dialog.findViewById(R.id.tipMessage)).getText().toString();
	}

	@Test
	public void aPageOpensUnderItsTitleAndLinksGoBackThroughThePageStack() {
		String list = service.httpBase() + "/news/list.html?funcid=tzgg";
		open(list);
		assertEquals(list, loaded());
		assertEquals("通知公告", title());
		// 加载中显示进度框, 加载完关闭
		client.onPageStarted(web, list, null);
		shadowOf(getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof LoadingProgressDialog && loading.isShowing());
		client.onPageFinished(web, list);
		shadowOf(getMainLooper()).idle();
		assertFalse(loading.isShowing());

		// 地址中的apptitle为新页面的标题
		String view = service.httpBase() + "/news/view.html?id=2&apptitle=%E5%85%AC%E5%91%8A%E8%AF%A6%E6%83%85";
		follow(view);
		assertEquals(view, loaded());
		// The page reports its own title "view.html", yet the header keeps the title decoded from
		// apptitle.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "view.html");
		assertEquals("公告详情", title());

		// 标题栏返回: 先回到上一页, 第一页时关闭
		page.findViewById(R.id.headBackButton).performClick();
		// The first back click goes back in the WebView once and leaves the activity open, since
		// the history holds two pages.
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.headBackButton).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void schemesAndSuffixesLeaveThePage() {
		open(service.httpBase() + "/zixun/menu.html");
		link("tel:0592-12366");
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0592-12366", dial.getDataString());
		// system:// 与下载文件交给系统浏览器
		link("system://http//www.example.org/a.html");
		assertEquals(Uri.parse("http://www.example.org/a.html"), next().getData());
		String pdf = service.httpBase() + "/download/bszn.pdf";
		link(pdf);
		Intent browser = next();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(pdf, browser.getDataString());
		assertEquals(service.httpBase() + "/zixun/menu.html", loaded());
	}

	@Test
	public void appCommandsToastDialogCloseAndLogin() throws Exception {
		open(service.httpBase() + "/grfw/tip.html");
		// Commands are separated by ";" and written as name:value with percent-encoded UTF-8
		// values, here toast "已提交" then dialog "请稍后".
		link("app://toast:%E5%B7%B2%E6%8F%90%E4%BA%A4;dialog:%E8%AF%B7%E7%A8%8D%E5%90%8E");
		assertEquals("已提交", toast());
		assertEquals("请稍后", message(ShadowDialog.getLatestDialog()));

		GrfwLoginInfo.save(new SSPResponse("{\"returnCode\":\"00\",\"content\":[{\"datas\":[{\"DLTXID\":\"D1\",\"GRSBH\":\"G1\",\"XM\":\"张三\"}]}]}"));
		link("http://app//grfw:login");
		assertFalse(GrfwLoginInfo.getInstance().isAccess());
		assertEquals(GrfwLoginActivity.class.getName(), next().getComponent().getClassName());
		NsrxxLoginInfo.save(new SSPResponse("{\"returnCode\":\"00\",\"content\":[{\"datas\":[{\"DLTXID\":\"D2\",\"XYXH\":\"X2\"}]}]}"));
		link("app://nsrxx:login");
		assertFalse(NsrxxLoginInfo.getInstance().isAccess());
		assertEquals(NsrxxLoginActivity.class.getName(), next().getComponent().getClassName());
		link("app://view:finish");
		assertTrue(page.isFinishing());
	}

	@Test
	public void signedInValuesAreAddedToPersonalAndSchoolPages() throws Exception {
		GrfwLoginInfo.save(new SSPResponse("{\"returnCode\":\"00\",\"content\":[{\"datas\":[{\"DLTXID\":\"D1\",\"GRSBH\":\"G1\",\"XM\":\"张三\"}]}]}"));
		GrfwLoginInfo.getInstance().setZjhm("350203198001010011");
		NsrxxLoginInfo.save(new SSPResponse("{\"returnCode\":\"00\",\"content\":[{\"datas\":[{\"DLTXID\":\"D2\",\"XYXH\":\"X2\"}]}]}"));
		String base = service.httpBase();
		open(base + "/grfw/pwd.html");
		// Signed-in values are appended in the order dltxid, grsbh, zjhm, xm, and the name stays
		// unencoded in the loaded URL.
		assertEquals(base + "/grfw/pwd.html?dltxid=D1&grsbh=G1&zjhm=350203198001010011&xm=张三", loaded());
		link(base + "/nsrxx/pxsp.html?page=1&xyxh=X9");
		// An nsrxx page keeps its own xyxh=X9 and gets only dltxid=D2 appended; the saved XYXH X2
		// is not added.
		assertEquals(base + "/nsrxx/pxsp.html?page=1&xyxh=X9&dltxid=D2", loaded());
		// 其他地址不加
		link(base + "/news/list.html");
		assertEquals(base + "/news/list.html", loaded());
	}

	@Test
	public void pagesOfOtherSitesGetNeitherTheBridgeNorTheSignedInValues() throws Exception {
		GrfwLoginInfo.save(new SSPResponse("{\"returnCode\":\"00\",\"content\":[{\"datas\":[{\"DLTXID\":\"D1\",\"GRSBH\":\"G1\",\"XM\":\"张三\"}]}]}"));
		open(service.httpBase() + "/grfw/menu.html");
		assertNotNull(java2js());
		// 应用的页面链到别的网站: 页面照常打开, 但没有java2js接口, 也不带登录参数
		follow("http://www.example.org/grfw/index.html");
		assertEquals("http://www.example.org/grfw/index.html", loaded());
		assertNull(java2js());
		// 返回应用的页面, 接口又在
		page.findViewById(R.id.headBackButton).performClick();
		assertNotNull(java2js());
		// 菜单中的地税微博
		open("http://weibo.com/123660592");
		assertEquals("http://weibo.com/123660592", loaded());
		assertNull(java2js());
	}

	@Test
	public void aSlowPageOffersReloadOrCloseAndAFailedPageShowsThe404Page() throws Exception {
		String url = service.httpBase() + "/bszn/list.html";
		open(url);
		client.onPageStarted(web, url, null);
		// 超时的计时器 (Constants.NETWORK_TIME_OUT, java.util.Timer): 由测试执行它的任务
		Field task = WebViewActivity.class.getDeclaredField("timerTask");
		task.setAccessible(true);
		((TimerTask) task.get(page)).run();
		shadowOf(getMainLooper()).idle();
		Dialog timeout = ShadowDialog.getLatestDialog();
		assertEquals("页面加载超时，是否重新加载!", message(timeout));
		// Reload loads the same URL again and dismisses the timeout dialog.
		timeout.findViewById(R.id.tipPositiveButton).performClick();
		assertEquals(url, loaded());
		assertFalse(timeout.isShowing());
		client.onPageFinished(web, url);

		// A host lookup error makes the activity load the bundled 404 page from the assets.
		client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", url);
		shadowOf(getMainLooper()).idle();
		assertEquals("file:///android_asset/www/404.html", loaded());
		// Recording the 404 page makes canGoBack true, so the finish below shows the back key does
		// not just go back in history.
		shadowOf(web).pushEntryToHistory(loaded());
		// Opening the asset checks that www/404.html is really bundled; a missing file throws
		// IOException.
		page.getAssets().open("www/404.html").close();
		// 第一页出错时返回键关闭页面
		assertTrue(web.canGoBack());
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(page.isFinishing());

		open(url);
		client.onPageStarted(web, url, null);
		((TimerTask) task.get(page)).run();
		shadowOf(getMainLooper()).idle();
		client.onPageFinished(web, url);
		// This time the dialog's negative button is pressed, which finishes the activity instead
		// of reloading.
		ShadowDialog.getLatestDialog().findViewById(R.id.tipNegativeButton).performClick();
		assertTrue(page.isFinishing());

		// 加载中关闭页面: 超时的计时器随之取消
		open(url);
		client.onPageStarted(web, url, null);
		TimerTask pending = (TimerTask) task.get(page);
		controller.pause().stop().destroy();
		// TimerTask.cancel returns false when the task was already cancelled or has run; it never
		// ran here, so false shows destroy cancelled it.
		assertFalse(pending.cancel());
	}

	@Test
	public void pageScriptsCallTheJava2jsBridge() throws Exception {
		open(service.httpBase() + "/nsrxx/kcbm.html");
		// The bridge object is called directly, as a page script would call it.
		JavaScriptOperation java2js = (JavaScriptOperation) shadowOf(web).getJavascriptInterface("java2js");

		java2js.showTips("报名成功");
		assertEquals("报名成功", toast());
		java2js.openSystemBrowser("http://www.example.org/");
		assertEquals("http://www.example.org/", next().getDataString());

		// 可取消的进度框: 取消时通知页面
		java2js.startProgressDialog(true);
		shadowOf(getMainLooper()).idle();
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		loading.cancel();
		shadowOf(getMainLooper()).idle();
		// Cancelling the dialog calls back into the page by loading
		// javascript:pmp.appHandler('01',null).
		assertEquals("javascript:pmp.appHandler('01',null)", loaded());
		java2js.startProgressDialog(false);
		java2js.stopProgressDialog();
		shadowOf(getMainLooper()).idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		java2js.showAlertDialog("提示", "确认报名？", "确定", "javascript:done()");
		shadowOf(getMainLooper()).idle();
		Dialog alert = ShadowDialog.getLatestDialog();
		assertEquals("确认报名？", message(alert));
		alert.findViewById(R.id.tipPositiveButton).performClick();
		assertEquals("javascript:done()", loaded());

		// 学员登录后才把会话交给页面
		java2js.doNsrxxAction(1, "r", "bm(r)");
		assertEquals("请先登录！", toast());
		assertEquals(NsrxxLoginActivity.class.getName(), next().getComponent().getClassName());
		NsrxxLoginInfo.save(new SSPResponse("{\"returnCode\":\"00\",\"content\":[{\"datas\":[{\"DLTXID\":\"D2\",\"XYXH\":\"X2\"}]}]}"));
		java2js.doNsrxxAction(1, "r", "bm(r)");
		// After sign-in, the session values are assigned onto the object named by the second
		// argument, and then the third argument runs.
		assertEquals("javascript:r.dltxid=\"D2\";r.xyxh=\"X2\";bm(r)", loaded());

		// 页面交来的文件存到外部存储, 再用查看它的应用打开
		java2js.downLoadFile(Base64.encodeToString("课件".getBytes("UTF-8"), Base64.NO_WRAP), "kj.txt");
		File file = new File(ComponentUtil.getSdcardPath() + "/xmdspmpmobile/attach/kj.txt");
		assertEquals("课件", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
		java2js.openDownloadedFile("kj.txt");
		Intent open = next();
		assertEquals(Uri.fromFile(file), open.getData());
		// The MIME type follows the file name, here .txt giving text/plain.
		assertEquals("text/plain", open.getType());
		// A second history entry lets goBack return a page; it must go back in the WebView, not
		// start an activity.
		shadowOf(web).pushEntryToHistory(service.httpBase() + "/nsrxx/kcxq.html");
		java2js.goBack();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertNull(next());
	}
}
