/*
 * Drives the invoice query screen against the service set up by ServiceTestSupport. Each test
 * types into the code, number and amount fields or feeds back a scan result, then clicks a button.
 * When the click sends a request, the test waits for that request's loading dialog to close. It
 * then checks the result list, row colors, whether the amount block is visible, and the latest
 * toast. openFromMainGrid opens the screen through ComponentUtil.start, so every test begins from
 * that launch intent, and the helpers read and write views by id on the shared fpcx field.
 */
package cn.com.norsaren.xmltax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.zbar.ZbarCaptureActivity;
import cn.com.norsaren.xmltax.zbar.QrCodeFrames;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * 发票查询 (主页的发票查询 → FpcxActivity, 经 HTTPS 访问替代服务): 按代码与号码查询, 网络发票凭金额查明细, 扫描二维码
 */
public class FpcxActivityTest extends ServiceTestSupport {

	/**
	 * Comma-separated QR payload. The scan test expects its third, fourth and fifth fields in the
	 * code, number and amount fields. The number here is one above the one queried by hand.
	 */
	private static final String NET_QR = "01,10,135021911001,00123457,356.50,20240318,84920317562810394756,5C2E";

	/**
	 * The screen under test, built again before each test.
	 */
	private FpcxActivity fpcx;

	@Before
	public void openFromMainGrid() {
		// A bare host activity whose shadow records the intent that ComponentUtil.start launches.
		Activity main = Robolectric.buildActivity(Activity.class).setup().get();
		// The "native" type, the target class name and the title go through the same helper the
		// main grid uses, so the activity receives the intent that helper builds rather than a
		// hand-made one.
		ComponentUtil.start(main, "native", new Object[] { "cn.com.norsaren.xmltax.FpcxActivity", "发票查询" });
		// getNextStartedActivity pops the recorded intent, and setup runs create, start and resume
		// so all views exist before a test touches them.
		fpcx = Robolectric.buildActivity(FpcxActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	@Test
	public void queryShowsServiceRowsAndAmountBlockOnlyForNetInvoice() throws Exception {
		// A net invoice pair: five rows come back, and the amount block must become visible so the
		// detail check can be used.
		type(R.id.fpdmEditText, "135021911001");
		type(R.id.fphmEditText, "00123456");
		request(() -> click(R.id.fpcxButton));
		assertRows("发票代码：135021911001", "发票号码：00123456", "发票状态：正常", "发票种类：网络发票", "销售方：厦门鹭岛软件有限公司");
		// rowColor inflates a fresh row. Row 1 holds the number and must be black, while row 2
		// holds the status and must use the primary button color.
		assertEquals(Color.BLACK, rowColor(1));
		assertEquals(fpcx.getResources().getColor(R.color.bbutton_primary), rowColor(2));
		assertEquals(View.VISIBLE, fpcx.findViewById(R.id.fpmxInputLayout).getVisibility());

		// A pair of another kind: eight rows come back, the last being the amount, and the amount
		// block is hidden.
		type(R.id.fpdmEditText, "235020900101");
		type(R.id.fphmEditText, "08812345");
		request(() -> click(R.id.fpcxButton));
		assertEquals(8, list().getAdapter().getCount());
		assertEquals("金额：560.00", list().getAdapter().getItem(7));
		assertEquals(View.GONE, fpcx.findViewById(R.id.fpmxInputLayout).getVisibility());

		// Only the number changes and the code keeps 235020900101. The service knows no such pair,
		// so the toast is the only feedback.
		type(R.id.fphmEditText, "08812346");
		request(() -> click(R.id.fpcxButton));
		assertEquals("查无此发票信息, 请核对发票代码和发票号码!", toast());
	}

	@Test
	public void detailCheckComparesTheAmount() throws Exception {
		type(R.id.fpdmEditText, "135021911001");
		type(R.id.fphmEditText, "00123456");
		request(() -> click(R.id.fpcxButton));
		// 1208 differs from the issued 1280, so the mismatch toast appears and the list keeps the
		// five rows of the earlier query.
		type(R.id.jeEditText, "1208");
		request(() -> click(R.id.fpmxcxButton));
		assertEquals("发票金额与开具金额不符!", toast());
		assertEquals(5, list().getAdapter().getCount());

		// With the matching 1280 the list grows from five to eight rows, adding buyer, date and
		// amount.
		type(R.id.jeEditText, "1280");
		request(() -> click(R.id.fpmxcxButton));
		assertRows("发票代码：135021911001", "发票号码：00123456", "发票状态：正常", "发票种类：网络发票", "销售方：厦门鹭岛软件有限公司",
				"购买方：张三", "开票日期：2024-03-15", "金额：1280.00");
	}

	@Test
	public void scannedQrCodeIsQueriedAndFillsTheFields() throws Exception {
		click(R.id.scanButton);
		// The scan button starts ZbarCaptureActivity for a result, and the capture activity is
		// built from that same intent.
		IntentForResult scan = shadowOf(fpcx).getNextStartedActivityForResult();
		assertEquals(ZbarCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		ZbarCaptureActivity capture = Robolectric.buildActivity(ZbarCaptureActivity.class, scan.intent).setup().get();
		// showQrCode makes the capture page handle NET_QR and set its result. That result code and
		// intent are then handed back to fpcx, which queries inside request so the test waits for
		// the dialog.
		QrCodeFrames.showQrCode(capture, NET_QR);
		request(() -> shadowOf(fpcx).receiveResult(scan.intent, shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent()));

		assertEquals("135021911001", text(R.id.fpdmEditText));
		assertEquals("00123457", text(R.id.fphmEditText));
		// The amount field is filled from the payload, and the block stays visible as it does for
		// the manual net-invoice query.
		assertEquals("356.50", text(R.id.jeEditText));
		assertEquals("发票号码：00123457", list().getAdapter().getItem(1));
		assertEquals(View.VISIBLE, fpcx.findViewById(R.id.fpmxInputLayout).getVisibility());
	}

	@Test
	public void fieldsAreRequiredAtTheirLengths() {
		// Every click here fails validation with a toast only. No loading dialog is ever created,
		// which the final assertNull checks.
		click(R.id.fpcxButton);
		assertEquals("请输入发票代码", toast());
		// 11 digits where 12 are required triggers the code length toast.
		type(R.id.fpdmEditText, "13502191100");
		type(R.id.fphmEditText, "00123456");
		click(R.id.fpcxButton);
		assertEquals("请输入发票代码长度符合12位", toast());
		type(R.id.fpdmEditText, "135021911001");
		// 7 digits where 8 are required triggers the number length toast.
		type(R.id.fphmEditText, "0012345");
		click(R.id.fpcxButton);
		assertEquals("请输入发票号码长度符合8位", toast());
		// With no amount typed, the detail button is refused at once.
		click(R.id.fpmxcxButton);
		assertEquals("请输入发票金额", toast());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void twentyCharacterScanQueriesCodeAndNumberAndEmptyScanFails() throws Exception {
		// 先有二维码查询填写过输入框, 之后的查询不得把那些值写回
		request(() -> scanned(NET_QR));
		// 12 code digits followed by 8 number digits make 20 characters. The assertions expect the
		// first 12 in the code field and the last 8 in the number field. The block is hidden
		// because the pair is not a net invoice.
		request(() -> scanned("235020900101" + "08812345"));
		assertEquals("235020900101", text(R.id.fpdmEditText));
		assertEquals("08812345", text(R.id.fphmEditText));
		assertEquals("发票代码：235020900101", list().getAdapter().getItem(0));
		assertEquals(View.GONE, fpcx.findViewById(R.id.fpmxInputLayout).getVisibility());

		// An empty result sends no request, so it is not wrapped in request(); only the toast
		// appears.
		scanned("");
		assertEquals("扫描获取数据失败!", toast());
	}

	/**
	 * Skips the capture page: it pops the intent the scan button started and answers it directly
	 * with RESULT_OK and a SCAN_RESULT extra holding text.
	 */
	private void scanned(String text) {
		click(R.id.scanButton);
		IntentForResult scan = shadowOf(fpcx).getNextStartedActivityForResult();
		shadowOf(fpcx).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
	}

	/** 发出一次请求: 等到这次的加载框出现又关闭 (它在请求线程的所有消息之后关闭) */
	private static void request(Runnable action) throws InterruptedException {
		// Remembers the dialog of any earlier request so that only a newer dialog counts.
		// Otherwise an already closed earlier dialog would end the wait at once.
		Dialog before = ShadowDialog.getLatestDialog();
		action.run();
		waitFor(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	private void type(int id, String text) {
		((TextView) fpcx.findViewById(id)).setText(text);
	}

	private String text(int id) {
		return ((TextView) fpcx.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		fpcx.findViewById(id).performClick();
	}

	private ListView list() {
		return (ListView) fpcx.findViewById(R.id.fpResultListView);
	}

	/**
	 * Fails first on visibility, then on count, so an extra or missing row is reported before any
	 * row text is compared.
	 */
	private void assertRows(String... rows) {
		assertEquals(View.VISIBLE, list().getVisibility());
		assertEquals(rows.length, list().getAdapter().getCount());
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i], list().getAdapter().getItem(i));
		}
	}

	/**
	 * Builds a new row view with no convertView and the list as parent, then reads its text color.
	 * The cast assumes each row view is a TextView.
	 */
	private int rowColor(int position) {
		return ((TextView) list().getAdapter().getView(position, null, list())).getCurrentTextColor();
	}

}
