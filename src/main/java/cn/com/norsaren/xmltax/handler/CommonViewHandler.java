/*
 * Turns messages posted by background work into UI actions on one activity. handleMessage switches
 * on msg.what, casts msg.obj to the type that case expects, and then shows toasts, toggles or
 * fills views, resizes a list, runs a progress dialog, starts screens, or hands responses to the
 * current activity or to a ResultProcessor. Callers configure it through setters before posting:
 * views for show and hide, a view-to-text map for filling fields, a processor for the result
 * cases, and a mail bean passed on to mail screens. The runtime type of the shared activity field
 * decides which screen method most responses reach.
 */
package cn.com.norsaren.xmltax.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.com.norsaren.xmltax.GrfwCommonResultActivity;
import cn.com.norsaren.xmltax.GrfwLoginActivity;
import cn.com.norsaren.xmltax.MainActivity;
import cn.com.norsaren.xmltax.NsrxxForgetPwdActivity;
import cn.com.norsaren.xmltax.NsrxxQueryActivity;
import cn.com.norsaren.xmltax.NsrxxRegisterActivity;
import cn.com.norsaren.xmltax.NsrxxWdkcActivity;
import cn.com.norsaren.xmltax.NsrxxYzmData;
import cn.com.norsaren.xmltax.QyfwFolderListActivity;
import cn.com.norsaren.xmltax.QyfwMailListActivity;
import cn.com.norsaren.xmltax.QyfwSendMailActivity;
import cn.com.norsaren.xmltax.QyfwShowMailActivity;
import cn.com.norsaren.xmltax.WebViewActivity;
import cn.com.norsaren.xmltax.adpter.CommonListAdapterImpl;
import cn.com.norsaren.xmltax.dialog.LoadingProgressDialog;
import cn.com.norsaren.xmltax.pojo.SMSResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.CommonResultBean;
import cn.com.norsaren.xmltax.result.ResultBeanForQyfw;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.result.ResultProcessorExt;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Built with the implicit Handler() constructor, so it binds to the looper of the creating thread
 * and every message is handled there; the view work below needs that to be the UI thread.
 */
public class CommonViewHandler extends Handler {

	/**
	 * Made visible by case 4 and hidden by case 5; while null, both cases do nothing.
	 */
	private View[] views = null;
	/**
	 * Used by case 8; only keys that are BootstrapEditText get their text set, and any other view
	 * in the map is skipped.
	 */
	private HashMap<View, String> setValueViewMaps = null;
	/**
	 * Created lazily on the first show and set back to null after a dismiss, so each show after a
	 * dismiss builds a new dialog.
	 */
	protected LoadingProgressDialog progressDialog = null;
	/**
	 * Cases 12, 14 and 99 throw IllegalStateException when this is null, while cases 13, 17 and 40
	 * simply skip processing.
	 */
	private ResultProcessor processor = null;

	private Activity activity;

	/**
	 * Passed as the result_bean extra when opening the mail list and mail detail screens; it is
	 * null unless setQyfw was called.
	 */
	private ResultBeanForQyfw qyfw = null;

	private ListView commonListView;
	private CommonListAdapterImpl commonListAdapterImpl;

	/**
	 * Only this constructor sets the list view and adapter that case 3 uses; with the one-argument
	 * constructor they must come from the setters before a case 3 message arrives.
	 */
	public CommonViewHandler(Activity activity, ListView commonListView,
			CommonListAdapterImpl commonListAdapterImpl) {
		this.activity = activity;
		this.commonListView = commonListView;
		this.commonListAdapterImpl = commonListAdapterImpl;
	}

	public CommonViewHandler(Activity activity) {
		this.activity = activity;
	}

