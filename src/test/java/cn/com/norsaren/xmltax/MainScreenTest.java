/*
 * Drives the home screen through Robolectric and checks what each user action starts. Every test
 * builds MainActivity fresh. Tab headers and grid icons are found by the titles they show, and
 * each started Intent is read from the activity shadow's queue. The notice test cancels the
 * screen's real timer by reflection and runs its task by hand, so the title rotation moves one
 * step at a time. The back-key test checks that a first press only warns and a second press
 * finishes both home and another open screen.
 */
package cn.com.norsaren.xmltax;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 首页: 功能区四页与页尾的入口 (ComponentUtil.start), 公告栏轮换, 两次返回退出
 */
public class MainScreenTest extends ServiceTestSupport {

	/**
	 * Rebuilt by openHome before every test, so no test sees another test's tab, started intents
	 * or timer.
	 */
	private MainActivity home;

	@Before
	public void openHome() {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Ids are looked up by name at run time so item() can build them from numbers, such as
	 * mainFuncNav2 or mainText5; getIdentifier returns 0 for a name that does not exist.
	 */
	private int id(String name) {
		return home.getResources().getIdentifier(name, "id", home.getPackageName());
	}

	/** 点选项卡 tab, 取该页上标题为 title 的图标 */
	private View item(int tab, String title) {
		// The tab switch may post work to the main looper, so the looper is idled before the pager
		// is read.
		home.findViewById(id("mainFuncNav" + tab)).performClick();
		shadowOf(getMainLooper()).idle();
		ViewPager pager = home.findViewById(R.id.mainFuncTableLayout);
		// Tab numbers start at 1 and pager pages at 0, so tab 3 must select page 2.
		assertEquals(tab - 1, pager.getCurrentItem());
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Each page holds up to eight icons, mainText1..8 paired with mainFuncItem1..8. The
			// title is matched on the label, but the clickable item view is returned. Every page
			// the pager has created is searched, not only the current one.
			for (int j = 1; j <= 8; j++) {
				View page = pager.getChildAt(i);
				if (title.equals(((TextView) page.findViewById(id("mainText" + j))).getText().toString())) {
					return page.findViewById(id("mainFuncItem" + j));
				}
			}
		}
		// Fails with the missing title as its message when no created page shows it.
		throw new AssertionError(title);
	}

	private Intent next() {
		// Takes the next Intent started by home and not yet taken, or null when there is none; the
		// tests use null to prove that a click started nothing.
		return shadowOf(home).getNextStartedActivity();
	}


	/**
	 * getDeclaredField searches only the object's own class, not its superclasses; a wrong name
	 * throws NoSuchFieldException.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	@Test
	public void gridAndFooterItemsStartTheirJobs() throws Exception {
		item(1, "地税微博").performClick();
		Intent web = next();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://weibo.com/123660592", web.getStringExtra("url"));
		assertEquals("地税微博", web.getStringExtra("title"));
		// 本站的网页在设置的服务器 (替代服务) 上
		item(1, "办税大厅").performClick();
		// Built from service.httpBase so the expected address follows whichever port the running
		// service uses.
		assertEquals(service.httpBase() + "/bsdt/list.html", next().getStringExtra("url"));

		item(1, "拨打12366").performClick();
		// The dial entry starts ACTION_DIAL with a tel: URI and no component.
		Intent dial = next();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:059212366", dial.getDataString());

		// 其他应用: 未安装时提示, 安装后打开它
		View weixin = item(1, "地税微信");
		weixin.performClick();
		// While no launcher entry exists for the package, the click starts nothing and shows a
		// toast instead.
		assertNull(next());
		assertEquals("未安装该应用！", toast());
		// Registers a launcher activity for the package with the shadow package manager, so the
		// same click now resolves the package and starts that activity.
		ResolveInfo launcher = new ResolveInfo();
		launcher.activityInfo = new ActivityInfo();
		launcher.activityInfo.packageName = "com.tencent.mm";
		launcher.activityInfo.name = "com.tencent.mm.ui.LauncherUI";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
				.addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.tencent.mm"), launcher);
		weixin.performClick();
		assertEquals("com.tencent.mm.ui.LauncherUI", next().getComponent().getClassName());

		item(3, "企业服务").performClick();
		assertEquals(QyfwLoginActivity.class.getName(), next().getComponent().getClassName());
		// The selection marker follows the tab: after tab 3 is used, its marker is visible and tab
		// 1's is hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.mainFuncNavSelecct3).getVisibility());
		assertEquals(View.INVISIBLE, home.findViewById(R.id.mainFuncNavSelecct1).getVisibility());

		// Footer quick-nav entries start their screens directly, without changing tab.
		home.findViewById(R.id.mainQucikNav4).performClick();
		assertEquals(SystemSetActivity.class.getName(), next().getComponent().getClassName());
		home.findViewById(R.id.mainQucikNav3).performClick();
		assertEquals("全站搜索", next().getStringExtra("title"));
	}

	@Test
	public void noticeTitlesRotateAndATapOpensTheNoticeShown() throws Exception {
		// 计时器是java.util.Timer (每4秒): 停下它, 由测试执行它的任务
		((Timer) field(home, "newsTimer")).cancel();
		// The task object stays reachable after the timer is cancelled; each run() is one rotation
		// step on the test thread.
		TimerTask tick = (TimerTask) field(home, "newsTimerTask");
		TextView bar = home.findViewById(R.id.mainNoticeAlertMsg);
		// Three stored notices in shared preferences show that the notice list has been fetched.
		waitFor(() -> home.getSharedPreferences("main_notification_news", 0).getInt("news_count", 0) == 3);
		// 第一次切换前点击不打开
		bar.performClick();
		// Before the first tick no notice is current, so a tap starts nothing.
		assertNull(next());

		JSONArray news = new JSONObject(service.doc("notification.json")).getJSONArray("messages");
		// Four ticks show items 0, 1 and 2 and then wrap back to 0: the index cycles modulo the
		// three notices.
		for (int i : new int[] { 0, 1, 2, 0 }) {
			tick.run();
			// Idling after each tick lets any text update posted to the main looper land before
			// the bar is read.
			shadowOf(getMainLooper()).idle();
			assertEquals(news.getJSONObject(i).getString("title"), bar.getText().toString());
		}
		// After the wrap the bar shows notice 0, so the tap opens notice 0's address.
		bar.performClick();
		Intent page = next();
		assertEquals(news.getJSONObject(0).getString("url"), page.getStringExtra("url"));
		assertEquals(home.getString(R.string.main_noti_title), page.getStringExtra("title"));
	}

	@Test
	public void backTwiceClosesEveryScreen() {
		// Built before the back presses so there is a second open screen; its finishing shows that
		// the exit closes more than home.
		Activity settings = Robolectric.buildActivity(SystemSetActivity.class).setup().get();
		// A full down and up pair is the first press and only shows the exit hint.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(home.getString(R.string.main_tip_application_exit), toast());
		assertFalse(home.isFinishing());
		// For the second press a single ACTION_DOWN is enough to finish.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
		assertTrue(settings.isFinishing());
	}
}
