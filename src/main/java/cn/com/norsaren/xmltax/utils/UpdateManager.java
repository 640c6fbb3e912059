/*
 * Checks a remote version list for a newer Android build and, if one exists, offers it, downloads
 * the APK to external storage and launches the installer. checkUpdateInfo fetches and parses the
 * list on a background thread, stores the result in fields, then posts to mHandler, whose thread
 * compares versions and shows the notice dialog. Accepting starts a download thread, which writes
 * progress to a shared field and posts messages that update the progress bar and finally start
 * installation. A forced update, flagged by the server, removes the cancel buttons and makes both
 * dialogs non-cancelable.
 */
package cn.com.norsaren.xmltax.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.dialog.TipDialog;
import cn.com.norsaren.xmltax.progress.RoundProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * 
 * <p>
 * Description:检查客户端是否升级，如果需要，启动客户端更新流程
 * </p>
 * 
 */
public class UpdateManager {

	/**
	 * Message codes for mHandler: progress tick, download finished, and version check done.
	 */
	private static final int DOWN_UPDATE = 1;

	private static final int DOWN_OVER = 2;

	private static final int UPDATE_CHECKCOMPLETED = 0;
	
	private Context mContext;
	/**
	 * Set by the download dialog's cancel button and polled by the download loop after each chunk;
	 * once set, the loop stops writing and installation is skipped.
	 */
	private boolean interceptFlag = false;

	private RoundProgressBar mProgress;

	private String newVersion;
	
	private String curVersion;

	/**
	 * Percentage written by the download thread and read by mHandler for the progress bar.
	 */
	private int progress;

	/**
	 * Server flag where "Y" in any letter case marks a forced update; the default "N" keeps the
	 * update optional.
	 */
	private String sfqzUpdateApplication = "N";

	private String verDescString = "";

	private String apkUrl;
	
	/**
	 * When false, as for a user-triggered check, checkIsUpdate also reports the "already latest"
	 * and network-failure cases with a toast; automatic checks stay silent then.
	 */
	private boolean isAutoUpdate = true;

	private TipDialog noticeDialog;
	private Dialog downloadDialog;
	
	private Thread downLoadThread;
	
	private int curVersionCode;
	private int newVersionCode; 

	/**
	 * 初始化
	 * 
	 * @param context
	 */
	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 获取当前版本信息
	 * 
	 */
	private void getCurVersion() {
		try {
			PackageInfo packageInfo = mContext
					.getPackageManager()
					.getPackageInfo(mContext.getPackageName(), 0);
			curVersion = packageInfo.versionName;
			curVersionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("XMDSPMPMOBILE", e.getMessage());
			// When the package lookup fails, the version name "3.1" and Constants.CUR_VERSION_CODE
			// are used instead.
			curVersion = "3.1";
			curVersionCode = Constants.CUR_VERSION_CODE;
		}
	}

	/**
	 * 检查新版本信息
	 * 
	 */
	public void checkUpdateInfo() {
		// The installed version is read on the caller's thread before the network thread starts,
		// so both values exist when the result is compared.
		getCurVersion();

		new Thread() {
			@Override
			public void run() {
				String verjson = null;
				try {
					RemoteConnection remote = new RemoteConnection();
					remote.setMethod(RemoteConnection.METHOD_GET);
					remote.setUrl(Constants.CHECK_APPLICATION_UPDATE_URL);
					remote.remote();
					verjson = (String) remote.getResData();

					Log.e("XMDSPMPMOBILE",
							"UpdateManager execute function checkUpdateInfo get [verjson] value:"
									+ verjson);

					// Expects a JSON array of platform entries; a null or malformed reply throws
					// into the catch and leaves newVersion null.
					JSONArray array = new JSONArray(verjson);

					for (int i = 0; i < array.length(); i++) {

						JSONObject jsonObj = array.getJSONObject(i);

						// Each entry whose LX equals "Android" overwrites the fields, so with
						// duplicates the last one wins.
						if (jsonObj.getString("LX").equals("Android")) {
							newVersion = jsonObj.getString("VER");
							newVersionCode = jsonObj.getInt("VERCODE");
							sfqzUpdateApplication = jsonObj.getString("SF_QZ");
							verDescString = jsonObj.getString("BBTSXX");
							apkUrl = jsonObj.getString("DOWNLOAD_URL");

							Log.e("XMDSPMPMOBILE",
									"UpdateManager execute function checkUpdateInfo newVersion:"
											+ newVersion
											+ " sfqzUpdateApplication:"
											+ sfqzUpdateApplication
											+ " verDescString:" + verDescString);

						}
					}
				} catch (Exception e) {
					Log.e("XMDSPMPMOBILE",
							"UpdateManager execute function checkUpdateInfo error errormessage:"
									+ e.getMessage());
				}
				// Posted whether or not the fetch succeeded, so checkIsUpdate always runs on the
				// handler's thread, where it can show dialogs and toasts.
				mHandler.sendEmptyMessage(UPDATE_CHECKCOMPLETED);
			}
		}.start();
	}