	public void handleMessage(android.os.Message msg) {

		switch (msg.what) {

		// invalid data: show the error message
		case 2:

			String returnErrorMessage = (String) msg.obj;
			ToastCustom.showCustomToast(activity, returnErrorMessage);
			break;
		// list data: resize the list to fit all its items
		case 3:
			// datas:data ,color
			ArrayList<Object> listDataList = (ArrayList<Object>) msg.obj;
			// msg.obj must be a list whose element 0 is a String[] of item texts and element 1 an
			// int[] of colors, or these casts throw.
			commonListAdapterImpl.setData((String[]) listDataList.get(0));
			commonListAdapterImpl.setColor((int[]) listDataList.get(1));
			int totalHeight = 0;
			commonListAdapterImpl.notifyDataSetChanged();
			ListAdapter listAdapter = commonListView.getAdapter();
			if (listAdapter != null) {
				for (int i = 0; i < listAdapter.getCount(); i++) {
					// Each row view is built fresh and measured with measure(0, 0), an unspecified
					// size, so its natural height is what gets summed.
					View listItem = listAdapter.getView(i, null, commonListView);
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
				// The cast below requires the list's layout params to be MarginLayoutParams; the
				// 10px margins are applied again on every update.
				ViewGroup.LayoutParams params = commonListView.getLayoutParams();
				// Sums measured item heights plus one divider between each pair, e.g. 3 items of
				// 40px with 2px dividers give 120 + 2*2 = 124; with zero items the height is 0.
				params.height = totalHeight + (commonListView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));
				((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
				commonListView.setLayoutParams(params);
				// The list is resized and shown only when it has an adapter; without one, only the
				// adapter's data changes.
				commonListView.setVisibility(View.VISIBLE);
			}

			break;
		// show views
		case 4:

			if (getViews() != null) {
				for (View view : getViews()) {
					view.setVisibility(View.VISIBLE);
				}
			}
			break;
		// hide views
		case 5:

			if (getViews() != null) {
				for (View view : getViews()) {
					view.setVisibility(View.GONE);
				}
			}
			break;
		// Case 6 shows the progress dialog and case 7 dismisses it; pairing them keeps
		// progressDialog null between requests.
		case 6:
			startProgressDialog();
			break;
		case 7:
			stopProgressDialog();
			break;
		// fill the edit texts with their values
		case 8:

			if (getSetValueViewMaps() != null) {
				Iterator<Map.Entry<View, String>> keyIterator = getSetValueViewMaps().entrySet().iterator();
				while (keyIterator.hasNext()) {
					Map.Entry<View, String> entry = keyIterator.next();
					if (entry.getKey() instanceof BootstrapEditText) {
						((BootstrapEditText) entry.getKey()).setText(entry.getValue());
					}
				}
			}

			break;
		// common query result
		case 12:
			
			SSPResponse result = (SSPResponse) msg.obj;

			// On failure only the two listed return codes act, reopening the login screen with
			// FLAG_ACTIVITY_CLEAR_TOP so screens above an existing login instance are removed; any
			// other failure is dropped without a message.
			if (!result.isSuccess()) {
				String returnCode = result.getReturnCode();
				
				if ("ZRR0005".equals(returnCode) || "ZRR0007".equals(returnCode)) {
					Intent intent = new Intent(activity, GrfwLoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
				} 

			} else {
				if(processor == null){
					throw new IllegalStateException("CommonViewHandler必须设置ResultProcessor变量!"); 
				}
				// The processor must return a CommonResultBean here, or the cast throws
				// ClassCastException.
				CommonResultBean resultBean = (CommonResultBean) processor.process(result);
				if (!resultBean.isValid()) {
					String validMsg = resultBean.getValidMsg();
					// DATA_NOT_GET is the marker a processor sets when the response has no rows,
					// as GrfwGrcbdwQueryHandler.process does; it is swapped for a fixed text
					// before the toast.
					if("DATA_NOT_GET".equals(validMsg)){
						validMsg = "查无数据!";
					}
					ToastCustom.showCustomToast(activity, validMsg);
				} else {
					// Already on the result screen the bean is shown in place; from any other
					// screen it travels as the RESULT extra to a new result screen.
					if (activity instanceof GrfwCommonResultActivity) {
						GrfwCommonResultActivity commonResultActivity = (GrfwCommonResultActivity) activity;
						commonResultActivity.showResult(resultBean);
					} else {

						Intent intent = new Intent();
						intent.putExtra("RESULT", resultBean);
						intent.setClass(activity, GrfwCommonResultActivity.class);
						activity.startActivity(intent);
					}
				}
			}

			break;
		// login result
		case 13:
			
			SSPResponse loginResult = (SSPResponse) msg.obj;
			// Unlike case 12, this response reaches the processor without a success check and is
			// ignored when no processor is set.
			if(processor != null){
				processor.process(loginResult);
			}
			
			break;
		// business item result as JSON
		case 14:
			
			JSONObject jsonResult = (JSONObject) msg.obj;
			if(processor == null){
				throw new IllegalStateException("CommonViewHandler必须设置ResultProcessor变量!"); 
			}
			// A plain ResultProcessor passes the null check but receives nothing here; only a
			// ResultProcessorExt gets the JSON.
			if(processor instanceof ResultProcessorExt){
				final ResultProcessorExt processorExt = (ResultProcessorExt) processor;
				processorExt.processWithJsonResult(jsonResult);
			}
			break;
		case 15:
			
			// Only MainActivity reacts; on any other activity this message is ignored, and case 16
			// likewise acts only on WebViewActivity.
			if (activity instanceof MainActivity) {
				((MainActivity) activity).changeNotiNews();
			}

			break;
			
			//专门处理超时问题
		case 16:
			if (activity instanceof WebViewActivity) {
				((WebViewActivity) activity).processTimeout();
			}
			break;
			
		case 17:
			SSPResponse nsrxxLogin = (SSPResponse) msg.obj;
			if(processor != null){
				processor.process(nsrxxLogin);
			}
			
			break;
		case 20:
			SSPResponse qyfwFolder = (SSPResponse) msg.obj;
			// In the mail cases a failed response is dropped without any message.
			if (qyfwFolder.isSuccess()) {
				// Cases 20 and 24 cast the activity directly and assume the handler was built for
				// that exact screen; case 27 serves both the mail and the compose screen.
				QyfwFolderListActivity qyfwFolderListActivity = (QyfwFolderListActivity) activity;
				qyfwFolderListActivity.process(qyfwFolder);
			}
			break;
		case 21:
			SSPResponse qyfwMail = (SSPResponse) msg.obj;
			
			if (qyfwMail.isSuccess()) {
				// The count comes from the second content message (index 1), first data row, key
				// ALL_COUNT; a response with fewer messages or rows throws
				// IndexOutOfBoundsException.
				SSPResponseMsg qyfws = qyfwMail.getContent().get(1);
				List<Map<String, String>> qyfws1 = qyfws.getDatas();
				String allCount = qyfws1.get(0).get("ALL_COUNT");
				// A count of "0" shows a one-button dialog whose button closes the screen only on
				// the mail list, so on the folder list the user stays put.
				if ("0".equals(allCount)) {
					ComponentUtil.showDialog(activity, 1, new String[] { "提示",
							"该文件夹没有文件！", "确定" }, new ComponentUtil.DialogBtnClickListener() {

						public void onClick(int btnType) {
							if (activity instanceof QyfwMailListActivity) {
								activity.finish();
							}

						}
					});
				} else {
					// From the folder list the response opens a new mail list screen; on the mail
					// list itself it refreshes in place.
					if (activity instanceof QyfwFolderListActivity) {
						Intent intent = new Intent();
						intent.putExtra("result_mail", qyfwMail);
						intent.putExtra("result_bean", qyfw);
						intent.setClass(activity, QyfwMailListActivity.class);
						activity.startActivity(intent);
					} else if (activity instanceof QyfwMailListActivity) {
						QyfwMailListActivity qyfwMailActivity = (QyfwMailListActivity) activity;
						qyfwMailActivity.process(qyfwMail);
					}
				}
			}
			break;
		case 22:
			
			SSPResponse qyfwDetail = (SSPResponse) msg.obj;
			if (qyfwDetail.isSuccess()) {
				Intent intent = new Intent();
				intent.putExtra("result_detail", qyfwDetail);
				intent.setClass(activity, QyfwShowMailActivity.class);
				intent.putExtra("result_bean", qyfw);
				// Started for a result with request code 1, so the opening activity receives
				// whatever result the detail screen sets when it finishes.
				activity.startActivityForResult(intent, 1);

			}
			break;	
		case 23:
			SSPResponse qyfwSend = (SSPResponse) msg.obj;
			if (qyfwSend.isSuccess()) {
				SSPResponseMsg qyfwJg = qyfwSend.getContent().get(0);
				List<Map<String, String>> qyfws2 = qyfwJg.getDatas();
				// Send, delete and move all read ISSUCCESS from the first row of the first content
				// message and compare it with the string "true"; any other value, including a
				// missing key, counts as failure.
				String isSuccess = qyfws2.get(0).get("ISSUCCESS");
				if ("true".equals(isSuccess)) {
					ToastCustom.showCustomToast(activity, "发送成功！");
					activity.finish();
				} else {
					ToastCustom.showCustomToast(activity, "发送失败，请重新发送！");
				}

			}
			break;

		case 24:
			SSPResponse qyfwList = (SSPResponse) msg.obj;
			if (qyfwList.isSuccess()) {
				QyfwSendMailActivity qyfwSendMailActivity = (QyfwSendMailActivity) activity;
				qyfwSendMailActivity.processReceiver(qyfwList);
			}
			break;
		case 25:
			// 删除邮件data
			SSPResponse qyfwDelete = (SSPResponse) msg.obj;
			if (qyfwDelete.isSuccess()) {
				SSPResponseMsg qyfwJg1 = qyfwDelete.getContent().get(0);
				List<Map<String, String>> qyfws3 = qyfwJg1.getDatas();
				String isSuccess = qyfws3.get(0).get("ISSUCCESS");
				String folderId = qyfws3.get(0).get("FOLDERID");
				if ("true".equals(isSuccess)) {
					ToastCustom.showCustomToast(activity, "删除成功！");
					Intent intent = new Intent(activity, QyfwMailListActivity.class);
					// The FOLDERID from the same row goes back to the caller as the folder_id
					// extra along with RESULT_OK; move, below, returns RESULT_OK with no data.
					intent.putExtra("folder_id", folderId);
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					ToastCustom.showCustomToast(activity, "删除失败！");
				}

			}
			break;
		case 26:
			// 移动 data
			SSPResponse qyfwMove = (SSPResponse) msg.obj;
			if (qyfwMove.isSuccess()) {
				SSPResponseMsg qyfwJg2 = qyfwMove.getContent().get(0);
				List<Map<String, String>> qyfws4 = qyfwJg2.getDatas();
				String isSuccess = qyfws4.get(0).get("ISSUCCESS");
				if ("true".equals(isSuccess)) {
					ToastCustom.showCustomToast(activity, "移动成功！");
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					ToastCustom.showCustomToast(activity, "移动失败，请重新移动！");
				}

			}
			break;
		case 27:
			SSPResponse qyfwFile = (SSPResponse) msg.obj;
			if (qyfwFile.isSuccess()) {
				// 写邮件页面中草稿的附件
				if (activity instanceof QyfwSendMailActivity) {
					((QyfwSendMailActivity) activity).processFile(qyfwFile);
					// This break leaves the whole switch, so the cast below runs for every
					// activity other than QyfwSendMailActivity.
					break;
				}
				QyfwShowMailActivity qyfwShowMailActivity = (QyfwShowMailActivity) activity;
				qyfwShowMailActivity.processFile(qyfwFile);
			}

			break;
		case 31:
			SSPResponse nsrxxQueryResult = (SSPResponse) msg.obj;
			// No success check here: the whole response goes to whichever of the two screens is
			// current, and any other activity ignores it; case 34 does the same for details.
			if (activity instanceof NsrxxQueryActivity) {
				NsrxxQueryActivity nsrxxqueryActivity = (NsrxxQueryActivity) activity;
				nsrxxqueryActivity.process(nsrxxQueryResult);
			} else if (activity instanceof NsrxxWdkcActivity) {
				NsrxxWdkcActivity nsrxxWdkcActivity = (NsrxxWdkcActivity) activity;
				nsrxxWdkcActivity.process(nsrxxQueryResult);
			}
			break;
		case 32:
			// Case 32 carries an SMSResponse, not an SSPResponse, and its failure message is shown
			// as a toast.
			SMSResponse nsrxxYzm = (SMSResponse) msg.obj;
			if (nsrxxYzm.isSuccess()) {
				if (activity instanceof NsrxxRegisterActivity) {
					// On the register screen a successful response opens NsrxxYzmData for a result
					// with request code 1; on NsrxxForgetPwdActivity it is handled in place.
					Intent intent = new Intent(activity, NsrxxYzmData.class);
					intent.putExtra("yzm", nsrxxYzm);
					activity.startActivityForResult(intent, 1);
				} else if (activity instanceof NsrxxForgetPwdActivity) {
					NsrxxForgetPwdActivity nsrxxWjmmActivity = (NsrxxForgetPwdActivity) activity;
					nsrxxWjmmActivity.process(nsrxxYzm);
				}
			} else {
				ToastCustom.showCustomToast(activity, nsrxxYzm.getReturnMsg());
			}
			break;
		case 33:
			SSPResponse nsrxxRegister = (SSPResponse) msg.obj;
			if (nsrxxRegister.isSuccess()) {
				ToastCustom.showCustomToast(activity, "注册成功");
				activity.finish();
			} else {
				ToastCustom.showCustomToast(activity, nsrxxRegister.getReturnMsg());
			}
			break;
		case 34:
			SSPResponse nsrxxDetailQueryResult = (SSPResponse) msg.obj;
			if (activity instanceof NsrxxQueryActivity) {
				NsrxxQueryActivity nsrxxqueryActivity = (NsrxxQueryActivity) activity;
				nsrxxqueryActivity.processDetail(nsrxxDetailQueryResult);
			} else if (activity instanceof NsrxxWdkcActivity) {
				NsrxxWdkcActivity nsrxxWdkcActivity = (NsrxxWdkcActivity) activity;
				nsrxxWdkcActivity.processDetail(nsrxxDetailQueryResult);
			}

			break;
		case 35:
			SSPResponse nsrxxCancel = (SSPResponse) msg.obj;
			if (nsrxxCancel.isSuccess()) {
				// Both values come from the first row; result "1" shows msg, returns RESULT_OK and
				// closes, while any other value only shows msg.
				String resultCode = nsrxxCancel.getContent().get(0).getDatas().get(0).get("result");
				String resultMsg = nsrxxCancel.getContent().get(0).getDatas().get(0).get("msg");
				if ("1".equals(resultCode)) {
					ToastCustom.showCustomToast(activity, resultMsg);
					activity.setResult(Activity.RESULT_OK);
					activity.finish();
				} else {
					ToastCustom.showCustomToast(activity, resultMsg);
				}

			} else {
				ToastCustom.showCustomToast(activity, nsrxxCancel.getReturnMsg());
			}
			break;
		case 39:
			SSPResponse nsrxxNewPwd = (SSPResponse) msg.obj;
			if (nsrxxNewPwd.isSuccess()) {
				if (activity instanceof NsrxxForgetPwdActivity) {
					NsrxxForgetPwdActivity nsrxxWjmmActivity = (NsrxxForgetPwdActivity) activity;
					// The RESULT text is shown after the activity has processed the response, and
					// both happen only on NsrxxForgetPwdActivity, so a success elsewhere shows
					// nothing.
					nsrxxWjmmActivity.processSendPwd(nsrxxNewPwd);
					String pwdResult = nsrxxNewPwd.getContent().get(0).getDatas().get(0).get("RESULT");
					ToastCustom.showCustomToast(activity, pwdResult);
				}

			} else {
				ToastCustom.showCustomToast(activity, nsrxxNewPwd.getReturnMsg());
			}

			break;
		// QR code login result
		case 40:
			
			SSPResponse zbarloginResult = (SSPResponse) msg.obj;
			// Handled like the login cases: optional processor and no success check.
			if(processor != null){
				processor.process(zbarloginResult);
			}
			break;
		case 99:
			// Unlike case 14, any processor type is accepted here and gets the response directly.
			SSPResponse protobufResult = (SSPResponse) msg.obj;
			if(processor == null){
				throw new IllegalStateException("CommonViewHandler必须设置ResultProcessor变量!"); 
			}
			processor.process(protobufResult);
			break;
		// Any code without a case, such as 1 or 9, is ignored.
		default:

			break;
		}
	}

	public CommonListAdapterImpl getCommonListAdapterImpl() {
		return commonListAdapterImpl;
	}

	public void setCommonListAdapterImpl(CommonListAdapterImpl commonListAdapterImpl) {
		this.commonListAdapterImpl = commonListAdapterImpl;
	}

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Replacing the activity changes the screen that every later message acts on; a dialog already
	 * created stays tied to the old activity until stopped.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public ListView getCommonListView() {
		return commonListView;
	}

	public void setCommonListView(ListView commonListView) {
		this.commonListView = commonListView;
	}

	public View[] getViews() {
		return views;
	}

	public void setViews(View[] views) {
		this.views = views;
	}

	public HashMap<View, String> getSetValueViewMaps() {
		return setValueViewMaps;
	}

	public void setSetValueViewMaps(HashMap<View, String> setValueViewMaps) {
		this.setValueViewMaps = setValueViewMaps;
	}

	public ResultBeanForQyfw getQyfw() {
		return qyfw;
	}

	public void setQyfw(ResultBeanForQyfw qyfw) {
		this.qyfw = qyfw;
	}
	
	public ResultProcessor getProcessor() {
		return processor;
	}

	public void setProcessor(ResultProcessor processor) {
		this.processor = processor;
	}

	/**
	 * setCancelable(false) keeps the back key from closing the dialog; any exception while
	 * creating or showing it is caught and ignored, so message handling continues.
	 */
	private void startProgressDialog() {
		try {
			if (progressDialog == null) {
				progressDialog = LoadingProgressDialog.createDialog(activity);
			}
			progressDialog.setCancelable(false);
			progressDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing when no dialog exists; if dismiss throws, the exception is swallowed and the
	 * field keeps the old dialog.
	 */
	private void stopProgressDialog() {
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
		}
	}
}
