package cn.com.norsaren.xmltax.result;

import java.io.Serializable;

/**
 * 结果处理器返回的结果，valid为false时validMsg为提示信息
 */
public class ResultBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean valid = true;
	private String validMsg;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}

	public String getValidMsg() {
		return validMsg;
	}

	public void setValidMsg(String validMsg) {
		this.validMsg = validMsg;
	}
}
