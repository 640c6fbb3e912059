/*
 * Bridge object exposed to JavaScript in a WebView, letting page scripts show progress boxes,
 * toasts and alerts, open the system browser, the map or downloaded files, check login state and
 * save Base64 files. It holds the hosting Activity for UI and activity launches and the WebView
 * for calling back into the page through loadUrl with javascript: URLs. The map entry point keeps
 * the service-hall list in a static field of Constants, fetching it only while that field is null.
 */
package cn.com.norsaren.xmltax.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.norsaren.xmltax.BaiduMapActivity;
import cn.com.norsaren.xmltax.NsrxxLoginActivity;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.result.ResultProcessorExt;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class JavaScriptOperation {

	/**
	 * Target of every page callback made from dialog listeners and posted Runnables.
	 */
	private WebView webView;
	private Activity activity;

	public JavaScriptOperation(Activity activity, WebView webView) {
		this.webView = webView;
		this.activity = activity;
	}

	/**
	 * 功能描述：显示进度框架
	 * 
	 * @param cancelable 是否可用取消
	 */
	@JavascriptInterface
	public void startProgressDialog(boolean cancelable) {
		// 如果可取消
		if (cancelable) {
			// 添加取消监听器
			ComponentUtil.startProgressDialog(activity,
					new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							// Posted to the WebView so the page callback runs on the WebView's
							// thread rather than directly inside the cancel listener.
							webView.post(new Runnable() {
								@Override
								public void run() {
									// Tells the page the user cancelled by calling pmp.appHandler
									// with code '01' and a null argument.
									webView.loadUrl("javascript:pmp.appHandler('01',null)");
								}
							});
						}
					});
		} else {
			// 不可用取消
			ComponentUtil.startProgressDialog(activity, cancelable);
		}
	}

	/**
	 * 功能描述：显示进度框架
	 * 
	 * @param listener 取消监听器
	 */
	public void startProgressDialog(DialogInterface.OnCancelListener listener) {
		// Not annotated, so only native code can call this overload; scripts can reach only the
		// boolean one.
		ComponentUtil.startProgressDialog(activity, listener);
	}

	/**
	 * 功能描述：停止进度框
	 */
	@JavascriptInterface
	public void stopProgressDialog() {
		ComponentUtil.stopProgressDialog(activity);
	}

	/**
	 * 功能描述：页面显示提示信息
	 */
	@JavascriptInterface
	public void showTips(String tips) {
		ToastCustom.showCustomToast(activity, tips);
	}

	/**
	 * 功能描述：调用系统浏览器打开URL
	 */
	@JavascriptInterface
	public void openSystemBrowser(String url) {
		ComponentUtil.openUrlBySystemBrowser(activity, url);
	}

	/**
	 * 功能描述：打开百度地图
	 */
	@JavascriptInterface
	public void openBDMap(final String index) {
		// 判断便捷服务厅是否存在
		if (Constants.BSDT_QJFWT_DATA == null) {
			// 通过处理器
			CommonViewHandler handler = new CommonViewHandler(activity);
			// While the cache is null, the list is fetched from PMP_BSDT_DATA_URL; this processor
			// stores the JSON in the static field, so later calls take the else branch and open
			// the map at once.
			handler.setProcessor(new ResultProcessorExt(){

				@Override
				public void processWithJsonResult(JSONObject json) {
					// 保存办事服务厅列表
					Constants.BSDT_QJFWT_DATA = json;
					// 设置intent参数，打开百度地图
					Intent data = new Intent();
					// The page-supplied index reaches BaiduMapActivity unchanged under the key
					// "index".
					data.putExtra("index", index);
					data.setClass(activity, BaiduMapActivity.class);
					// 打开百度地图
					activity.startActivity(data);
				}
				
			});
			HandlerThread thread = new HandlerThread(activity, handler, HandlerThread.ACTION_TYPE_SERVER_COMMON, 14);
			thread.setUrl(Constants.PMP_BSDT_DATA_URL);
			thread.start();
		} else {
			// 设置intent参数，打开百度地图
			Intent data = new Intent();
			data.putExtra("index", index);
			data.setClass(activity, BaiduMapActivity.class);
			// 打开百度地图
			activity.startActivity(data);
		}
	}

	/**
	 * 功能描述：页面显示Alert dialog框
	 */
	@JavascriptInterface
	public void showAlertDialog(final String title, final String message,
			final String positiveTitle, final String backFtn) {
		// Title, message and positive-button label are passed in that order.
		String[] texts = { title, message, positiveTitle };
		ComponentUtil.showDialog(activity, 1, texts, new ComponentUtil.DialogBtnClickListener() {
			// 此处没有判断用户点击的是确认按钮还是取消按钮，只响应回调函数
			@Override
			public void onClick(int which) {
				// 回调javascript
				if (backFtn.startsWith("javascript:")) {
					// Any button triggers this, but only strings beginning with "javascript:" are
					// loaded, so a plain URL given as backFtn is ignored.
					webView.loadUrl(backFtn);
				}
			}
		});
	}

	/**
	 * 功能描述：从javascript中回退页面
	 */
	@JavascriptInterface
	public void goBack() {
		webView.goBack();
	}

	/**
	 * 功能描述：调用纳税人信息包中的确认js代码
	 * 
	 * @param method
	 *            需要调用的方法 1 判定是否登录，未登录则先去登录
	 * @param result
	 *            需要接管返回值
	 * @param js
	 *            下一步调用的js
	 */
	@JavascriptInterface
	public void doNsrxxAction(int method, String result, String js) {
		// Only method 1 has behavior; any other value does nothing.
		switch (method) {
		case 1:
			// 判定是否登录成功
			if (NsrxxLoginInfo.getInstance().isAccess()) {
				// js的方法体
				String tmpJs = "";
				// 将dltxid传递回web界面
				tmpJs += result + ".dltxid=\""
						+ NsrxxLoginInfo.getInstance().getDLTXID() + "\";";
				// 将xyxh传递回web界面
				tmpJs += result + ".xyxh=\""
						+ NsrxxLoginInfo.getInstance().getXYXH() + "\";";
				// Example: result "obj" and js "next()" load
				// javascript:obj.dltxid="D";obj.xyxh="X";next(), with D and X read from the login
				// singleton.
				webView.loadUrl("javascript:" + tmpJs + js);
			} else {
				// When not logged in, the page's js is not run; the user is sent to the login
				// screen instead.
				ToastCustom.showCustomToast(activity, "请先登录！");
				Intent intent = new Intent(activity, NsrxxLoginActivity.class);
				activity.startActivity(intent);
			}

		default:
			break;
		}
	}

	/**
	 * 功能描述：打开已下载的文件
	 * 
	 * @param fileName
	 *            文件名称（包含扩展名，不包含目录）
	 */
	@JavascriptInterface
	public void openDownloadedFile(String fileName) {
		// 获取sdcard路径
		String sdcard = ComponentUtil.getSdcardPath();
		// 构造访问目录 (只取文件名, 文件在下载目录中)
		String path = sdcard + "/xmdspmpmobile/attach/" + new File(fileName).getName();
		// 获取打开文件的intent
		Intent data = OpenFileUtil.openFile(path);
		// getName keeps only the last path segment, e.g. "x/../a.pdf" becomes "a.pdf", so the path
		// always points into the attach folder.
		activity.startActivity(data);
	}

	/**
	 * 功能描述：将base64转换成文件下载到本机
	 * 
	 * @param base64
	 *            待转换的文件
	 * @param fileName
	 *            文件名称
	 */
	@JavascriptInterface
	public void downLoadFile(String base64, String fileName) {
		// 解码Base64
		byte[] files = Base64.decode(base64, Base64.NO_PADDING);
		// 获取sdcard路径
		String sdcard = ComponentUtil.getSdcardPath();
		// 构造访问目录 (只取文件名, 文件在下载目录中)
		String path = sdcard + "/xmdspmpmobile/attach/" + new File(fileName).getName();
		// 新建文件
		File file = new File(path);
		// The attach directory is created if needed before the stream opens; write failures below
		// are only logged, so the method returns normally and the page receives no error signal.
		FileUtil.makeDir(file.getParentFile());
		FileOutputStream fos = null;
		try {
			// 打开文件操作流
			fos = new FileOutputStream(file);
			// 写入文件
			fos.write(files);
		} catch (FileNotFoundException e) {
			Log.e("XMDSPMPMOBILE", e.getMessage());
		} catch (IOException e) {
			Log.e("XMDSPMPMOBILE", e.getMessage());
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					Log.e("XMDSPMPMOBILE", e.getMessage());
				}
			}
		}
	}

}
