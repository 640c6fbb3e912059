/*
 * Drives the enterprise mailbox against the running service. Each test logs in from
 * QyfwLoginActivity, waits for the folder list, and follows started Intents into new screens.
 * follow() passes each Intent through a Parcel, so every screen works on its own copy of the
 * extras. A child's result goes back to its parent through returnTo. Replies arrive off the main
 * thread, so checks wait with waitFor instead of asserting at once. Documents is a small
 * ContentProvider for attaching content Uris whose path is not a file path.
 */
package cn.com.norsaren.xmltax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Parcel;
import android.provider.OpenableColumns;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.dialog.TipDialog;
import cn.com.norsaren.xmltax.utils.ComponentUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * 企业服务的邮箱：文件夹、邮件列表、读邮件与附件、删除与移动、写信/回复/编辑草稿。
 * 替代服务中示例单位T的收件箱有11封(今天2封，其中1封带2个附件)，发件箱1封，草稿箱1封(带附件)，垃圾箱1封，其他文件夹为空。
 */
public class QyfwMailTest extends ServiceTestSupport {

	@Test
	public void foldersShowCountsAndAnEmptyFolderSaysSo() throws Exception {
		QyfwFolderListActivity folders = folders();
		ListView list = folders.findViewById(R.id.qyfwShowFolder);
		// Row 0 is the compose entry, not a folder, so folders start at position 1.
		assertEquals("写邮件", row(list, 0).get("FOLDER_NAME"));
		assertEquals("收件箱", row(list, 1).get("FOLDER_NAME"));
		// The inbox's COUNT reads (3/11) for its eleven mails, while an empty folder's COUNT is an
		// empty string.
		assertEquals("(3/11)", row(list, 1).get("COUNT"));
		assertEquals("", row(list, 5).get("COUNT"));

		// An empty folder shows a TipDialog and starts no list screen.
		click(list, 5);
		waitFor(() -> "该文件夹没有文件！".equals(tip()));
		assertNull(shadowOf(folders).getNextStartedActivity());
		QyfwMailListActivity inbox = openFolder(folders, 1);
		assertEquals("收件箱", text(inbox, R.id.headTitleName));
	}

	@Test
	public void mailListSplitsTodayAndEarlierAndLoadsMore() throws Exception {
		QyfwMailListActivity inbox = openFolder(folders(), 1);
		ListView today = inbox.findViewById(R.id.qyfwTodayMailList);
		ListView earlier = inbox.findViewById(R.id.qyfwEarlierMailList);
		// The first load holds 10 of the 11 mails: 2 today and 8 of the 9 earlier ones.
		assertEquals("今天(2封)", text(inbox, R.id.qyfwTodayMailText));
		assertEquals("更早(9封)", text(inbox, R.id.qyfwEarlierMailText));
		assertEquals("关于按期申报的提醒", row(today, 0).get("subject"));
		// The file column holds the attachment icon's resource id for a mail with attachments.
		assertEquals(R.drawable.qyfw_mail_file, row(today, 0).get("file"));
		assertEquals(8, earlier.getAdapter().getCount());
		View more = inbox.findViewById(R.id.loadingMore);
		assertEquals(View.VISIBLE, more.getVisibility());

		// Loading more adds the ninth earlier mail, and with all 11 loaded the more button is
		// GONE.
		more.performClick();
		waitFor(() -> earlier.getAdapter().getCount() == 9);
		assertEquals("年度汇算提醒", row(earlier, 8).get("subject"));
		assertEquals(View.GONE, more.getVisibility());
		// A today row still opens the right mail after the earlier list has grown.
		assertEquals("本月对账单", text(longPress(inbox, today, 1), R.id.qyfwTitleValue));
	}

	/** 长按更早的邮件打开的是这一封，上一封是当天的最后一封 */
	@Test
	public void longPressInTheEarlierListOpensThatMail() throws Exception {
		QyfwMailListActivity inbox = openFolder(folders(), 1);
		QyfwShowMailActivity mail = longPress(inbox, inbox.findViewById(R.id.qyfwEarlierMailList), 0);
		assertEquals("会议通知", text(mail, R.id.qyfwTitleValue));
		mail.findViewById(R.id.qyfwPrevious).performClick();
		// Previous from the first earlier mail opens the last mail of today.
		assertEquals("本月对账单", text(follow(mail), R.id.qyfwTitleValue));
	}

