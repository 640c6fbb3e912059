/*
 * Walks the taxpayer-school screens end to end against the running service. Tests build
 * NsrxxMenuActivity or another screen with Robolectric, click as a user would, and follow each
 * started Intent into a newly built activity. Requests run on the app's HandlerThread instances,
 * so after any action that reaches the service the test calls settle(). settle() waits until no
 * such thread is alive and the main looper is drained. Results of the login, relay and
 * course-detail screens are handed back to their callers by hand with receiveResult. Login state
 * lives in the NsrxxLoginInfo singleton, which the tests read and clear through logout().
 */
package cn.com.norsaren.xmltax;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.dialog.TipDialog;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.utils.Constants;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import taxservice.NsrxxPart;
import taxservice.TaxService;

/**
 * 纳税人学堂：从学堂菜单起，学员登录、注册、忘记密码、课程公告报名预约、培训课件下载、我的课程、会话失效
 */
public class NsrxxJobsTest extends ServiceTestSupport {

	// 服务数据中的学员: 陈明 XY0001, 林芳 XY0002
	static final String ID1 = "350203198001011235", PWD1 = "123456", ID2 = "350205198506124561", PWD2 = "abc123";
	/**
	 * NEW_ID is not registered yet; registering it is expected to produce student number XY0003.
	 * The SMS code sent to NEW_PHONE is read back with code().
	 */
	static final String NEW_ID = "350206199003157899", NEW_PHONE = "13900000009";

	@Test
	public void menuFollowsLoginState() throws Exception {
		NsrxxMenuActivity menu = menu();
		// Logged out, the menu offers both register and login. After login both entries are gone
		// and the list has five rows.
		assertEquals(asList("学校介绍", "课程公告", "培训课件", "培训视频", "学员注册", "学员登录", "我的课程"), menuTexts(menu));
		clickMenu(menu, "学校介绍");
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").endsWith("/nsrxx/xxjs.html"));
		clickMenu(menu, "培训视频");
		// A protected entry shows a toast and also starts the login screen.
		assertEquals("请先登录！", toast());
		assertEquals(NsrxxLoginActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());

		clickMenu(menu, "学员登录");
		login(menu, ID1, PWD1);
		assertEquals(asList("学校介绍", "课程公告", "培训课件", "培训视频", "我的课程"), menuTexts(menu));
		clickMenu(menu, "培训视频");
		// The video address carries the session id from the login singleton and the student
		// number, so it can only be built after login.
		assertTrue(shadowOf(menu).getNextStartedActivity().getStringExtra("url")
				.endsWith("/nsrxx/pxsp.html?dltxid=" + NsrxxLoginInfo.getInstance().getDLTXID() + "&xyxh=XY0001"));
	}

