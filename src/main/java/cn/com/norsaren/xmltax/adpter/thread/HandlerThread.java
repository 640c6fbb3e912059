/*
 * Performs one server call or dialog action on a background thread and reports the outcome to a
 * Handler as Message codes. Codes 6 and 7 bracket the work when showProgressDialog is set, 2
 * carries an error text, and successWhat carries the result. The action code picks the path: a
 * protobuf call whose business content becomes an SSPResponse or SMSResponse, a plain JSON call to
 * url with requestData, or a single dialog code. All settings must be in place before start,
 * because run reads the fields from the new thread.
 */
package cn.com.norsaren.xmltax.adpter.thread;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.GrfwLoginActivity;
import cn.com.norsaren.xmltax.NsrxxLoginActivity;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.pojo.SMSResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.protobuf.message.PmpResponseMessageProbuf;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.HttpJsonUtil;
import cn.com.norsaren.xmltax.utils.HttpProtoBufUtil;

import org.json.JSONObject;

public class HandlerThread extends Thread {

	/**
	 * Action codes for the switch in run; an action outside 0 to 4 does nothing but the optional
	 * dialog bracket.
	 */
	public static final int ACTION_TYPE_SERVER = 0;
	public static final int ACTION_TYPE_SHOW_LOADING = 1;
	public static final int ACTION_TYPE_HIDE_LOADING = 2;
	public static final int ACTION_TYPE_SERVER_COMMON = 3;
	public static final int ACTION_TYPE_SERVER_SMS = 4;

	private Context context;
	private Handler handler;
	private int action;
	private int successWhat;

	private String url = null;
	private String requestData = null;
	
	private boolean showProgressDialog = true;
	/**
	 * When true, exceptions become code 2 messages and an unsuccessful SSPResponse is handled here
	 * instead of being passed on under successWhat.
	 */
	private boolean autoFailAction = true;

	public HandlerThread(Context context, Handler handler, int action, int successWhat) {
		this.context = context;
		this.handler = handler;
		this.action = action;
		this.successWhat = successWhat;
	}
	/**
	 * With showProgressDialog true, ACTION_TYPE_SHOW_LOADING posts 6, 6, 7 and
	 * ACTION_TYPE_HIDE_LOADING posts 6, 7, 7, so the last code posted is 7 either way.
	 */
	@Override
	public void run() {
		// 6: show loading dialog, 7: hide loading dialog
		if (this.showProgressDialog) {
			sendEmpty(6);
		}

		switch (action) {
		case ACTION_TYPE_SERVER:
			sendMessageFromServerByProtobuf(this.successWhat);
			break;
		case ACTION_TYPE_SHOW_LOADING:
			sendEmpty(6);
			break;
		case ACTION_TYPE_HIDE_LOADING:
			sendEmpty(7);
			break;
		case ACTION_TYPE_SERVER_COMMON:
			sendMessageFromServerCommon(this.successWhat);
			break;
		case ACTION_TYPE_SERVER_SMS:
			sendMessageFromServerSMS(this.successWhat);
			break;
		}

		if (this.showProgressDialog) {
			sendEmpty(7);
		}
	}

	private void sendEmpty(int what) {
		this.handler.sendEmptyMessage(what);
	}

	/**
	 * Builds and posts its own message rather than filling the caller's, so the getMsg methods can
	 * report an error from deep inside their branches.
	 */
	private void sendError(String errorMsg) {
		Message msg = this.handler.obtainMessage();
		msg.what = 2;
		msg.obj = errorMsg;
		this.handler.sendMessage(msg);
	}

	private void sendMessageFromServerByProtobuf(int what) {
		Message msg = this.handler.obtainMessage();
		getMsgFromServer(msg);
		this.handler.sendMessage(msg);
	}

	private void sendMessageFromServerCommon(int what) {
		Message msg = this.handler.obtainMessage();
		getMsgFromServerCommon(msg);
		this.handler.sendMessage(msg);
	}

	private void sendMessageFromServerSMS(int what) {
		Message msg = this.handler.obtainMessage();
		getMsgFromServerSMS(msg);
		this.handler.sendMessage(msg);
	}

	/**
	 * Same request path as getMsgFromServer, but a 00 reply is wrapped as an SMSResponse and
	 * passed on under successWhat without any check of its content.
	 */
	private void getMsgFromServerSMS(Message message) {
		try {
			String urlStr = Constants.PMP_PROTOBUF_MESSAGE_URL;

			byte[] result = null;
			// Only the https: prefix chooses connServerForResult; any other scheme goes through
			// connServerForResultHttp.
			if (urlStr.startsWith("https:")) {
				result = HttpProtoBufUtil.connServerForResult(urlStr, getFuncID(), getParams(), getValues());
			} else {
				result = HttpProtoBufUtil.connServerForResultHttp(urlStr, getFuncID(), getParams(), getValues());
			}

			PmpResponseMessageProbuf.PmpResponesMessage responseMsg = PmpResponseMessageProbuf.PmpResponesMessage.parseFrom(result);

			if (responseMsg.getReturnCode().equals("00")) {

				String bussString = responseMsg.getBusinessContent();
				Log.d("XMDSPMPMOBILE", "HandlerThread exec run function get bussString:" + bussString);

				SMSResponse smsResponse = new SMSResponse(bussString);

				message.what = this.successWhat;
				message.obj = smsResponse;
			} else {
				sendError(responseMsg.getReturnMsg());
			}

		} catch (Exception e) {
			Log.e("XMDSPMPMOBILE", "HandlerThread execute function run error errormessage(" + this.url + "):" + e);
			message.what = 2;
			message.obj = this.context.getString(R.string.SERVER_REQUEST_ERROR);
		}
	}

