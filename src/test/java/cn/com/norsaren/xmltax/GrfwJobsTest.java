/*
 * Walks the personal service pages end to end. login types a number and password on
 * GrfwLoginActivity; menu waits for it to start GrfwMenuActivity and builds that page from the
 * intent. open clicks a menu position and builds the page it starts, and result builds
 * GrfwCommonResultActivity from what a page started. Tests read label/value lists through the
 * "keyCn" and "value" keys of their row maps, click rows to load a detail list, and read toasts
 * from the custom toast view. Sign-in state lives in the GrfwLoginInfo singleton, so tests log out
 * or check isAccess wherever a later step depends on it. Steps that need a reply wait with waitFor
 * on a started intent, a view or the toast count.
 */
package cn.com.norsaren.xmltax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.fragment.ListFragment;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.utils.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 个人服务: 从登录页登录, 经菜单进入各查询, 在替代服务上查询登录的人的记录, 在结果页看列表与明细;
 * 以及登录的规则与提示、记住的证件号码、日期检查、查无数据、加载更多、会话失效.
 */
public class GrfwJobsTest extends ServiceTestSupport {

	// 替代服务中的个人 (stubs/taxservice/data/grfw.json): 张三、李四有记录, 王五已停用, 赵六已注销
	private static final String ZHANG = "350203198503150017";
	/**
	 * Second person with records, used where results must differ from ZHANG's or where the basic
	 * info must belong to someone else.
	 */
	private static final String LI = "350206199007200025";

	@Test
	public void incomeTaxDetailFromLoginThroughMenuToRowDetail() throws Exception {
		// Menu position 0 opens the income tax detail query, and open also checks the started
		// class.
		GrfwGsmxQueryActivity query = open(menu(ZHANG, "zs123456"), 0, GrfwGsmxQueryActivity.class);
		dates(query, R.id.grfw_gsmx_query_skssqs_input, "2025-01-01", R.id.grfw_gsmx_query_skssqz_input, "2025-12-31");
		// The index comes from Constants.GSMX_SM_NAMES, the list loaded from config, so it matches
		// the spinner's entries. A name missing from that list gives index -1.
		select(query, R.id.grfw_gsmx_query_sm_input, Constants.GSMX_SM_NAMES, "工资、薪金所得");
		query.findViewById(R.id.grfw_gsmx_query_btn).performClick();
		GrfwCommonResultActivity result = result(query);
		// The summary list (jbxxList) holds totals for the whole query, here 12 filings and
		// 3480.00 tax due.
		assertEquals("12", value(result, R.id.jbxxList, "申报笔数"));
		assertEquals("3480.00", value(result, R.id.jbxxList, "应纳税额合计"));
		ListView data = result.findViewById(R.id.dataList);
		// Builds the first row directly from the adapter to read its key/value text views. The
		// second value is the period date.
		View row = data.getAdapter().getView(0, null, data);
		assertEquals("应税项目", text(row, R.id.item3_key_1));
		assertEquals("正常工资薪金收入", text(row, R.id.item3_value_1));
		assertEquals("2025-01-01", text(row, R.id.item3_value_2));
		// The row click passes a null view. The detail list is added later, so the test waits
		// until its id can be found.
		data.performItemClick(null, 0, 0);
		waitFor(() -> result.findViewById(R.id.detailList) != null);
		assertEquals("厦门鹭江软件有限公司", value(result, R.id.detailList, "扣缴义务人"));
		assertEquals("290.00", value(result, R.id.detailList, "已缴税额"));
	}