	@Test
	public void studentInfoAfterLoginThenLogout() throws Exception {
		NsrxxMenuActivity menu = menu();
		// Logged out, the header button only shows a toast; after login the same button starts the
		// info screen followed below.
		menu.findViewById(R.id.headPrnButton).performClick();
		assertEquals("登录后才可以查看个人信息", toast());
		login(menu, ID1, PWD1);
		NsrxxJbxxActivity info = follow(menu, NsrxxJbxxActivity.class);
		// 空的第二个税务登记证号、纳税人名称不显示
		assertEquals(asList("学员序号 XY0001", "姓名 陈明", "证件号码 " + ID1, "手机号码 13800000001",
				"税务登记证号 350203612345678", "纳税人名称 厦门明达贸易有限公司"), rows(info, R.id.nsrxxGrjbxxListView, "keyCn", "value"));
		// Logout clears the singleton and returns to MainActivity.
		info.findViewById(R.id.nsrxxLogoutButton).performClick();
		assertFalse(NsrxxLoginInfo.getInstance().isAccess());
		Intent home = shadowOf(info).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The flag is tested bitwise because other flags may be set as well.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void registerWithSmsCodeThenLogIn() throws Exception {
		NsrxxMenuActivity menu = menu();
		clickMenu(menu, "学员注册");
		NsrxxRegisterActivity register = follow(menu, NsrxxRegisterActivity.class);
		// A code must be requested first; the register screen gets the service's answer only
		// through the relay activity.
		sendRegisterCode(register);
		// Password and confirmation match, and the code is the digits of the last SMS sent to the
		// new phone.
		fill(register, NEW_ID, "pw2025", "pw2025", code(NEW_PHONE));
		register.findViewById(R.id.nsrxxRegisterButton).performClick();
		settle();
		assertEquals("注册成功", toast());
		// A successful registration finishes the register screen.
		assertTrue(register.isFinishing());

		clickMenu(menu, "学员登录");
		login(menu, NEW_ID, "pw2025");
		// The new id logs in, and the singleton holds the newly assigned student number.
		assertEquals("XY0003", NsrxxLoginInfo.getInstance().getXYXH());
	}

	@Test
	public void forgotPasswordResetsItAndSendsTheNewOneBySms() throws Exception {
		NsrxxMenuActivity menu = menu();
		clickMenu(menu, "学员登录");
		NsrxxLoginActivity login = follow(menu, NsrxxLoginActivity.class);
		login.findViewById(R.id.nsrxxForgetPwd).performClick();
		NsrxxForgetPwdActivity forget = follow(login, NsrxxForgetPwdActivity.class);
		text(forget, R.id.nsrxxSjhmEditText, "13800000001");
		forget.findViewById(R.id.nsrxxSendYzmButton).performClick();
		settle();
		text(forget, R.id.nsrxxZjhmEditText, ID1);
		text(forget, R.id.nsrxxYzmEditText, code("13800000001"));
		forget.findViewById(R.id.nsrxxSendButton).performClick();
		settle();
		assertEquals("密码已重置，新密码将以短信发送到您的手机", toast());
		// The reset sends a second SMS to the same phone; its digits are the new password and
		// supersede the code read before.
		String newPwd = code("13800000001");

		// The old password is refused and the login screen stays open. The new password logs in,
		// sets the singleton and finishes the screen.
		submitLogin(login, ID1, PWD1);
		assertEquals("证件号码或密码错误", toast());
		assertFalse(login.isFinishing());
		submitLogin(login, ID1, newPwd);
		assertTrue(login.isFinishing() && NsrxxLoginInfo.getInstance().isAccess());
	}

	@Test
	public void courseAnnouncementsSearchPageAndSignUpAfterLogin() throws Exception {
		NsrxxMenuActivity menu = menu();
		clickMenu(menu, "课程公告");
		NsrxxQueryActivity query = follow(menu, NsrxxQueryActivity.class);
		// settle lets the first page request finish before the list is counted.
		settle();
		View more = query.findViewById(R.id.loadingMore);
		// 第1页6门课先显示5门, 加载更多先显示其余的, 再取第2页
		assertEquals(5, adapter(query, R.id.nsrxx_query_result).getCount());
		// This click only reveals a row already held, so no request runs and settle is skipped;
		// idleFor runs the delayed list update.
		more.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(6, adapter(query, R.id.nsrxx_query_result).getCount());
		// The second click fetches page 2, which adds two courses for eight in total. settle waits
		// for that request, and idleFor then runs the delayed update. With no further page, the
		// more button is GONE.
		more.performClick();
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(8, adapter(query, R.id.nsrxx_query_result).getCount());
		assertEquals(View.GONE, more.getVisibility());

		// The search replaces the list with the two courses whose names contain the key.
		search(query, "所得税");
		assertEquals(asList("个人所得税汇算清缴", "企业所得税年度申报"), names(adapter(query, R.id.nsrxx_query_result)));
		// 详情页转屏后重建
		adapter(query, R.id.nsrxx_query_result).getView(0, null, null).findViewById(R.id.itemClick).performClick();
		settle();
		// recreate() destroys and rebuilds the detail screen, so the action button's text and
		// click must survive the rebuild.
		NsrxxDetailActivity detail = Robolectric.buildActivity(NsrxxDetailActivity.class, shadowOf(query).getNextStartedActivity())
				.setup().recreate().get();
		TextView action = detail.findViewById(R.id.nsrxx_action_btn);
		assertEquals("报名", action.getText().toString());
		action.performClick();
		assertEquals("请先登录！", toast());
		// The click started the login screen. Once its result is delivered to the detail screen,
		// the sign-up request goes out without another click.
		login(detail, ID1, PWD1);
		settle();
		assertEquals("报名成功", toast());
	}

	@Test
	public void signUpForACourseJustFilledOffersBookingTheNextSession() throws Exception {
		// 林芳打开只剩一个名额的课程时, 陈明先报了名
		NsrxxDetailActivity late = courseDetail("社会保险费");
		NsrxxDetailActivity early = courseDetail("社会保险费");
		early.findViewById(R.id.nsrxx_action_btn).performClick();
		login(early, ID1, PWD1);
		settle();
		assertEquals("报名成功", toast());
		// Clears the singleton so the second login is a different student.
		NsrxxLoginInfo.logout();

		late.findViewById(R.id.nsrxx_action_btn).performClick();
		login(late, ID2, PWD2);
		settle();
		// The full course answers with a TipDialog offering a booking, and its positive button
		// books the next session.
		TipDialog tip = tip();
		assertEquals("该课程报名人数已满\n是否预约下次课程？", ((TextView) tip.findViewById(R.id.tipMessage)).getText().toString());
		tip.findViewById(R.id.tipPositiveButton).performClick();
		settle();
		assertEquals("预约成功，下期开课时将短信通知您", toast());
		// 已满的课程直接提供预约
		assertEquals("预约", ((TextView) courseDetail("社会保险费").findViewById(R.id.nsrxx_action_btn)).getText().toString());
	}

	@Test
	public void coursewareDownloadOpensItsAddressOnWifiOrAfterConfirming() throws Exception {
		NsrxxMenuActivity menu = menu();
		clickMenu(menu, "培训课件");
		NsrxxQueryActivity query = follow(menu, NsrxxQueryActivity.class);
		settle();
		// Three coursewares are on the first load, and the search narrows them to one.
		assertEquals(3, adapter(query, R.id.nsrxx_query_result).getCount());
		search(query, "手册");
		assertEquals(asList("电子税务局操作手册"), names(adapter(query, R.id.nsrxx_query_result)));
		NsrxxDetailActivity detail = openDetail(query, R.id.nsrxx_query_result, 0, NsrxxDetailActivity.class);
		TextView download = detail.findViewById(R.id.nsrxx_action_btn);
		assertEquals("下载", download.getText().toString());
		// The courseware address is on the service's own HTTP base.
		String url = service.httpBase() + "/nsrxx/kj/KJ003.html";

		// On mobile data the click first asks through a TipDialog. Only its positive button starts
		// ACTION_VIEW on the address.
		network(ConnectivityManager.TYPE_MOBILE);
		download.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("您现在使用的不是wifi网络，确定下载吗？", ((TextView) tip().findViewById(R.id.tipMessage)).getText().toString());
		tip().findViewById(R.id.tipPositiveButton).performClick();
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(url, browser.getDataString());

		// On Wi-Fi there is no prompt, and the same address opens at once.
		network(ConnectivityManager.TYPE_WIFI);
		download.performClick();
		assertEquals(url, shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void myCoursesCancelReloadsTheListUntilItIsEmpty() throws Exception {
		NsrxxMenuActivity menu = menu();
		clickMenu(menu, "我的课程");
		// Logged out, the entry shows a toast and starts login; login() follows that started
		// screen.
		assertEquals("登录后才可以查看我的课程", toast());
		login(menu, ID1, PWD1);
		NsrxxWdkcActivity mine = follow(menu, NsrxxWdkcActivity.class);
		settle();
		assertEquals(asList("增值税纳税申报实务", "发票管理与使用"), names(adapter(mine, R.id.nsrxxWdkcList)));

		NsrxxWdkcDetailActivity detail = openDetail(mine, R.id.nsrxxWdkcList, 0, NsrxxWdkcDetailActivity.class);
		// Cancelling finishes the detail screen, and its result makes the list reload with one
		// course left.
		cancel(mine, detail, R.id.nsrxxCancelButton1, "已取消报名");
		assertEquals(asList("发票管理与使用"), names(adapter(mine, R.id.nsrxxWdkcList)));
		// 预约的是下期课程, 不显示上课时间、地点
		detail = openDetail(mine, R.id.nsrxxWdkcList, 0, NsrxxWdkcDetailActivity.class);
		assertEquals(asList("课程名称 发票管理与使用", "名额 1", "已报名 1"), rows(detail, R.id.nsrxxWdkcDetail, "keyCn", "value"));
		// Cancelling the last booking empties the list, which then shows a TipDialog. Confirming
		// it closes the list screen.
		cancel(mine, detail, R.id.nsrxxCancelButton3, "已取消预约");
		assertEquals("没有预约或报名的课程", ((TextView) tip().findViewById(R.id.tipMessage)).getText().toString());
		tip().findViewById(R.id.tipPositiveButton).performClick();
		assertTrue(mine.isFinishing());
	}

	@Test
	public void unknownSessionSignsOutAndOpensLogin() throws Exception {
		NsrxxMenuActivity menu = menu();
		clickMenu(menu, "学员登录");
		login(menu, ID1, PWD1);
		// 服务重启后原来的会话不再有效
		int http = service.httpPort(), https = service.httpsPort();
		service.stop();
		service = TaxService.start(http, https);
		clickMenu(menu, "我的课程");
		NsrxxWdkcActivity mine = follow(menu, NsrxxWdkcActivity.class);
		settle();
		// When the service does not know the session, the app clears the login singleton and
		// starts the login screen.
		assertFalse(NsrxxLoginInfo.getInstance().isAccess());
		assertEquals(NsrxxLoginActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationChecksItsFieldsBeforeSending() throws Exception {
		// Built directly, without the menu, because only the form checks are exercised.
		NsrxxRegisterActivity register = Robolectric.buildActivity(NsrxxRegisterActivity.class).setup().get();
		// The phone is set once; only the four form fields change from case to case.
		text(register, R.id.nsrxxSjhmEditText, NEW_PHONE);
		// The checks stop at the first failing field, so each row breaks one rule while the fields
		// before it are valid. The rows cover an empty id, a 17-digit id, and an 18-digit id that
		// differs from NEW_ID only in its last digit. They then cover an empty password, an empty
		// confirmation, a mismatch, an empty code and a code that was never sent.
		String[][] cases = { // 证件号码, 密码, 确认密码, 验证码, 提示
				{ "", "a1", "a1", "1", "请输入证件号码!" },
				{ "35020619900315789", "a1", "a1", "1", "身份证号码格式错误，请输入正确的身份证号码！" },
				{ "350206199003157898", "a1", "a1", "1", "无效身份证号！" },
				{ NEW_ID, "", "a1", "1", "请输入密码!" },
				{ NEW_ID, "a1", "", "1", "请再次输入密码!" },
				{ NEW_ID, "a1", "a2", "1", "两次输入的密码不一致!" },
				{ NEW_ID, "a1", "a1", "", "请输入验证码!" },
				{ NEW_ID, "a1", "a1", "123456", "输入验证码不正确!" } };
		for (String[] c : cases) {
			fill(register, c[0], c[1], c[2], c[3]);
			register.findViewById(R.id.nsrxxRegisterButton).performClick();
			// The id is passed as the assertion message, so a failure names its row.
			assertEquals(c[0], c[4], toast());
		}
		// 护照号码不按身份证的规则
		((Spinner) register.findViewById(R.id.nsrxxZjlxSelect)).setSelection(1);
		fill(register, "E1234567", "", "", "");
		register.findViewById(R.id.nsrxxRegisterButton).performClick();
		assertEquals("请输入密码!", toast());
		// A seven-digit phone is refused before any request is made.
		text(register, R.id.nsrxxSjhmEditText, "1390000");
		register.findViewById(R.id.nsrxxSendYzmButton).performClick();
		assertEquals("请输入正确的手机号码!", toast());
		settle();
		// No request ran, so the relay screen was never started.
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void serviceRefusalsAreShown() throws Exception {
		// 验证码由服务核对; 已注册的证件号码
		NsrxxRegisterActivity register = Robolectric.buildActivity(NsrxxRegisterActivity.class).setup().get();
		sendRegisterCode(register);
		// One extra digit makes the code wrong. The message differs from the local 输入验证码不正确!, so
		// it comes from the service.
		fill(register, NEW_ID, "pw", "pw", code(NEW_PHONE) + "0");
		register.findViewById(R.id.nsrxxRegisterButton).performClick();
		settle();
		assertEquals("验证码不正确", toast());
		// The code is correct, but the id is already registered.
		fill(register, ID1, "pw", "pw", code(NEW_PHONE));
		register.findViewById(R.id.nsrxxRegisterButton).performClick();
		settle();
		assertEquals("该证件号码已注册", toast());
		assertFalse(register.isFinishing());
		// 证件号码与手机号码不是同一学员的
		NsrxxForgetPwdActivity forget = Robolectric.buildActivity(NsrxxForgetPwdActivity.class).setup().get();
		// The phone belongs to one student and the id to the other.
		text(forget, R.id.nsrxxSjhmEditText, "13800000002");
		forget.findViewById(R.id.nsrxxSendYzmButton).performClick();
		settle();
		text(forget, R.id.nsrxxZjhmEditText, ID1);
		text(forget, R.id.nsrxxYzmEditText, code("13800000002"));
		forget.findViewById(R.id.nsrxxSendButton).performClick();
		settle();
		assertEquals("证件号码与注册的手机号码不符", toast());
	}

	// ---- 用户的操作 ----

	private static NsrxxMenuActivity menu() {
		// Opens the menu directly as a freshly built activity.
		return Robolectric.buildActivity(NsrxxMenuActivity.class).setup().get();
	}

	private static List<String> menuTexts(NsrxxMenuActivity menu) {
		// Each row is a map, and its label is under menuText. The rows change with login state, so
		// they are read again on every call.
		ListAdapter items = ((ListView) menu.findViewById(R.id.nsrxx_menu)).getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < items.getCount(); i++) {
			texts.add((String) ((Map<?, ?>) items.getItem(i)).get("menuText"));
		}
		return texts;
	}

	private static void clickMenu(NsrxxMenuActivity menu, String text) {
		ListView list = menu.findViewById(R.id.nsrxx_menu);
		// The position is looked up by label because the row set changes with login state. A fresh
		// row view is built to pass to performItemClick.
		int row = menuTexts(menu).indexOf(text);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
	}

	/** 刚打开的页面 */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		// Asserts that the next started Intent targets the expected class, then builds that class
		// from the same Intent so its extras reach the new screen. If nothing was started,
		// getComponent() on null throws NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** 在打开的登录页登录, 登录页关闭后结果回到打开它的页面 */
	private void login(Activity from, String zjhm, String pwd) throws Exception {
		// The caller must already have done what starts the login screen.
		NsrxxLoginActivity login = follow(from, NsrxxLoginActivity.class);
		submitLogin(login, zjhm, pwd);
		assertTrue(login.isFinishing());
		// receiveResult matches the pending request by the login screen's Intent, so the caller's
		// onActivityResult runs with the login result code and no data.
		shadowOf(from).receiveResult(login.getIntent(), shadowOf(login).getResultCode(), null);
	}

	private static void submitLogin(NsrxxLoginActivity login, String zjhm, String pwd) throws Exception {
		text(login, R.id.nsrxxZjhmEditText, zjhm);
		text(login, R.id.nsrxxPwdEditText, pwd);
		login.findViewById(R.id.nsrxxLoginButton).performClick();
		settle();
	}

	/** 发送验证码; 服务的应答经 NsrxxYzmData 回到注册页 */
	private static void sendRegisterCode(NsrxxRegisterActivity register) throws Exception {
		text(register, R.id.nsrxxSjhmEditText, NEW_PHONE);
		register.findViewById(R.id.nsrxxSendYzmButton).performClick();
		settle();
		NsrxxYzmData relay = follow(register, NsrxxYzmData.class);
		assertTrue(relay.isFinishing());
		// Unlike login, the relay's result Intent is passed on, because it carries the service's
		// answer to the code request.
		shadowOf(register).receiveResult(relay.getIntent(), shadowOf(relay).getResultCode(), shadowOf(relay).getResultIntent());
	}

	private static void fill(NsrxxRegisterActivity register, String zjhm, String pwd, String pwd2, String yzm) {
		text(register, R.id.nsrxxZjhmEditText, zjhm);
		text(register, R.id.nsrxxPwdEditText, pwd);
		text(register, R.id.nsrxxSurePwdEditText, pwd2);
		text(register, R.id.nsrxxYzmEditText, yzm);
	}

	/** 手机最近收到的短信中的验证码或新密码 */
	private static String code(String phone) {
		// Removes every non-digit from the phone's last SMS, which leaves only the code or the new
		// password.
		return NsrxxPart.lastSms(phone).replaceAll("\\D", "");
	}

	private static void search(NsrxxQueryActivity query, String key) throws Exception {
		text(query, R.id.nsrxx_query_key_input, key);
		query.findViewById(R.id.nsrxx_query_btn).performClick();
		settle();
	}

	/** 课程公告中按名称查到的第一门课的详情 */
	private static NsrxxDetailActivity courseDetail(String key) throws Exception {
		// Opens the query screen directly with the first query config, the course announcements,
		// without the menu.
		Intent intent = new Intent().putExtra("params", Constants.NSRXX_QUERY_CONFIG[0]);
		NsrxxQueryActivity query = Robolectric.buildActivity(NsrxxQueryActivity.class, intent).setup().get();
		settle();
		search(query, key);
		return openDetail(query, R.id.nsrxx_query_result, 0, NsrxxDetailActivity.class);
	}

	/** 点击列表一项的详情按钮 */
	private static <T extends Activity> T openDetail(Activity list, int listId, int row, Class<T> type) throws Exception {
		// Builds a fresh row view with no parent and clicks its itemClick child; the handler set
		// by the adapter starts the detail screen.
		adapter(list, listId).getView(row, null, null).findViewById(R.id.itemClick).performClick();
		settle();
		return follow(list, type);
	}

	private static void cancel(NsrxxWdkcActivity mine, NsrxxWdkcDetailActivity detail, int button, String msg) throws Exception {
		// Each course state shows exactly one of the four cancel buttons, and the other three must
		// be GONE.
		for (int id : new int[] { R.id.nsrxxCancelButton0, R.id.nsrxxCancelButton1, R.id.nsrxxCancelButton2, R.id.nsrxxCancelButton3 }) {
			assertEquals(id == button ? View.VISIBLE : View.GONE, detail.findViewById(id).getVisibility());
		}
		detail.findViewById(button).performClick();
		settle();
		assertEquals(msg, toast());
		assertTrue(detail.isFinishing());
		// Hands the detail result to the list screen, which reloads; settle waits for that reload
		// request.
		shadowOf(mine).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
		settle();
	}

	private static void network(int type) {
		// Replaces the active network info so the app's network-type check sees the given type as
		// connected.
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED));
	}

	// ---- 读屏幕 ----

	private static void text(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	private static ListAdapter adapter(Activity activity, int id) {
		return ((ListView) activity.findViewById(id)).getAdapter();
	}

	/** 列表各项的第一个值 (课程、课件名称) */
	@SuppressWarnings("unchecked")
	private static List<String> names(ListAdapter list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is a list of key/value maps, and the value of the first map is the name.
			names.add(((List<Map<String, String>>) list.getItem(i)).get(0).get("value"));
		}
		return names;
	}

	private static List<String> rows(Activity activity, int id, String key, String value) {
		ListAdapter list = adapter(activity, id);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Each row is joined as label, space, value, for example 学员序号 XY0001.
			rows.add(((Map<?, ?>) list.getItem(i)).get(key) + " " + ((Map<?, ?>) list.getItem(i)).get(value));
		}
		return rows;
	}


	private static TipDialog tip() {
		// Searches from the newest dialog back and returns the latest TipDialog still showing, so
		// dismissed prompts are skipped.
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i) instanceof TipDialog && dialogs.get(i).isShowing()) {
				return (TipDialog) dialogs.get(i);
			}
		}
		throw new AssertionError("没有提示框");
	}

	/** 等应用的请求线程结束, 并处理完它们送回主线程的消息 (其中可能又发出请求) */
	private static void settle() throws InterruptedException {
		// Loops because handling a reply may start another request; it exits only when no request
		// thread is alive after the looper is drained.
		do {
			waitFor(() -> requests() == 0);
			shadowOf(Looper.getMainLooper()).idle();
		} while (requests() > 0);
	}

	private static long requests() {
		// Counts live threads of the app's own HandlerThread class, not android.os.HandlerThread,
		// across the whole JVM.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof HandlerThread && t.isAlive()).count();
	}
}
