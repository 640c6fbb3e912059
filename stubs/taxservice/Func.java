// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

/**
 * 一个功能号 (funcID) 的处理: 由请求得出应答.
 * 业务内容 (Reply.businessContent) 一般用 Ssp 生成 SSPResponse / SMSResponse 的 JSON.
 */
public interface Func {

	Reply call(Call call) throws Exception;
}