	@Test
	public void loginNeedsNumberAndPasswordAndNamesEachRefusal() throws Exception {
		// Each attempt builds a fresh login page. The toast names the refusal in this order:
		// missing number, missing password, wrong password (one character short), disabled
		// account, cancelled account.
		assertEquals("请输入证件号码!", toastAfter(() -> login("", "zs123456")));
		assertEquals("请输入密码!", toastAfter(() -> login(ZHANG, "")));
		assertEquals("证件号码或密码错误，请重新输入!", toastAfter(() -> login(ZHANG, "zs12345")));
		assertEquals("帐号已停用!", toastAfter(() -> login("350211197811110031", "ww111111")));
		assertEquals("帐号已注销!", toastAfter(() -> login("350212196602020048", "zl222222")));
		// None of the refused attempts may leave anyone signed in.
		assertFalse(GrfwLoginInfo.getInstance().isAccess());

		// An empty password keeps the user on the login page. The forget-password link must then
		// open a page whose "url" extra is SERVER_URL plus "/grfw/pwd.html".
		GrfwLoginActivity login = login(ZHANG, "");
		login.findViewById(R.id.grfwForgetPwd).performClick();
		Intent page = shadowOf(login).getNextStartedActivity();
		assertEquals(Constants.SERVER_URL + "/grfw/pwd.html", page.getStringExtra("url"));
	}

	@Test
	public void signedInUserGoesStraightToMenuAndNumberIsRememberedMasked() throws Exception {
		menu(ZHANG, "zs123456");
		// A signed-in user opening the login page is forwarded to the menu, and the login page
		// finishes itself.
		GrfwLoginActivity again = Robolectric.buildActivity(GrfwLoginActivity.class).setup().get();
		assertEquals(GrfwMenuActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());

		GrfwLoginInfo.logout();
		GrfwLoginActivity login = onDevice(GrfwLoginActivity.class, null);
		EditText number = login.findViewById(R.id.zjhmEditText);
		// The remembered 18-digit number is shown as its first 4 and last 3 digits with five
		// asterisks between: "3502" + "*****" + "017", 12 characters.
		assertEquals("3502*****017", number.getText().toString());
		((EditText) login.findViewById(R.id.grfwPwdEditText)).setText("zs123456");
		// Logging in while the field shows the masked text still signs in as ZHANG, so the real
		// number is kept apart from what is displayed.
		login.findViewById(R.id.grfwLoginButton).performClick();
		started(login, GrfwMenuActivity.class);
		assertEquals(ZHANG, GrfwLoginInfo.getInstance().getZjhm());
		// Focusing the masked field clears it so that a different number can be typed.
		number.requestFocus();
		assertEquals("", number.getText().toString());
	}

	@Test
	public void basicInfoFromHeaderAndLogout() throws Exception {
		GrfwMenuActivity menu = menu(LI, "ls654321");
		// The header button opens basic info for the signed-in person.
		menu.findViewById(R.id.headPrnButton).performClick();
		GrfwGrjbxxActivity info = Robolectric.buildActivity(GrfwGrjbxxActivity.class, started(menu, GrfwGrjbxxActivity.class)).setup().get();
		assertEquals("李四", value(info, R.id.grfwGrjbxxListView, "姓名"));
		assertEquals("身份证", value(info, R.id.grfwGrjbxxListView, "证件类型"));
		info.findViewById(R.id.grfwLogoutButton).performClick();
		Intent main = started(info, MainActivity.class);
		// Logout returns to MainActivity. getFlags is compared for equality, so exactly
		// FLAG_ACTIVITY_CLEAR_TOP must be set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
		assertFalse(GrfwLoginInfo.getInstance().isAccess());
	}

	@Test
	public void taxPaidShowsTotalInWordsAndRowsStayInList() throws Exception {
		// Menu position 1 opens the tax-paid query.
		GrfwWsqkQueryActivity query = open(menu(ZHANG, "zs123456"), 1, GrfwWsqkQueryActivity.class);
		dates(query, R.id.grfw_wsqk_query_skssqs_input, "2025-01-01", R.id.grfw_wsqk_query_skssqz_input, "2025-12-31");
		query.findViewById(R.id.grfw_wsqk_query_btn).performClick();
		GrfwCommonResultActivity result = result(query);
		assertEquals("4280.00", value(result, R.id.jbxxList, "实缴金额合计"));
		// The total 4280.00 must also appear written in capital Chinese numerals.
		assertEquals("肆仟贰佰捌拾元整", value(result, R.id.jbxxList, "合计金额(大写)"));
		ListView data = result.findViewById(R.id.dataList);
		data.performItemClick(null, 0, 0);
		waitFor(() -> true);
		// For this query, clicking a row must not add a detail list.
		assertNull(result.findViewById(R.id.detailList));
	}