	@Test
	public void readMailShowsFieldsMovesOnAndOpensAttachments() throws Exception {
		QyfwMailListActivity inbox = openFolder(folders(), 1);
		QyfwShowMailActivity mail = longPress(inbox, inbox.findViewById(R.id.qyfwTodayMailList), 0);
		assertEquals("关于按期申报的提醒", text(mail, R.id.qyfwTitleValue));
		assertEquals("国家税务总局厦门市税务局", text(mail, R.id.qyfwSenterValue));
		assertEquals("<1000000000>示例单位T", text(mail, R.id.qyfwReceiverValue));
		assertEquals("申报须知.txt", text(mail, R.id.qyfwFileValue1));
		assertEquals("申报表.csv", text(mail, R.id.qyfwFileValue2));
		assertEquals(View.GONE, mail.findViewById(R.id.qyfwFile3).getVisibility());
		// A received mail shows no delete button on this screen.
		assertEquals(View.GONE, mail.findViewById(R.id.delete).getVisibility());

		mail.findViewById(R.id.qyfwPrevious).performClick();
		// On the first mail, previous shows an alert and starts no screen.
		assertEquals("已经是第一封邮件了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		mail.findViewById(R.id.qyfwNext).performClick();
		assertEquals("本月对账单", text(follow(mail), R.id.qyfwTitleValue));

		// The download is written into this directory, so it must exist before the attachment is
		// opened.
		new File(ComponentUtil.getSdcardPath(), "xmdspmpmobile/cache").mkdirs();
		mail.findViewById(R.id.qyfwFile1).performClick();
		// Opening an attachment first asks through a TipDialog that names the file.
		assertEquals("查看附件将消耗您的流量，是否查看\"申报须知.txt\"？", tip());
		ShadowDialog.getLatestDialog().findViewById(R.id.tipPositiveButton).performClick();
		// The one-element array lets the lambda keep the Intent it polled.
		Intent[] view = new Intent[1];
		waitFor(() -> (view[0] = shadowOf(mail).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		// The started view Intent points at a file that was written and is not empty.
		assertTrue(new File(view[0].getData().getPath()).length() > 0);
	}

	/** 每个页面保留自己那封邮件的位置 (页面间的 bean 是 Intent 打包后的副本); 已加载的最后一封之后没有下一封 */
	@Test
	public void previousAndNextKeepEachScreensOwnMail() throws Exception {
		QyfwMailListActivity inbox = openFolder(folders(), 1);
		QyfwShowMailActivity first = longPress(inbox, inbox.findViewById(R.id.qyfwTodayMailList), 0);
		first.findViewById(R.id.qyfwNext).performClick();
		// The second screen is built from its own parcelled copy, so its position is independent
		// of the first screen's.
		QyfwShowMailActivity second = follow(first);
		second.findViewById(R.id.qyfwNext).performClick();
		assertEquals("会议通知", text(follow(second), R.id.qyfwTitleValue));
		// 从第三封返回第二封的页面
		second.findViewById(R.id.qyfwPrevious).performClick();
		assertEquals("关于按期申报的提醒", text(follow(second), R.id.qyfwTitleValue));

		// 11封中已加载10封, 第10封是已加载的最后一封
		QyfwShowMailActivity tenth = longPress(inbox, inbox.findViewById(R.id.qyfwEarlierMailList), 7);
		tenth.findViewById(R.id.qyfwNext).performClick();
		assertEquals("这已经是最后一封了！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void moveAndDeleteReloadTheList() throws Exception {
		QyfwMailListActivity inbox = openFolder(folders(), 1);
		QyfwShowMailActivity mail = longPress(inbox, inbox.findViewById(R.id.qyfwEarlierMailList), 0);
		mail.findViewById(R.id.qyfwMove).performClick();
		// 移到所在的文件夹失败
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor(() -> "移动失败，请重新移动！".equals(toast()));
		mail.findViewById(R.id.qyfwMove).performClick();
		// Item 3 moves the mail to the trash. The screen finishes, and its result reloads the
		// inbox, so the earlier count drops from 9 to 8.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		waitFor(mail::isFinishing);
		assertEquals("移动成功！", toast());
		returnTo(inbox, mail);
		waitFor(() -> "更早(8封)".equals(text(inbox, R.id.qyfwEarlierMailText)));

		QyfwMailListActivity trash = openFolder(folders(), 4);
		ListView list = trash.findViewById(R.id.qyfwEarlierMailList);
		// The trash now holds its original mail plus the moved one.
		assertEquals(2, list.getAdapter().getCount());
		QyfwShowMailActivity moved = longPress(trash, list, 0);
		assertEquals("会议通知", text(moved, R.id.qyfwTitleValue));
		moved.findViewById(R.id.delete).performClick();
		waitFor(moved::isFinishing);
		assertEquals("删除成功！", toast());
		returnTo(trash, moved);
		// Deleting finishes the screen, and its result reloads the trash down to one mail.
		waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("优惠活动", row(list, 0).get("subject"));
		// 重新载入后长按打开的是列表中的邮件
		assertEquals("优惠活动", text(longPress(trash, list, 0), R.id.qyfwTitleValue));
	}

	@Test
	public void newMailNeedsReceiverAndSubjectAndArrivesWithItsAttachment() throws Exception {
		QyfwFolderListActivity folders = folders();
		// Row 0 of the folder list opens the compose screen.
		click(folders.findViewById(R.id.qyfwShowFolder), 0);
		QyfwSendMailActivity compose = follow(folders);
		View send = compose.findViewById(R.id.qyfwSendButton);
		send.performClick();
		assertEquals("请输入至少一个接收人!", toast());
		// The first contact in the address book fills the receiver field.
		pick(compose, R.id.qyfwAddReceiver, 0);
		assertEquals("<1000000000>示例单位T", text(compose, R.id.qyfwReceiverValue));
		send.performClick();
		assertEquals("请输入主题!", toast());
		pick(compose, R.id.qyfwAddCC, 1);
		pick(compose, R.id.qyfwAddBCC, 2);
		assertEquals("<2000000002>厦门市示例科技有限公司", text(compose, R.id.qyfwBCCValue));
		((TextView) compose.findViewById(R.id.titleEditText)).setText("季度报表;第一季度");
		((TextView) compose.findViewById(R.id.contentEditText)).setText("报表见附件。");
		// For a file Uri, the shown name is taken from the file itself.
		File file = new File(compose.getCacheDir(), "报表.txt");
		Files.write(file.toPath(), "第一季度".getBytes(StandardCharsets.UTF_8));
		attach(compose, Uri.fromFile(file));
		assertEquals("报表.txt", text(compose, R.id.qyfwFileValue1));
		// 文档提供者的文档 (Uri 的路径不是文件路径): 打不开的不附上; 大于10240字节的内容完整送出
		Robolectric.setupContentProvider(Documents.class, "docs");
		// The provider reports a zero size because the cache has no such file, and no stream is
		// registered for the Uri. Reading fails, a toast is shown and the attachment slot stays
		// empty.
		attach(compose, Uri.parse("content://docs/document/primary%3A%E6%97%A0.txt"));
		assertEquals("附件读取失败！", toast());
		assertEquals("", text(compose, R.id.qyfwFileValue1));
		// Each line has 6 CJK characters of 3 bytes in UTF-8 plus a 1-byte newline, so 19 bytes.
		// 1000 lines give 19000 bytes, and 19000/1024 = 18.55, shown as 18.55kB.
		String report = "第一季度报表\n".repeat(1000);
		Files.write(new File(compose.getCacheDir(), "季度报表.txt").toPath(), report.getBytes(StandardCharsets.UTF_8));
		Uri document = Uri.parse("content://docs/document/primary%3ADownload%2F%E5%AD%A3%E5%BA%A6%E6%8A%A5%E8%A1%A8.txt");
		// The shadow resolver returns this stream when the app opens the document.
		shadowOf(compose.getContentResolver()).registerInputStream(document,
				new ByteArrayInputStream(report.getBytes(StandardCharsets.UTF_8)));
		attach(compose, document);
		assertEquals("季度报表.txt", text(compose, R.id.qyfwFileValue1));
		assertEquals("18.55kB", text(compose, R.id.qyfwFileSize1));
		// 三个开关：点一次取消，再点一次选中
		compose.findViewById(R.id.needReceipt).performClick();
		assertEquals(R.drawable.qyfw_mail_not_select,
				shadowOf(((android.widget.ImageView) compose.findViewById(R.id.needReceiptImg)).getDrawable()).getCreatedFromResId());
		// The second click selects receipt again before sending.
		compose.findViewById(R.id.needReceipt).performClick();
		send.performClick();
		waitFor(compose::isFinishing);
		assertEquals("发送成功！", toast());

		ListView list = folders().findViewById(R.id.qyfwShowFolder);
		// The mail was also sent to this unit. The inbox goes from (3/11) to (4/12) and the sent
		// box from (0/1) to (0/2).
		assertEquals("(4/12)", row(list, 1).get("COUNT"));
		assertEquals("(0/2)", row(list, 2).get("COUNT"));
		QyfwMailListActivity inbox = openFolder(folders(), 1);
		ListView today = inbox.findViewById(R.id.qyfwTodayMailList);
		int i = 0;
		// The row is found by subject because its position is not fixed. The stored subject has a
		// full-width semicolon where the typed one had ';'.
		while (!"季度报表；第一季度".equals(row(today, i).get("subject"))) {
			i++;
		}
		QyfwShowMailActivity mail = longPress(inbox, today, i);
		assertEquals("<2000000001>厦门市示例贸易有限公司", text(mail, R.id.qyfwCCValue));
		// The BCC field is empty on the received mail.
		assertEquals("", text(mail, R.id.qyfwBCCValue));
		assertEquals("报表见附件。", text(mail, R.id.qyfwContentKey));
		assertEquals("季度报表.txt", text(mail, R.id.qyfwFileValue1));
		// 要求回执：第一次阅读后发件人(也是示例单位T)收到回执
		assertEquals("(4/13)", row(folders().findViewById(R.id.qyfwShowFolder), 1).get("COUNT"));
		new File(ComponentUtil.getSdcardPath(), "xmdspmpmobile/cache").mkdirs();
		mail.findViewById(R.id.qyfwFile1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tipPositiveButton).performClick();
		Intent[] view = new Intent[1];
		waitFor(() -> (view[0] = shadowOf(mail).getNextStartedActivity()) != null);
		// The downloaded file matches all 19000 bytes that were sent.
		assertEquals(report, new String(Files.readAllBytes(new File(view[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));
	}

	/** 回复税务局与回复单位都投递给发件人；不保存到发件箱的回复不进发件箱 */
	@Test
	public void replyGoesToTheSenderOnly() throws Exception {
		QyfwMailListActivity inbox = openFolder(folders(), 1);
		ListView today = inbox.findViewById(R.id.qyfwTodayMailList);
		QyfwSendMailActivity bureau = reply(longPress(inbox, today, 0));
		// A reply's subject is the original's prefixed with 回复：.
		assertEquals("回复：关于按期申报的提醒", text(bureau, R.id.titleEditText));
		bureau.findViewById(R.id.qyfwSendButton).performClick();
		waitFor(bureau::isFinishing);
		assertEquals("发送成功！", toast());

		QyfwSendMailActivity reply = reply(longPress(inbox, today, 1));
		assertEquals("厦门市示例贸易有限公司", text(reply, R.id.qyfwReceiverValue));
		// This click turns saving to the sent box off for this reply only.
		reply.findViewById(R.id.saveToSendBox).performClick();
		reply.findViewById(R.id.qyfwSendButton).performClick();
		waitFor(reply::isFinishing);
		assertEquals("发送成功！", toast());
		// 发件箱原有1封, 加上回复税务局时存入的一份
		assertEquals("(0/2)", row(folders().findViewById(R.id.qyfwShowFolder), 2).get("COUNT"));
	}

	/** 写邮件页面中点草稿的附件：下载、写入并打开(不再ClassCastException)；发出后草稿箱为空 */
	@Test
	public void draftAttachmentOpensOnTheComposeScreenAndTheDraftIsSent() throws Exception {
		QyfwMailListActivity drafts = openFolder(folders(), 3);
		QyfwShowMailActivity draft = longPress(drafts, drafts.findViewById(R.id.qyfwEarlierMailList), 0);
		draft.findViewById(R.id.edit).performClick();
		QyfwSendMailActivity compose = follow(draft);
		// On the compose screen, the header shows the folder the draft came from.
		assertEquals("草稿箱", text(compose, R.id.headTitleName));
		assertEquals("合同草稿", text(compose, R.id.titleEditText));
		assertEquals("<2000000001>厦门市示例贸易有限公司", text(compose, R.id.qyfwReceiverValue));
		assertEquals("合同.txt", text(compose, R.id.qyfwFileValue1));

		// 缓存目录由应用启动时建立
		new File(ComponentUtil.getSdcardPath(), "xmdspmpmobile/cache").mkdirs();
		compose.findViewById(R.id.qyfwFile1).performClick();
		// Here the confirmation is an AlertDialog's positive button, not a TipDialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] view = new Intent[1];
		waitFor(() -> (view[0] = shadowOf(compose).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		assertEquals("甲方: 示例单位T\n乙方: 厦门市示例贸易有限公司\n",
				new String(Files.readAllBytes(new File(view[0].getData().getPath()).toPath()), StandardCharsets.UTF_8));

		compose.findViewById(R.id.qyfwSendButton).performClick();
		waitFor(compose::isFinishing);
		assertEquals("发送成功！", toast());
		// Once the draft is sent, the drafts folder's COUNT is an empty string.
		assertEquals("", row(folders().findViewById(R.id.qyfwShowFolder), 3).get("COUNT"));
	}

	/** 从企业服务的入口页进入邮箱，等文件夹列表显示 */
	private QyfwFolderListActivity folders() throws Exception {
		// The entry screen's login button opens the folder list, whose adapter is set only after
		// the folder request returns.
		QyfwLoginActivity login = Robolectric.buildActivity(QyfwLoginActivity.class).setup().get();
		login.findViewById(R.id.qyfwLoginButton).performClick();
		QyfwFolderListActivity folders = follow(login);
		ListView list = folders.findViewById(R.id.qyfwShowFolder);
		waitFor(() -> list.getAdapter() != null);
		return folders;
	}

	private QyfwMailListActivity openFolder(QyfwFolderListActivity folders, int position) throws Exception {
		click(folders.findViewById(R.id.qyfwShowFolder), position);
		return follow(folders);
	}

	private QyfwShowMailActivity longPress(Activity from, ListView list, int position) throws Exception {
		// Calls the long-click listener directly with a null view, so the listener works from the
		// position alone.
		list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
		return follow(from);
	}

	private QyfwSendMailActivity reply(QyfwShowMailActivity mail) throws Exception {
		mail.findViewById(R.id.qyfwReply).performClick();
		return follow(mail);
	}

	/** 选附件: 文件选择器返回所选的 Uri */
	private static void attach(QyfwSendMailActivity compose, Uri uri) {
		compose.findViewById(R.id.qyfwAddFile1).performClick();
		// The next started Intent is the file chooser; receiveResult answers it with RESULT_OK and
		// the Uri as its data.
		shadowOf(compose).receiveResult(shadowOf(compose).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(uri));
	}

	/** 文档提供者: 名称和大小由查询给出 (缓存目录中同名的文件), 内容由测试登记 */
	public static class Documents extends ContentProvider {
		/**
		 * Maps a document Uri to the cache-directory file named like the last segment of the Uri's
		 * path.
		 */
		private File file(Uri uri) {
			return new File(getContext().getCacheDir(), new File(uri.getPath()).getName());
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query gets one row of display name and size; File.length() gives 0 when the
			// file does not exist.
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
			cursor.addRow(new Object[] { file(uri).getName(), file(uri).length() });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returns true because the provider needs no setup.
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** 通讯录选一个联系人并确定 */
	private void pick(QyfwSendMailActivity compose, int button, int contact) throws Exception {
		// The current latest dialog is kept so the wait can detect the newly shown address-book
		// dialog.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		compose.findViewById(button).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// clickOnItem checks the contact, and the positive button confirms it.
		shadowOf(dialog).clickOnItem(contact);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 子页面关闭后把它的结果交回打开它的页面 */
	private static void returnTo(Activity parent, Activity child) {
		// Passes the child's result code and result Intent to the parent's onActivityResult.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** 等待页面启动下一个页面，并像系统一样创建它 (Intent 经 Parcel 打包，新页面得到附加数据的副本) */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T follow(Activity from) throws Exception {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		// The target class must be loadable by name from the test's class path.
		Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
		// Writing the Intent into a Parcel and reading it back gives the new screen copies of the
		// extras, not the caller's objects.
		Parcel parcel = Parcel.obtain();
		next[0].writeToParcel(parcel, 0);
		// Rewinds the parcel to its start before reading.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(type, copy).setup().get();
	}

	private static void click(ListView list, int position) {
		// The view is null, so the item listener must rely on the position alone.
		list.performItemClick(null, position, position);
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> row(ListView list, int position) {
		// Each row is a map from column name to value.
		return (Map<String, Object>) list.getAdapter().getItem(position);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** 最后显示的提示框(TipDialog)的内容 */
	private static String tip() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Returns null when the latest dialog is not a TipDialog, for example an AlertDialog.
		return dialog instanceof TipDialog ? ((TextView) dialog.findViewById(R.id.tipMessage)).getText().toString() : null;
	}

}
