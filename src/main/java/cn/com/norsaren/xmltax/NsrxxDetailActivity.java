/*
 * Shows one record from the static response as a name/value list, with an optional action button.
 * For "kcgg" records, btnState selects signup ("0") or booking ("2") or hides the button; for
 * "pxkj" records, the button opens the file at KJDZ in the browser. Signup and booking need a
 * login: without one, NsrxxLoginActivity is started for a result, and a NSRXX_LOGIN_OK result code
 * reruns doAction. Server calls go through HandlerThread using funcid, params and values built by
 * setValues, and the replies are handled by signUpResult or bookingResult.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.widget.newlistview.NewListView;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.List;
import java.util.Map;

/**
 * 纳税人详情业务
 *
 */
public class NsrxxDetailActivity extends AbstractTaxActivity {

	// 登录请求码
	public static final int NSRXX_QUERY_DETAIL_REQ_LOGIN = 1;

	private SimpleAdapter detailAdapter;

	private NewListView detailListView;

	/**
	 * First data row of the first response message; KC_BM, KJDZ and KJ_BM are read from it.
	 */
	private Map data;

	/**
	 * 用户交互按钮
	 */
	private BootstrapButton actionBtnView;

	/**
	 * 用户交互按钮执行动作类别，int类型 1、预约 2、报名 3、下载
	 */
	public int action;

	/**
	 * Starts as the third launch parameter; processBtn replaces it for kcgg records.
	 */
	public String actionBtnText;

	public static final int ACTION_KC_BOOK = 1;

	public static final int ACTION_KC_SIGNUP = 2;

	public static final int ACTION_KJ_DOWNLOAD = 3;

	/**
	 * funcid, params and values are refilled by setValues before each request and passed to
	 * HandlerThread; params and values are semicolon-joined lists of matching length.
	 */
	public String funcid;

	public String params;

	public String values;

	public String title;

	public String type;

	/**
	 * Must be set by the launching screen before this activity starts; cleared in onDestroy unless
	 * the screen is being recreated.
	 */
	public static SSPResponse response;