	@Test
	public void certificatesAndDetailThroughItsHandler() throws Exception {
		// Menu position 2 opens certificates, queried by issue date.
		GrfwZmkjQueryActivity query = open(menu(ZHANG, "zs123456"), 2, GrfwZmkjQueryActivity.class);
		dates(query, R.id.grfw_zmkj_query_kjrqs_input, "2025-01-01", R.id.grfw_zmkj_query_kjrqz_input, "2026-12-31");
		query.findViewById(R.id.grfw_zmkj_query_btn).performClick();
		GrfwCommonResultActivity result = result(query);
		ListView data = result.findViewById(R.id.dataList);
		// The rows are maps with upper-case keys; the first row holds the certificate number and
		// its total.
		assertEquals(3, data.getCount());
		Map<?, ?> first = (Map<?, ?>) data.getItemAtPosition(0);
		assertEquals("350225250000123", first.get("ZMBH"));
		assertEquals("2540.00", first.get("HJJNE"));
		data.performItemClick(null, 0, 0);
		waitFor(() -> result.findViewById(R.id.detailList) != null);
		// The detail repeats the total in capital numerals and counts 7 payments.
		assertEquals("贰仟伍佰肆拾元整", value(result, R.id.detailList, "合计金额(大写)"));
		assertEquals("7", value(result, R.id.detailList, "完税笔数"));
	}

	@Test
	public void socialInsuranceLoadsMoreTenRowsAtATime() throws Exception {
		// Menu position 3 opens social insurance, which takes month dates (yyyy-MM).
		GrfwSbfjfQueryActivity query = open(menu(ZHANG, "zs123456"), 3, GrfwSbfjfQueryActivity.class);
		dates(query, R.id.grfw_sbfjf_query_fkssqs_input, "2025-01", R.id.grfw_sbfjf_query_fkssqz_input, "2026-11");
		query.findViewById(R.id.grfw_sbfjf_query_btn).performClick();
		GrfwCommonResultActivity result = result(query);
		ListView data = result.findViewById(R.id.dataList);
		View more = result.findViewById(R.id.loadingMore);
		// 23 rows in all, shown 10 at a time: 10, then 20, then 23. The load-more view is hidden
		// once nothing is left.
		assertEquals(10, data.getCount());
		more.performClick();
		assertEquals(20, data.getCount());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		assertEquals(23, data.getCount());
		assertEquals(View.GONE, more.getVisibility());
		// Index 22 is the last row, period 2026-11.
		data.performItemClick(null, 22, 22);
		waitFor(() -> result.findViewById(R.id.detailList) != null);
		assertEquals("2026-11", value(result, R.id.detailList, "费款所属期"));
		assertEquals("577.50", value(result, R.id.detailList, "个人缴费合计"));
	}

