/*
 * Opens the "my courses" screen when NsrxxLoginInfo reports access. Otherwise it shows a toast and
 * starts the login screen for a result from the menu activity, which handles the return.
 */
package cn.com.norsaren.xmltax;

import android.content.Context;
import android.content.Intent;

import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

/**
 * 我的课程
 */
public class NsrxxWdkcLaunch implements ComponentUtil.CustomLauncher {

	private Context context;
	private String page = "1";
	private String dltxid;
	private String xyxh;
	private String wdkc = "01";
	private NsrxxMenuActivity menuActivity;

	@Override
	public void launch(Context context) {
		this.context = context;
		// The cast runs before the login check, so launch needs a NsrxxMenuActivity as its context
		// in both branches; any other Context throws ClassCastException here.
		this.menuActivity = (NsrxxMenuActivity) context;
		// 如果已经登录,则直接进入下一步
		if (NsrxxLoginInfo.getInstance().isAccess()) {
			
			Intent intent = new Intent(context, NsrxxWdkcActivity.class);
			context.startActivity(intent);
			
		}
		// 如果没有登录,则先进入登录界面,让用户登录
		else {
			ToastCustom.showCustomToast(menuActivity, "登录后才可以查看我的课程");
			Intent intent = new Intent(menuActivity, NsrxxLoginActivity.class);
			// WDKC_CODE is what the menu activity sees in onActivityResult after login.
			menuActivity.startActivityForResult(intent, NsrxxMenuActivity.WDKC_CODE);
		}

	}

}
