/*
 * Robolectric tests of the app update flow. offer builds MainActivity and returns the TipDialog
 * notice; download clicks its positive button and returns the AlertDialog that must hold the round
 * progress bar. waitForInstaller checks that the started activity is an ACTION_VIEW of the saved
 * APK, whose bytes must equal those served under service.httpBase(). offer sets home, which the
 * other helpers and the reflective reads use, so it must run first in each test.
 */
package cn.com.norsaren.xmltax;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.dialog.TipDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Comparator;
import java.util.stream.Stream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 版本更新: 首页启动时检查, 有新版本时提示, 下载 (圆环进度条) 后打开安装程序; 强制更新不能取消; 取消下载
 */
public class UpdateTest extends ServiceTestSupport {

	private MainActivity home;
	/**
	 * Assigned inside the waitFor lambda, since a lambda cannot assign a local variable; it keeps
	 * the first started activity once that is non-null.
	 */
	private Intent installer;

	/** 启动首页, 直到提示新版本 */
	private Dialog offer() throws Exception {
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TipDialog);
		return ShadowDialog.getLatestDialog();
	}

	/** 提示框中点"立即更新", 返回下载框 */
	private AlertDialog download(Dialog notice) throws Exception {
		notice.findViewById(R.id.tipPositiveButton).performClick();
		AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(download.findViewById(R.id.updateRoundProgressBar));
		return download;
	}

	private void waitForInstaller() throws Exception {
		// getNextStartedActivity removes the intent it returns, so a later call in the same test
		// would not see the installer again.
		waitFor(() -> (installer = shadowOf(home).getNextStartedActivity()) != null);
		File apk = new File(Environment.getExternalStorageDirectory(), "xmdspmpmobile/update/xmdsltax.apk");
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Uri.fromFile(apk), installer.getData());
		// The saved APK must match, byte for byte, the file read back from the service, so a
		// truncated download fails here.
		try (InputStream served = new URL(service.httpBase() + "/static/mobileSoft/app/xmdsltax.apk").openStream()) {
			assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
		}
	}

	@Test
	public void aNewerVersionAtStartIsDownloadedAndHandedToTheInstaller() throws Exception {
		service.setOfferedVersion("3.2", 31);
		Dialog notice = offer();
		assertEquals("1. 修正若干问题\n2. 提升查询速度", ((TextView) notice.findViewById(R.id.tipMessage)).getText().toString());
		assertEquals(View.VISIBLE, notice.findViewById(R.id.tipNegativeButton).getVisibility());
		download(notice);
		waitForInstaller();
	}

	@Test
	public void theFirstDownloadMakesTheFoldersItIsSavedIn() throws Exception {
		service.setOfferedVersion("3.2", 31);
		Dialog notice = offer();
		// 启动时办税地图图片的下载建立了xmdspmpmobile: 等它完成后删去, 如同存储上还没有应用的目录
		SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("global_config", 0);
		waitFor(() -> config.getStringSet("bdMapLoadedPicIndexs", Collections.<String>emptySet()).contains("3"));
		try (Stream<Path> files = Files.walk(new File(Environment.getExternalStorageDirectory(), "xmdspmpmobile").toPath())) {
			// In natural order a child path sorts after its parent, so reversed order reaches each
			// folder only after its contents; File.delete on a non-empty folder just returns
			// false.
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		}
		download(notice);
		waitForInstaller();
	}

	@Test
	public void aForcedUpdateCannotBeCancelled() throws Exception {
		service.setOfferedVersion("3.1", 32);
		service.setOfferedForced(true);
		Dialog notice = offer();
		assertEquals(View.GONE, notice.findViewById(R.id.tipNegativeButton).getVisibility());
		assertFalse(shadowOf(notice).isCancelable());
		AlertDialog download = download(notice);
		assertEquals(View.GONE, download.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertFalse(shadowOf(download).isCancelable());
		waitForInstaller();
	}

	@Test
	public void aCancelledDownloadStopsAndOpensNoInstaller() throws Exception {
		service.setOfferedVersion("3.2", 32);
		// Downloads are held before the offer so the cancel click lands while the download is
		// still running; they are released afterwards so the download thread can end.
		service.holdDownloads(true);
		AlertDialog download = download(offer());
		download.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		service.holdDownloads(false);
		// mUpdateManager and then its downLoadThread are read by reflection; the join below waits
		// at most 10 seconds and, on timeout, returns without failing.
		Object manager = field(home, "mUpdateManager");
		((Thread) field(manager, "downLoadThread")).join(10000);
		// Runs anything the download thread posted to the main looper before it ended, so the
		// checks below see its final effect.
		shadowOf(getMainLooper()).idle();
		assertFalse(download.isShowing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	private static Object field(Object owner, String name) throws Exception {
		// getDeclaredField looks only at the runtime class itself, not its superclasses, and
		// throws NoSuchFieldException if the name is absent.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
