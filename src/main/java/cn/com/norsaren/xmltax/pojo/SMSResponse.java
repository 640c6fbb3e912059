/*
 * Parses an SMS-service reply from JSON text into its code, message and rows, using the same row
 * conversion as SSPResponseMsg.
 */
package cn.com.norsaren.xmltax.pojo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 短信服务报文：{"returnCode":"00","returnMsg":"…","datas":[{"yzm":"…","dxid":"…"}]}
 */
public class SMSResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String returnCode;
	private String returnMsg;
	private List<Map<String, String>> datas;

	public SMSResponse(String businessContent) throws JSONException {
		JSONObject json = new JSONObject(businessContent);
		// optString gives an empty string for a missing key, so a reply without returnCode simply
		// counts as unsuccessful.
		returnCode = json.optString("returnCode");
		returnMsg = json.optString("returnMsg");
		// A missing datas array gives an empty list, not null.
		datas = SSPResponseMsg.toRows(json.optJSONArray("datas"));
	}

	public boolean isSuccess() {
		return "00".equals(returnCode);
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public List<Map<String, String>> getDatas() {
		return datas;
	}
}
