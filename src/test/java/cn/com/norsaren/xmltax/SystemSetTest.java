/*
 * Tests the settings screen's five-row list: share sends a plain-text intent, feedback opens a
 * page on the stub's HTTP base, and version shows a dialog with the version name. A manual update
 * check reports either a failed request or that nothing newer exists, and exit finishes every open
 * activity. openSettings builds a fresh SystemSetActivity for each test after the base class has
 * started the service.
 */
package cn.com.norsaren.xmltax;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.Constants;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 系统设置: 版本更新 (手动检查), 分享, 意见反馈, 版本信息, 退出
 */
public class SystemSetTest extends ServiceTestSupport {

	private SystemSetActivity settings;

	@Before
	public void openSettings() {
		settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
	}

	/**
	 * Clicks a row by position (0 update, 1 share, 2 feedback, 3 version, 4 exit), then runs the
	 * main looper so the work the click posts completes.
	 */
	private void tap(int row) {
		ListView list = settings.findViewById(R.id.systemSetListView);
		shadowOf(list).performItemClick(row);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void shareFeedbackAndVersion() {
		ListView list = settings.findViewById(R.id.systemSetListView);
		assertEquals(5, list.getCount());
		// The fifth row, index 4, is the exit item.
		assertEquals(settings.getString(R.string.menu_exit), ((TextView) list.getChildAt(4)).getText().toString());

		tap(1);
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(settings.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));

		tap(2);
		Intent feedback = shadowOf(settings).getNextStartedActivity();
		assertEquals("意见反馈", feedback.getStringExtra("title"));
		// The feedback intent is built into a WebViewActivity to read the URL its WebView loads.
		Activity page = Robolectric.buildActivity(WebViewActivity.class, feedback).setup().get();
		assertEquals(service.httpBase() + "/about/yjfk.html",
				shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

		tap(3);
		assertEquals(settings.getString(R.string.soft_ver_str) + "3.1",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tipMessage)).getText().toString());
	}

	@Test
	public void aManualCheckSaysWhenThereIsNoAnswerOrNothingNewer() throws Exception {
		String url = Constants.CHECK_APPLICATION_UPDATE_URL;
		// The update URL is a public static field; pointing it at none.json gives a check the test
		// expects to end in the network-error tip.
		Constants.CHECK_APPLICATION_UPDATE_URL = url.replace("updateVersionAndroid.json", "none.json");
		tap(0);
		waitFor(() -> settings.getString(R.string.update_tip_network_error).equals(ShadowToast.getTextOfLatestToast()));
		Constants.CHECK_APPLICATION_UPDATE_URL = url;
		tap(0);
		// With the URL restored, the stub's answer is not newer than the installed version, so the
		// current-version tip is shown.
		waitFor(() -> settings.getString(R.string.update_tip_current_new).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void exitClosesEveryScreen() {
		// A MainActivity is opened first, so exit is seen to finish an activity other than the
		// settings screen.
		Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(4);
		assertTrue(home.isFinishing());
		assertTrue(settings.isFinishing());
	}
}