	/**
	 * Same object as this, kept so anonymous listeners can reach the activity.
	 */
	public NsrxxDetailActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nsrxx_query_detail);
		instance = this;
		initParams();
		initHeaderLayout(title);
		initViews();
	}

	/**
	 * The "params" extra must hold at least {type, title, button text}, and response must hold at
	 * least one message with one row. For types other than kcgg and pxkj, action stays 0 and
	 * doAction does nothing.
	 */
	private void initParams() {
		String[] params = getIntent().getStringArrayExtra("params");
		type = params[0];
		title = params[1];
		actionBtnText = params[2];
		if ("kcgg".equals(type)) {
			action = ACTION_KC_SIGNUP;
		} else if ("pxkj".equals(type)) {
			action = ACTION_KJ_DOWNLOAD;
		}
		data = response.getContent().get(0).getDatas().get(0);
	}

	private void initViews() {
		detailListView = (NewListView) findViewById(R.id.nsrxx_query_detail);
		actionBtnView = (BootstrapButton) findViewById(R.id.nsrxx_action_btn);
		SSPResponseMsg detailMsg = response.getContent().get(0);
		// Element 0 is the key array and element 1 the list of row maps, as SimpleAdapter's from
		// and data arguments.
		Object[] datas = detailMsg.getDataOneRowOneValue(0);
		detailAdapter = new SimpleAdapter(this, ((List) datas[1]), R.layout.widget_listview_inner_item,
				(String[]) datas[0], new int[] { R.id.itemName, R.id.itemValue });
		detailListView.setAdapter(detailAdapter);
		if (processBtn(detailMsg)) {
			actionBtnView.setText(actionBtnText);
			actionBtnView.setOnClickListener(new ActionBtnClickListener());
			actionBtnView.setVisibility(View.VISIBLE);
		} else {
			// 隐藏按钮
			actionBtnView.setVisibility(View.GONE);
		}
	}

	/**
	 * For kcgg, btnState "0" gives signup and "2" gives booking; any other value hides the button
	 * (its text is set but never shown). Every other type returns true and keeps the action from
	 * initParams.
	 */
	private boolean processBtn(SSPResponseMsg msg) {
		boolean flag = true;
		if ("kcgg".equals(type)) {
			String btnType = msg.getDatas().get(0).get("btnState");
			if ("0".equals(btnType)) {
				actionBtnText = "报名";
				action = ACTION_KC_SIGNUP;
			} else if ("2".equals(btnType)) {
				actionBtnText = "预约";
				action = ACTION_KC_BOOK;
			} else {
				actionBtnText = btnType;
				flag = false;
			}
		} else if ("pxkj".equals(type)) {

		}
		return flag;
	}

	/**
	 * Signup and booking run only when NsrxxLoginInfo grants access; download needs no login.
	 */
	private void doAction() {
		switch (action) {
		case ACTION_KC_BOOK: {
			if (NsrxxLoginInfo.getInstance().isAccess()) {
				startKcBookThread();
			} else {
				goLogin();
			}
			break;
		}
		case ACTION_KC_SIGNUP: {
			if (NsrxxLoginInfo.getInstance().isAccess()) {
				startKcSignupThread();
			} else {
				goLogin();
			}
			break;
		}
		case ACTION_KJ_DOWNLOAD: {
			startKjDownload();
		}
		}
	}

	private void goLogin() {
		ToastCustom.showCustomToast(this, "请先登录！");
		Intent intent = new Intent(this, NsrxxLoginActivity.class);
		startActivityForResult(intent, NSRXX_QUERY_DETAIL_REQ_LOGIN);
	}

	/*
	 * 
	 * 带返回值跳转回调方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case NsrxxLoginActivity.NSRXX_LOGIN_OK: {
			doAction();
			break;
		}
		default:
			break;
		}
	}

	/**
	 * checkNetState mode 1 opens a non-empty URL at once; otherwise mode -1 shows a dialog warning
	 * that the network is not wifi and opens the URL only on button 1; if both checks fail, a
	 * toast asks the user to check the network.
	 */
	private void startKjDownload() {
		final String url = ((String) data.get("KJDZ"));
		if (ComponentUtil.checkNetState(this, 1)) {
			try {
				if (url != null && !"".equals(url)) {
					ComponentUtil.openUrlBySystemBrowser(instance, url);
				}
			} catch (Exception e) {
				Log.v("XMDSPMPMOBILE", "操作失败！");
				ToastCustom.showCustomToast(instance, "操作失败！");
			}
		} else if (ComponentUtil.checkNetState(instance, -1)) {
			String[] dialogParams = { "提示", "您现在使用的不是wifi网络，确定下载吗？", "确定", "取消" };
			ComponentUtil.showDialog(this, 2, dialogParams, new ComponentUtil.DialogBtnClickListener() {
				@Override
				public void onClick(int btnType) {
					if (btnType == 1) {
						ComponentUtil.openUrlBySystemBrowser(instance, url);
					}
				}
			});
		} else {
			ToastCustom.showCustomToast(instance, "请检查网络！");
		}
	}

	private void startKcSignupThread() {
		// Must come first so funcid, params and values are built before the thread reads them.
		setValues(ACTION_KC_SIGNUP);
		CommonViewHandler handler = new CommonViewHandler(this);
		handler.setProcessor(new ResultProcessor() {
			@Override
			public ResultBean process(SSPResponse response) {
				signUpResult(response);
				return null;
			}
		});
		HandlerThread thread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER, 99);
		thread.setFuncID(funcid);
		thread.setParams(params);
		thread.setValues(values);
		thread.start();
	}

	/**
	 * A result of "0" shows the server message and offers to book the next course; choosing button
	 * 1 switches to booking, reruns doAction with its login check, and disables the button. Other
	 * results show the message as a toast.
	 */
	private void signUpResult(SSPResponse response) {
		if (response.isSuccess()) {
			SSPResponseMsg msg = response.getContent().get(0);
			String result = msg.getDatas().get(0).get("result");
			final String resultMsg = msg.getDatas().get(0).get("msg");
			if ("0".equals(result)) {
				ComponentUtil.showDialog(this, 2,
						new String[] { "提示", resultMsg + "\n是否预约下次课程？", "我要预约", "取消" },
						new ComponentUtil.DialogBtnClickListener() {
							@Override
							public void onClick(int btnType) {
								if (btnType == 1) {
									action = ACTION_KC_BOOK;
									doAction();
									actionBtnView.setEnabled(false);
								}
							}
						});
			} else {
				ToastCustom.showCustomToast(this, resultMsg);
			}
		} else {
			ToastCustom.showCustomToast(instance, "报名失败！");
		}
	}

	private void startKcBookThread() {
		setValues(ACTION_KC_BOOK);
		CommonViewHandler handler = new CommonViewHandler(this);
		handler.setProcessor(new ResultProcessor() {
			@Override
			public ResultBean process(SSPResponse response) {
				bookingResult(response);
				return null;
			}
		});
		HandlerThread thread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER, 99);
		thread.setFuncID(funcid);
		thread.setParams(params);
		thread.setValues(values);
		thread.start();
	}

	/**
	 * Shows the server's msg for any successful response, whatever its result value.
	 */
	protected void bookingResult(SSPResponse response) {
		if (response.isSuccess()) {
			SSPResponseMsg msg = response.getContent().get(0);
			String result = msg.getDatas().get(0).get("result");
			String resultMsg = msg.getDatas().get(0).get("msg");
			ToastCustom.showCustomToast(this, resultMsg);
		} else {
			ToastCustom.showCustomToast(instance, "预约失败！");
		}
	}

	/**
	 * Signup and booking send four fields with nsrid left empty. For example, KC_BM "K01", XYXH
	 * "12" and DLTXID "D9" give "K01;12;;D9".
	 */
	private void setValues(int action) {
		if (action == ACTION_KC_SIGNUP) {
			funcid = Constants.FUNCID_KCGG_XYBM_STRING;
			params = "kcbm;xyxh;nsrid;dltxid";
			values = data.get("KC_BM") + ";" + NsrxxLoginInfo.getInstance().getXYXH() + ";;"
					+ NsrxxLoginInfo.getInstance().getDLTXID();
		} else if (action == ACTION_KC_BOOK) {
			funcid = Constants.FUNCID_KCGG_XYYY_STRING;
			params = "kcbm;xyxh;nsrid;dltxid";
			values = data.get("KC_BM") + ";" + NsrxxLoginInfo.getInstance().getXYXH() + ";;"
					+ NsrxxLoginInfo.getInstance().getDLTXID();
		} else if (action == ACTION_KJ_DOWNLOAD) {
			funcid = Constants.FUNCID_PXKJ_XZCS_STRING;
			params = "kj_bm";
			values = "" + data.get("KJ_BM");
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the static response so it does not keep the last record alive after this screen
		// closes; a screen recreated after a configuration change (rotation) still reads it.
		if (!isChangingConfigurations()) {
			response = null;
		}
		super.onDestroy();
	}

	private class ActionBtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			doAction();
		}
	}
}
