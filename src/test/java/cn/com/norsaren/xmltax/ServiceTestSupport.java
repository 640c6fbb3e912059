/*
 * Base class for the Robolectric tests: before each test it starts a TaxService and routes the
 * JVM's plain HTTP through it with proxy properties. It also writes the service URLs into the
 * app's preferences, reloads the app config from them and logs out of both login states. After
 * each test it stops the service. Subclasses read `service` for its addresses and use onDevice,
 * toast and waitFor to open pages, read tips and wait on background requests.
 */
package cn.com.norsaren.xmltax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.utils.GlobalConfig;

import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import taxservice.TaxService;

/**
 * 各功能测试的基类：每个测试在本机空闲端口上启动替代的税务局服务 (stubs/taxservice)，
 * 并像用户的设置一样把应用指向它：SharedPreferences global_config 与 app_info/app_config_url，
 * 固定地址 www.config-host.example 经 JVM 的 http 代理设置，信任库由 surefire 的 argLine 给出。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServiceTestSupport {

	protected TaxService service;

	@Before
	public void startService() throws Exception {
		// Started first because the proxy port, URL map and config URL written below all come from
		// this running instance.
		service = TaxService.start();
		// JVM-wide proxy properties, so plain HTTP requests made with the JDK's URL classes go to
		// the stub's HTTP port; they are set before anything is requested.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(service.httpPort()));
		Context app = RuntimeEnvironment.getApplication();
		SharedPreferences.Editor urls = app.getSharedPreferences("global_config", 0).edit();
		for (Map.Entry<String, String> url : service.serviceUrls().entrySet()) {
			urls.putString(url.getKey(), url.getValue());
		}
		// commit() writes synchronously, so the values are stored before initAppConfigFromLocal
		// reads them a few lines below.
		urls.commit();
		app.getSharedPreferences("app_info", 0).edit()
				.putString("app_config_url", service.appConfigUrl()).commit();
		// 应用启动时从设置读入服务地址 (同闪屏页的 GlobalConfig.init)
		GlobalConfig.initAppConfigFromLocal(Robolectric.buildActivity(Activity.class).get());
		// Both logins are cleared so each test starts logged out, whatever an earlier test did.
		GrfwLoginInfo.logout();
		NsrxxLoginInfo.logout();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** 像在设备上一样打开页面: 触摸模式下, 窗口得到焦点并完成首次布局 (首次布局会给页面一个初始焦点) */
	protected static <T extends Activity> T onDevice(Class<T> page, Intent intent) {
		// Touch mode is set before the activity is built, so its first layout runs in touch mode
		// as on a device.
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		return Robolectric.buildActivity(page, intent).setup().windowFocusChanged(true).get();
	}

	/** 最近一次 ToastCustom 提示的文字 (没有时为 null) */
	protected static String toast() {
		Toast toast = ShadowToast.getLatestToast();
		// The text is read from the tvForToast view inside the toast's own view, so a toast
		// without that view fails here with an exception instead of returning null.
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tvForToast)).getText().toString();
	}

	/** 运行主线程的消息，等待后台的请求线程，直到条件成立 (最多10秒) */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Each pass first runs all queued main-looper messages, so results that request
			// threads post back are delivered before the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so a condition that becomes true
			// on the last pass still passes.
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("条件在10秒内未成立");
			}
			// The short sleep gives background request threads time to post before the next idle.
			Thread.sleep(20);
		}
	}
}
