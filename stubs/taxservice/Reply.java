// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

/**
 * 协议层的应答 (PmpResponesMessage): returnCode "00" 表示调用已受理, businessContent 为业务内容.
 */
public class Reply {

	public final String returnCode;
	public final String returnMsg;
	public final String businessContent;

	public Reply(String returnCode, String returnMsg, String businessContent) {
		this.returnCode = returnCode == null ? "" : returnCode;
		this.returnMsg = returnMsg == null ? "" : returnMsg;
		this.businessContent = businessContent == null ? "" : businessContent;
	}

	/** 调用已受理, 业务内容由业务层判断成功与否 */
	public static Reply ok(String businessContent) {
		return new Reply("00", "", businessContent);
	}

	/** 调用未受理, 客户端提示 returnMsg */
	public static Reply fail(String returnCode, String returnMsg) {
		return new Reply(returnCode, returnMsg, "");
	}
}
