/*
 * Drives a full app start under Robolectric against the test service set up by ServiceTestSupport.
 * It opens the launcher activity, advances the main looper past the splash delay, then follows
 * each started activity in turn, pressing the enter button when the guide pages appear. On the
 * main screen it waits until the carousel shows the downloaded pictures and the notice text is
 * filled in, then prints the visible texts and saves a PNG. The current field holds the controller
 * of the screen in front, so follow can tear down the screen it replaces.
 */
package cn.com.norsaren.xmltax;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.widget.viewflow.ViewFlow;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动应用 (README 的 Start): 替代的税务局服务已在本机空闲端口上运行, 设置已指向它 (ServiceTestSupport),
 * 从桌面图标的 Intent 打开应用, 经过闪屏页的2秒, 像 Android 一样依次打开被启动的页面; 引导页上按"进入"按钮;
 * 等首页的后台配置 (app_config.json, 轮播图片) 与公告到达后, 打印显示的页面 (页面类与可见文字),
 * 并把它画成 target/start-screen.png. 名字不以 Test 结尾, mvn test 不会自己运行它:
 * mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ServiceTestSupport {

	/**
	 * The controller of the activity in front; each open call replaces it.
	 */
	private ActivityController<? extends Activity> current;

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		System.out.println("替代的税务局服务: " + service.httpBase() + " , " + service.httpsBase());
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = open(launcher);
		show(screen, null);
		// 闪屏页 2 秒后打开下一页
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
		// If nothing was started, follow returns the same screen.
		screen = follow(screen);
		if (screen instanceof LaunchPageActivity) {
			// 本版本第一次启动: 引导页, 翻到最后一页, 按"进入"
			ViewFlow flow = (ViewFlow) screen.findViewById(R.id.launch_flow);
			// setSelection jumps to the last page without animation; that is the only page where
			// the adapter shows the enter button.
			flow.setSelection(flow.getAdapter().getCount() - 1);
			shadowOf(getMainLooper()).idle();
			show(screen, "target/start-launch.png");
			// getSelectedView is the last page's child here, so lanchGo is the visible button.
			View go = flow.getSelectedView().findViewById(R.id.lanchGo);
			System.out.println("按下: " + ((TextView) go).getText());
			go.performClick();
			screen = follow(screen);
		}
		if (screen instanceof MainActivity) {
			// 等后台配置的轮播图片与公告
			final Activity main = screen;
			// Both conditions must hold: the carousel shows the exact downloaded Bitmaps, and the
			// notice view has text.
			waitFor(() -> showsServicePictures(main)
					&& ((TextView) main.findViewById(R.id.mainNoticeAlertMsg)).getText().length() > 0);
			shadowOf(getMainLooper()).idle();
			System.out.println("轮播图片 (服务的 main_img_urls): " + String.join(" ", Constants.MAIN_PIC_LOCATION));
		}
		show(screen, "target/start-screen.png");
	}

	/** 轮播显示的是从服务下载的图片 */
	private static boolean showsServicePictures(Activity main) {
		// Stays null until the configuration download has produced pictures.
		Bitmap[] pictures = Constants.MAIN_PIC_BITMAP;
		ViewGroup flow = (ViewGroup) main.findViewById(R.id.viewflow);
		if (pictures == null || flow.getChildCount() != pictures.length) {
			return false;
		}
		Drawable first = ((ImageView) flow.getChildAt(0).findViewById(R.id.imgView)).getDrawable();
		// Compares by identity: the first page must show the very Bitmap held in Constants, not a
		// built-in drawable.
		return first instanceof BitmapDrawable && ((BitmapDrawable) first).getBitmap() == pictures[0];
	}

	private Activity open(Intent intent) throws ClassNotFoundException {
		// The intent must name its component explicitly, because the activity class is loaded by
		// that name.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume and makes it visible; idling
		// then runs whatever those steps posted.
		current = Robolectric.buildActivity(type, intent).setup();
		shadowOf(getMainLooper()).idle();
		return current.get();
	}

	/** 打开上一页启动的页面; 上一页已 finish 时把它关掉 */
	private Activity follow(Activity previous) throws ClassNotFoundException {
		// Takes the next intent the previous activity started and removes it from the shadow's
		// queue.
		Intent next = shadowOf(previous).getNextStartedActivity();
		if (next == null) {
			return previous;
		}
		ActivityController<? extends Activity> before = current;
		Activity screen = open(next);
		// Only a finishing predecessor is paused, stopped and destroyed; one that is still open is
		// left as it is.
		if (previous.isFinishing()) {
			before.pause().stop().destroy();
		}
		return screen;
	}

	/** 打印页面类与可见文字 (含显示着的对话框), 并保存为 PNG */
	private static void show(Activity screen, String png) throws Exception {
		View decor = screen.getWindow().getDecorView();
		List<String> texts = new ArrayList<String>();
		collectTexts(decor, texts);
		// Only the most recent dialog is checked.
		Dialog dialog = ShadowDialog.getLatestDialog();
		boolean dialogShown = dialog != null && dialog.isShowing();
		if (dialogShown) {
			collectTexts(dialog.getWindow().getDecorView(), texts);
		}
		System.out.println("页面: " + screen.getClass().getName() + (dialogShown ? " (对话框)" : ""));
		System.out.println("  文字: " + String.join(" | ", texts));
		if (png == null) {
			return;
		}
		// The decor must already be laid out, because createBitmap rejects a zero width or height.
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialogShown) {
			View dialogView = dialog.getWindow().getDecorView();
			// Dims the page with half-transparent black, then draws the dialog centred on top of
			// it.
			canvas.drawARGB(0x80, 0, 0, 0);
			canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
			dialogView.draw(canvas);
		}
		File file = new File(png);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("  画面: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
	}

	private static void collectTexts(View view, List<String> texts) {
		// Hidden views and views wholly off screen are skipped together with all their children.
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// Empty texts are left out of the list.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