	/**
	 * ListFragment is configured by hand with the argument keys it reads. loadSize 20 exceeds the
	 * 15 rows, so a single page shows them all.
	 */
	@Test
	public void aPageLargerThanTheRowsShowsThemAllWithoutLoadMore() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Fifteen rows whose period runs "2025-1" through "2025-15".
		for (int i = 1; i <= 15; i++) {
			rows.add(Collections.<String, Object>singletonMap("fkssq", "2025-" + i));
		}
		Bundle args = new Bundle();
		args.putString("header", "社保费缴费信息");
		args.putBoolean("showData", true);
		args.putStringArray("dataFrom", new String[] { "fkssq" });
		args.putIntArray("dataTo", new int[] { android.R.id.text1 });
		args.putInt("dataRes", android.R.layout.simple_list_item_1);
		args.putInt("loadSize", 20);
		ListFragment list = new ListFragment();
		list.setDataListData(rows);
		list.setArguments(args);
		Activity page = Robolectric.buildActivity(Activity.class).setup().get();
		// commitNow attaches the fragment synchronously, so its views can be queried on the next
		// line.
		page.getFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
		assertEquals(15, ((ListView) page.findViewById(R.id.dataList)).getCount());
		assertEquals(View.GONE, page.findViewById(R.id.loadingMore).getVisibility());
	}

	@Test
	public void bankWithholdingIsThePersonsOwn() throws Exception {
		// Menu position 7 opens bank withholding.
		GrfwYhwtQueryActivity query = open(menu(ZHANG, "zs123456"), 7, GrfwYhwtQueryActivity.class);
		dates(query, R.id.grfw_yhwt_query_fkssqs_input, "2025-01", R.id.grfw_yhwt_query_fkssqz_input, "2025-12");
		query.findViewById(R.id.grfw_yhwtdk_query_btn).performClick();
		GrfwCommonResultActivity result = result(query);
		ListView data = result.findViewById(R.id.dataList);
		assertEquals(3, data.getCount());
		data.performItemClick(null, 0, 0);
		waitFor(() -> result.findViewById(R.id.detailList) != null);
		assertEquals("2025-04-10", value(result, R.id.detailList, "扣款日期"));

		// Signing out first makes the next login switch the session to LI. Otherwise the login
		// page would forward to the menu still signed in as ZHANG.
		GrfwLoginInfo.logout();
		GrfwYhwtQueryActivity other = open(menu(LI, "ls654321"), 7, GrfwYhwtQueryActivity.class);
		dates(other, R.id.grfw_yhwt_query_fkssqs_input, "2025-01", R.id.grfw_yhwt_query_fkssqz_input, "2026-12");
		// Even a wider range returns no rows for LI, so the rows seen above belong to ZHANG only.
		assertEquals("查无数据!", toastAfter(() -> other.findViewById(R.id.grfw_yhwtdk_query_btn).performClick()));
	}

	@Test
	public void insuranceLauncherAndEmployerDetail() throws Exception {
		GrfwMenuActivity menu = menu(ZHANG, "zs123456");
		((ListView) menu.findViewById(R.id.grfw_menu)).performItemClick(null, 4, 4);
		GrfwCommonResultActivity result = result(menu);
		ListView data = result.findViewById(R.id.dataList);
		assertEquals(4, data.getCount());
		// Row 3, the last of four, belongs to an earlier employer.
		data.performItemClick(null, 3, 3);
		waitFor(() -> result.findViewById(R.id.detailList) != null);
		assertEquals("厦门同安机械制造厂", value(result, R.id.detailList, "单位名称"));
		assertEquals("基本养老保险", value(result, R.id.detailList, "参保险种"));
	}

	@Test
	public void cityCardLauncher() throws Exception {
		GrfwMenuActivity menu = menu(ZHANG, "zs123456");
		((ListView) menu.findViewById(R.id.grfw_menu)).performItemClick(null, 6, 6);
		GrfwCommonResultActivity result = result(menu);
		ListView data = result.findViewById(R.id.dataList);
		assertEquals("已开通", ((Map<?, ?>) data.getItemAtPosition(0)).get("YKTSQ_ZT"));
	}

	@Test
	public void datePickerOpensOnTouchAndTakesTheEarliestAllowedDay() throws Exception {
		GrfwGsmxQueryActivity query = open(menu(ZHANG, "zs123456"), 0, GrfwGsmxQueryActivity.class);
		// 像在设备上一样打开, 选择框不会自己弹出
		assertFalse(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		// The earliest allowed day is today minus three years, same month and day. Locale.US keeps
		// the digits ASCII in the yyyy-MM-dd text.
		Calendar earliest = Calendar.getInstance();
		earliest.set(Calendar.YEAR, earliest.get(Calendar.YEAR) - 3);
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(earliest.getTime());
		EditText from = query.findViewById(R.id.grfw_gsmx_query_skssqs_input);
		from.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// 选更早的日期, 得到最早允许的那一天
		picker.getDatePicker().updateDate(2000, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !picker.isShowing());
		assertEquals(day, from.getText().toString());
		// 再点这个输入框, 选择框从这一天打开
		from.performClick();
		// A second click must open a new dialog that is showing, not the dismissed one.
		assertTrue(ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void datesAreCheckedBeforeAnyQuery() throws Exception {
		GrfwMenuActivity menu = menu(ZHANG, "zs123456");
		GrfwGsmxQueryActivity gsmx = open(menu, 0, GrfwGsmxQueryActivity.class);
		dates(gsmx, R.id.grfw_gsmx_query_skssqs_input, "", R.id.grfw_gsmx_query_skssqz_input, "2025-12-31");
		// An empty start date gives a toast naming the field.
		assertEquals("税款所属期起", toastAfter(() -> gsmx.findViewById(R.id.grfw_gsmx_query_btn).performClick()));
		dates(gsmx, R.id.grfw_gsmx_query_skssqs_input, "2025-1-1", R.id.grfw_gsmx_query_skssqz_input, "2025-12-31");
		// "2025-1-1" has 8 characters, not 10, so the length toast appears.
		assertEquals("税款所属期起长度符合10位", toastAfter(() -> gsmx.findViewById(R.id.grfw_gsmx_query_btn).performClick()));
		GrfwWsqkQueryActivity wsqk = open(menu, 1, GrfwWsqkQueryActivity.class);
		dates(wsqk, R.id.grfw_wsqk_query_skssqs_input, "2025-01-01", R.id.grfw_wsqk_query_skssqz_input, "");
		// The second query page applies the same rule to its end date.
		assertEquals("税款所属期止", toastAfter(() -> wsqk.findViewById(R.id.grfw_wsqk_query_btn).performClick()));
		waitFor(() -> true);
		// Neither page may have started a result page after these refusals.
		assertNull(shadowOf(gsmx).getNextStartedActivity());
		assertNull(shadowOf(wsqk).getNextStartedActivity());
	}

	@Test
	public void codesFilterTheRowsAndAnEmptyRangeSaysNoData() throws Exception {
		GrfwMenuActivity menu = menu(ZHANG, "zs123456");
		GrfwGsmxQueryActivity query = open(menu, 0, GrfwGsmxQueryActivity.class);
		dates(query, R.id.grfw_gsmx_query_skssqs_input, "2024-01-01", R.id.grfw_gsmx_query_skssqz_input, "2026-12-31");
		// Combined filters: this tax item with the paid status matches no rows.
		select(query, R.id.grfw_gsmx_query_sm_input, Constants.GSMX_SM_NAMES, "稿酬所得");
		select(query, R.id.grfw_gsmx_query_sfjn_input, Constants.GSMX_SFJN_NAMES, "已缴纳");
		assertEquals("查无数据!", toastAfter(() -> query.findViewById(R.id.grfw_gsmx_query_btn).performClick()));
		select(query, R.id.grfw_gsmx_query_sfjn_input, Constants.GSMX_SFJN_NAMES, "未缴纳");
		query.findViewById(R.id.grfw_gsmx_query_btn).performClick();
		// Switching the status to unpaid returns rows whose SFYJN value is the chosen name.
		assertEquals("未缴纳", ((Map<?, ?>) ((ListView) result(query).findViewById(R.id.dataList)).getItemAtPosition(0)).get("SFYJN"));

		GrfwZmkjQueryActivity zmkj = open(menu, 2, GrfwZmkjQueryActivity.class);
		dates(zmkj, R.id.grfw_zmkj_query_kjrqs_input, "2010-09-01", R.id.grfw_zmkj_query_kjrqz_input, "2010-12-31");
		// A date range with no certificates also gives the no-data toast.
		assertEquals("查无数据!", toastAfter(() -> zmkj.findViewById(R.id.grfw_zmkj_query_btn).performClick()));
	}

	@Test
	public void expiredSessionSignsOutAndOpensLogin() throws Exception {
		GrfwSbfjfQueryActivity query = open(menu(ZHANG, "zs123456"), 3, GrfwSbfjfQueryActivity.class);
		// 服务不认识 (已过期) 的会话号
		GrfwLoginInfo.getInstance().setDLTXID("DL000000DEADBEEF");
		// The service rejects the session, so the app signs out and opens the login page.
		query.findViewById(R.id.grfw_sbfjf_query_btn).performClick();
		started(query, GrfwLoginActivity.class);
		assertFalse(GrfwLoginInfo.getInstance().isAccess());
	}

	/** 在登录页输入证件号码与密码并点登录 */
	private static GrfwLoginActivity login(String number, String password) {
		// Returns at once after the click; callers wait for the result.
		GrfwLoginActivity login = Robolectric.buildActivity(GrfwLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.zjhmEditText)).setText(number);
		((EditText) login.findViewById(R.id.grfwPwdEditText)).setText(password);
		login.findViewById(R.id.grfwLoginButton).performClick();
		return login;
	}

	private static GrfwMenuActivity menu(String number, String password) throws Exception {
		GrfwLoginActivity login = login(number, password);
		// Logs in and builds the menu from the intent the login page started.
		return Robolectric.buildActivity(GrfwMenuActivity.class, started(login, GrfwMenuActivity.class)).setup().get();
	}

	/** 点菜单的一项, 打开其页面 */
	private static <T extends Activity> T open(GrfwMenuActivity menu, int position, Class<T> page) throws Exception {
		((ListView) menu.findViewById(R.id.grfw_menu)).performItemClick(null, position, position);
		// onDevice builds the page from the intent that the menu started.
		return onDevice(page, started(menu, page));
	}

	private static GrfwCommonResultActivity result(Activity from) throws Exception {
		return Robolectric.buildActivity(GrfwCommonResultActivity.class, started(from, GrfwCommonResultActivity.class)).setup().get();
	}

	/** 等待 from 启动的下一个页面, 它须是 page */
	private static Intent started(Activity from, Class<?> page) throws Exception {
		// peek leaves the intent queued while waiting, and getNextStartedActivity then pops it.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The started page's class must match, so a wrong navigation fails here.
		assertEquals(page.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static void dates(Activity page, int fromId, String from, int toId, String to) {
		((EditText) page.findViewById(fromId)).setText(from);
		((EditText) page.findViewById(toId)).setText(to);
	}

	/**
	 * indexOf gives -1 for a name that is not in names.
	 */
	private static void select(Activity page, int spinnerId, String[] names, String name) {
		((Spinner) page.findViewById(spinnerId)).setSelection(Arrays.asList(names).indexOf(name));
	}

	/** 标签/值列表中某标签的值 */
	private static String value(Activity page, int listId, String label) {
		ListView list = page.findViewById(listId);
		// Scans each row map for a keyCn equal to the label and returns the first match's value.
		for (int i = 0; i < list.getCount(); i++) {
			Map<?, ?> row = (Map<?, ?>) list.getItemAtPosition(i);
			if (label.equals(row.get("keyCn"))) {
				return (String) row.get("value");
			}
		}
		// A missing label fails the test with its name rather than returning null.
		throw new AssertionError("没有 " + label);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** 操作后出现的下一个提示的文字 (ToastCustom 的 tvForToast) */
	private static String toastAfter(Runnable action) throws Exception {
		// Only a toast shown after the action counts. Its text is read from the tvForToast view of
		// the custom toast.
		int shown = ShadowToast.shownToastCount();
		action.run();
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		return text(ShadowToast.getLatestToast().getView(), R.id.tvForToast);
	}
}
