/*
 * Drives app start-up from the launcher intent through SplashScreenActivity. The first launch of
 * this version goes to LaunchPageActivity, whose five pages lead to MainActivity; a launch already
 * recorded goes straight to MainActivity. Pressing back during the splash opens nothing, and with
 * no active network the splash stays open with a tip dialog. Robolectric does not start activities
 * by itself, so each test builds the next activity from the intent the previous one started.
 */
package cn.com.norsaren.xmltax;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.LaunchInfoManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动: 闪屏页检查网络, 本版本第一次启动时向服务记录首次进入并显示引导页, 之后直接进入首页
 */
public class StartTest extends ServiceTestSupport {

	/**
	 * Application context used for the package manager, the connectivity service and the
	 * launch_info preferences.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	/** 从桌面图标启动, 闪屏页2秒后启动的页面 */
	private Intent launch(Activity[] splash) {
		// splash is an out-parameter: slot 0 receives the splash activity so callers can check
		// whether it finished.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		splash[0] = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
		// Advances the main looper's clock by the 2000 ms splash delay, which runs the delayed
		// start; getNextStartedActivity then returns null if nothing was started.
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
		return shadowOf(splash[0]).getNextStartedActivity();
	}

	@Test
	public void firstLaunchLogsTheEntryAndItsLaunchPagesLeadToTheMainScreen() throws Exception {
		Activity[] splash = new Activity[1];
		Intent next = launch(splash);
		assertEquals(LaunchPageActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash[0].isFinishing());
		// 服务回答了首次进入的记录, 本版本才算启动过
		waitFor(() -> !LaunchInfoManager.isFirstLaunchWithCurrentVersion(splash[0]));

		Activity pages = Robolectric.buildActivity(LaunchPageActivity.class, next).setup().get();
		ViewGroup flow = pages.findViewById(R.id.launch_flow);
		// There are five launch pages; only the last one shows the go button, so the first and
		// fifth are checked.
		assertEquals(5, flow.getChildCount());
		assertEquals(View.GONE, flow.getChildAt(0).findViewById(R.id.lanchGo).getVisibility());
		View go = flow.getChildAt(4).findViewById(R.id.lanchGo);
		assertEquals(View.VISIBLE, go.getVisibility());
		// Clicking go starts MainActivity and finishes the launch pages, as asserted next.
		go.performClick();
		Intent main = shadowOf(pages).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(pages.isFinishing());
		Activity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// The main screen's pager holds four function pages.
		assertEquals(4, ((ViewPager) home.findViewById(R.id.mainFuncTableLayout)).getAdapter().getCount());
	}

	@Test
	public void laterLaunchGoesStraightToTheMainScreen() {
		Activity[] splash = new Activity[1];
		// Records this version as launched before the splash runs, so the splash skips the launch
		// pages.
		LaunchInfoManager.updateLaunchInfo(Robolectric.buildActivity(Activity.class).get(), true);
		Intent next = launch(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Together with the splash's own launch, the count stored under 3.1_launch_count reaches
		// 2.
		assertEquals(2, app.getSharedPreferences("launch_info", 0).getInt("3.1_launch_count", 0));
		Activity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ViewGroup page = (ViewGroup) ((ViewPager) home.findViewById(R.id.mainFuncTableLayout)).getChildAt(0);
		// Child 0 of the pager is its first page, and its first entry is checked by its text.
		assertEquals("地税微博", ((TextView) page.findViewById(R.id.mainText1)).getText().toString());
	}

	@Test
	public void backDuringTheSplashClosesItAndOpensNothing() {
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// 在运行主线程的消息之前按返回键: 主线程空闲时 Robolectric 把2秒的动画一次放完, 闪屏时间也就过了
		ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class, launcher)
				.create().start().resume();
		splash.get().onBackPressed();
		assertTrue(splash.get().isFinishing());
		// The activity is destroyed before the 2 s pass, so the check below shows that no delayed
		// start fires for a finished splash.
		splash.pause().stop().destroy();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}

	@Test
	public void withoutNetworkTheSplashShowsTheTipAndStays() {
		// A null active network makes the splash see the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Activity[] splash = new Activity[1];
		// With no network, nothing is started after 2 s and the splash stays open.
		assertNull(launch(splash));
		assertFalse(splash[0].isFinishing());
		Dialog tip = ShadowDialog.getLatestDialog();
		assertTrue(tip.isShowing());
		assertEquals(app.getString(R.string.splash_tip_dialog_message),
				((TextView) tip.findViewById(R.id.tipMessage)).getText().toString());
		// The positive button dismisses the tip.
		tip.findViewById(R.id.tipPositiveButton).performClick();
		assertFalse(tip.isShowing());
	}
}
