/*
 * Runs one protobuf request on a background thread and reports every stage to a CommonViewHandler
 * as Message codes. Subclasses turn the business JSON into list data and say whether the content
 * view or the empty view should show. Callers set funcID, params and values before start, since
 * run reads them from the new thread.
 */
package cn.com.norsaren.xmltax.adpter.thread;

import android.os.Message;
import android.util.Log;

import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.protobuf.message.PmpResponseMessageProbuf;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.HttpProtoBufUtil;

import java.util.List;

import org.json.JSONObject;

public abstract class CommonViewHandlerThread extends Thread {
	
	private CommonViewHandler commonViewHandler;
	private String funcID;
	private String params;
	private String values;
	
	public CommonViewHandlerThread(CommonViewHandler commonViewHandler) {
		this.commonViewHandler = commonViewHandler;
	}
	
	public CommonViewHandler getCommonViewHandler() {
		return commonViewHandler;
	}

	public void setCommonViewHandler(CommonViewHandler commonViewHandler) {
		this.commonViewHandler = commonViewHandler;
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
	
	/**
	 * Posts a message with only the given code set; identical to displayAndHiddenViews apart from
	 * the name.
	 */
	private void displayAndHiddenLoadingDialog(int what) {
		Message loadingMessage = this.commonViewHandler.obtainMessage();
		loadingMessage.what = what;
		this.commonViewHandler.sendMessage(loadingMessage);
	}
	
	private void displayAndHiddenViews(int what) {
		Message viewMessage = this.commonViewHandler.obtainMessage();
		viewMessage.what = what;
		this.commonViewHandler.sendMessage(viewMessage);
	}
	
	/**
	 * Subclass hooks: a null list skips all view updates and leaves the data message without a
	 * code; for isHandlerViews, Y selects code 4 and N code 5, ignoring case, any other string
	 * sends neither, and a null return throws into the catch below.
	 */
	public abstract List getDataAndColorList(JSONObject resultJson);
	public abstract String isHandlerViews(JSONObject resultJson);
	
	@Override
	public void run() {
		try {
			// 6: show loading dialog
			displayAndHiddenLoadingDialog(6);
			
			byte[] result = HttpProtoBufUtil.connServerForResult(Constants.PMP_PROTOBUF_MESSAGE_URL, this.getFuncID(), this.getParams(), this.getValues());
			PmpResponseMessageProbuf.PmpResponesMessage responseMsg = PmpResponseMessageProbuf.PmpResponesMessage.parseFrom(result);
			Message commonListViewmsg = this.commonViewHandler.obtainMessage();

			// Return code 00 is the only success path; anything else posts code 2 with the
			// server's return message as the payload.
			if (responseMsg.getReturnCode().equals("00")) {
				String bussString = responseMsg.getBusinessContent();
				Log.e("XMDSPMPMOBILE", "CommonViewHandlerThread exec run function get bussString:" + bussString);
				
				JSONObject dataJson = new JSONObject(bussString);
				List listDataList = getDataAndColorList(dataJson);

				if (listDataList != null) {
					commonListViewmsg.what = 3;
					commonListViewmsg.obj = listDataList;

					// 4: content view, 5: empty view
					if (this.isHandlerViews(dataJson).equalsIgnoreCase("Y")) {
						displayAndHiddenViews(4);
					} else if (this.isHandlerViews(dataJson).equalsIgnoreCase("N")) {
						displayAndHiddenViews(5);
					}

					// View codes 4 or 5 and then 8 are queued before the data message with code 3,
					// so the handler receives them first.
					displayAndHiddenViews(8);
				}
			} else {
				commonListViewmsg.what = 2;
				commonListViewmsg.obj = responseMsg.getReturnMsg();
			}

			this.commonViewHandler.sendMessage(commonListViewmsg);
		} catch (Exception e) {
			// Any failure in transport, parsing or the subclass hooks ends here with code 2 and a
			// fixed error text; the finally block still posts code 7, so the dialog is hidden on
			// both paths.
			Log.e("XMDSPMPMOBILE", "CommonViewHandlerThread execute function run error errormessage:" + e.getMessage());
			Message commonListViewErrorMsg = this.commonViewHandler.obtainMessage();
			commonListViewErrorMsg.what = 2;
			commonListViewErrorMsg.obj = "服务请求失败!";
			this.commonViewHandler.sendMessage(commonListViewErrorMsg);
		} finally {
			// 7: hide loading dialog
			displayAndHiddenLoadingDialog(7);
		}
	}
}
