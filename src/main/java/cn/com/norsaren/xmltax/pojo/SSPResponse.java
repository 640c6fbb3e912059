/*
 * Parses a business reply from JSON text, keeping the code and message as strings and turning each
 * element of content into an SSPResponseMsg, in order. Malformed text, or a content element that
 * is not an object, makes the constructor throw JSONException.
 */
package cn.com.norsaren.xmltax.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务报文：{"returnCode":"00","returnMsg":"…","content":[数据块, …]}
 */
public class SSPResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String returnCode;
	private String returnMsg;
	/**
	 * Starts empty, so a reply without content yields an empty list rather than null; the login
	 * records check isEmpty before they read block 0.
	 */
	private List<SSPResponseMsg> content = new ArrayList<SSPResponseMsg>();

	public SSPResponse(String businessContent) throws JSONException {
		JSONObject json = new JSONObject(businessContent);
		returnCode = json.optString("returnCode");
		returnMsg = json.optString("returnMsg");
		JSONArray blocks = json.optJSONArray("content");
		if (blocks != null) {
			for (int i = 0; i < blocks.length(); i++) {
				content.add(new SSPResponseMsg(blocks.getJSONObject(i)));
			}
		}
	}

	/**
	 * 返回码"00"表示业务成功
	 */
	public boolean isSuccess() {
		return "00".equals(returnCode);
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public List<SSPResponseMsg> getContent() {
		return content;
	}
}