	/**
	 * A null or empty body still counts as success: successWhat is sent with a null payload. With
	 * autoFailAction false, an exception leaves the message as obtainMessage returned it, what 0
	 * and no payload, and it is still sent.
	 */
	private void getMsgFromServerCommon(Message message) {
		try {
			String response = null;
			if (this.url.startsWith("https:")) {
				response = HttpJsonUtil.getResult(this.url, this.requestData);
			} else {
				response = HttpJsonUtil.getResultHttp(this.url, this.requestData);
			}
			JSONObject resultJson = null;
			if (response != null && !"".equals(response)) {
				resultJson = new JSONObject(response);
			}
			message.what = this.successWhat;
			message.obj = resultJson;

		} catch (Exception e) {
			Log.e("XMDSPMPMOBILE", "HandlerThread execute function run error errormessage:" + e);
			if(this.autoFailAction){
				message.what = 2;
				message.obj = this.context.getString(R.string.SERVER_REQUEST_ERROR);
			}
		}
	}

	/**
	 * Success needs the envelope return code 00 and, when autoFailAction is on, also
	 * SSPResponse.isSuccess(); with autoFailAction off, any 00 reply goes out under successWhat
	 * for the caller to inspect.
	 */
	private void getMsgFromServer(Message message) {
		try {

			String urlStr = Constants.PMP_PROTOBUF_MESSAGE_URL;

			byte[] result = null;
			if (urlStr.startsWith("https:")) {
				result = HttpProtoBufUtil.connServerForResult(urlStr, getFuncID(), getParams(), getValues());
			} else {
				result = HttpProtoBufUtil.connServerForResultHttp(urlStr, getFuncID(), getParams(), getValues());
			}

			PmpResponseMessageProbuf.PmpResponesMessage responseMsg = PmpResponseMessageProbuf.PmpResponesMessage.parseFrom(result);

			if (responseMsg.getReturnCode().equals("00")) {

				String bussString = responseMsg.getBusinessContent();
				Log.d("XMDSPMPMOBILE", "HandlerThread exec run function get bussString:" + bussString);
				SSPResponse sspResponse = new SSPResponse(bussString);
				
				if(this.autoFailAction && !sspResponse.isSuccess()){
					String returnCode = sspResponse.getReturnCode();
					// These return codes clear the matching login state and start the matching
					// login activity instead of posting a code 2 message.
					if ("ZRR0005".equals(returnCode) || "ZRR0007".equals(returnCode)) {
						GrfwLoginInfo.logout();
						Intent intent = new Intent(this.context, GrfwLoginActivity.class);
						this.context.startActivity(intent);
					} else if ("NSRXX0005".equals(returnCode)) {
						NsrxxLoginInfo.logout();
						Intent intent = new Intent(this.context, NsrxxLoginActivity.class);
						this.context.startActivity(intent);
					} else if("DATA_NOT_GET".equals(sspResponse.getReturnCode())){
						sspResponse.setReturnMsg("查无数据!");
						sendError(sspResponse.getReturnMsg());
					} else {
						sendError(sspResponse.getReturnMsg());
					}
				}else{
					message.what = this.successWhat;
					message.obj = sspResponse;
				}
			} else {
				// sendError posts a separate message; the one passed in is still sent by
				// sendMessageFromServerByProtobuf after this method returns.
				sendError(responseMsg.getReturnMsg());
			}

		} catch (Exception e) {
			Log.e("XMDSPMPMOBILE", "HandlerThread execute function run error errormessage(" + this.url + "):" + e);
			message.what = 2;
			message.obj = this.context.getString(R.string.SERVER_REQUEST_ERROR);
		}
	}

	public String getFuncID() {
		return funcID;
	}

	public void setFuncID(String funcID) {
		this.funcID = funcID;
	}

	public String getParams() {
		return params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isAutoFailAction() {
		return autoFailAction;
	}
	public void setAutoFailAction(boolean autoFailAction) {
		this.autoFailAction = autoFailAction;
	}
	public String getRequestData() {
		return requestData;
	}
	public void setRequestData(String requestData) {
		this.requestData = requestData;
	}
	public boolean isShowProgressDialog() {
		return showProgressDialog;
	}
	public void setShowProgressDialog(boolean showProgressDialog) {
		this.showProgressDialog = showProgressDialog;
	}

	/**
	 * Protobuf request fields read by getMsgFromServer and getMsgFromServerSMS;
	 * getMsgFromServerCommon uses url and requestData instead.
	 */
	private String funcID;
	private String params;
	private String values;
}