	/**
	 * 检测客户端版本是否允许升级更新
	 */
	private void checkIsUpdate() {
		// A null version means the check failed. String compareTo is lexicographic, e.g. "3.1"
		// against "3.2" is negative and prompts; if the names do not order that way, a larger
		// server version code still prompts.
		if(curVersion != null && newVersion != null){
			// x.compareTo(y)，如果x>y，返回正数；两者相等，返回0；如果x<y，返回负数。
			if (curVersion.compareTo(newVersion) < 0) {
				showNoticeDialog();
			} else if(newVersionCode > curVersionCode){
				showNoticeDialog();
			} else if(!this.getIsAutoUpdate()){
				Toast.makeText(mContext, R.string.update_tip_current_new,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			if(!this.getIsAutoUpdate()){
				Toast.makeText(mContext, R.string.update_tip_network_error,
						Toast.LENGTH_SHORT).show();
			}
		}
		
	}

	/**
	 * 版本更新提示框
	 */
	private void showNoticeDialog() {
		TipDialog.Builder builder = new TipDialog.Builder(mContext);
		builder.setTitle(R.string.update_dialog_title);
		builder.setMessage(verDescString);

		builder.setPositiveButton(R.string.update_dialog_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Log.e("XMDSPMPMOBILE",
								"UpdateManager showNoticeDialog setPositiveButton");
						dialog.dismiss();
						showDownloadDialog();
					}
				});
		
		// The cancel button exists only for optional updates.
		if(!sfqzUpdateApplication.equalsIgnoreCase("Y")){
			builder.setNegativeButton(R.string.update_dialog_cancle,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.e("XMDSPMPMOBILE",
									"UpdateManager showNoticeDialog setNegativeButton");
							dialog.dismiss();
						}
					});
		}
		
		noticeDialog = builder.create();
		if(sfqzUpdateApplication.equalsIgnoreCase("Y")){
			noticeDialog.setCancelable(false);
		}
		noticeDialog.show();
	}

	/**
	 * 显示更新文件下载对话框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.update_dialog_title);

		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progressbar_update_progressbar,
				null);
		mProgress = (RoundProgressBar) v.findViewById(R.id.updateRoundProgressBar);
		builder.setView(v);

		if(!sfqzUpdateApplication.equalsIgnoreCase("Y")){
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Cancelling mid-download sets the flag that the download loop checks after
					// its next chunk.
					interceptFlag = true;
				}
			});
		}

		downloadDialog = builder.create();
		
		if(sfqzUpdateApplication.equalsIgnoreCase("Y")){
			downloadDialog.setCancelable(false);
		}
		
		downloadDialog.show();

		downloadApk();
	}

	// 处理更新文件下载事件
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();

				// The file goes to <external storage>/xmdspmpmobile/update/xmdsltax.apk;
				// installApk rebuilds the same path, so the two must change together.
				File externalRoot = Environment.getExternalStorageDirectory();
				File fileDir = new File(externalRoot, "/xmdspmpmobile/update");
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}

				File apkFile = new File(fileDir, "/xmdsltax.apk");

				// Any earlier APK is deleted, and a fresh empty file is created before writing.
				if (apkFile.exists()) {
					apkFile.delete();
				}
				apkFile.createNewFile();

				FileOutputStream fos = new FileOutputStream(apkFile);

				// getContentLength returns -1 when the server sends no length.
				long countLength = conn.getContentLength();
				int length = 0;
				byte buffer[] = new byte[4 * 1024];
				int count;
				do {
					count = is.read(buffer);
					if (count == -1)
						break;
					fos.write(buffer, 0, count);
					length += count;
					// The cast to float avoids integer division, e.g. 2048 of 8192 bytes gives 25.
					progress = (int) (((float) length / countLength) * 100);
					mHandler.sendEmptyMessage(DOWN_UPDATE);
				} while (!interceptFlag);

				// A cancelled download does not trigger installation.
				if (!interceptFlag) mHandler.sendEmptyMessage(DOWN_OVER);
				fos.close();
				is.close();
				conn.disconnect();

			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The dialog is dismissed in every outcome, including errors.
				downloadDialog.dismiss();
			}
		}
	};

	/**
	 * 下载安装包
	 */
	private void downloadApk() {
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装包安装
	 */
	private void installApk() {

		File externalRoot = Environment.getExternalStorageDirectory();
		File fileDir = new File(externalRoot, "/xmdspmpmobile/update");
		File apkFile = new File(fileDir, "/xmdsltax.apk");
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
	}

	/**
	 * Created with the no-argument constructor while UpdateManager is constructed, so it binds to
	 * that thread's Looper; the object must be built on a thread that has one, such as the UI
	 * thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_CHECKCOMPLETED:
				checkIsUpdate();
				break;
			case DOWN_UPDATE:
				// mProgress is set in showDownloadDialog, which runs before the download thread
				// starts and so before any progress message.
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			}
		}
	};
	
	public boolean getIsAutoUpdate(){
		return this.isAutoUpdate;
	}
	
	public void setAutoUpdate(boolean isAutoUpdate){
		this.isAutoUpdate = isAutoUpdate;
	}
}
