// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一次调用: 功能号, 以 ";" 分隔的参数名与参数值 (按位置对应, 空字段保留).
 */
public class Call {

	public final TaxService service;
	public final String funcID;
	public final String[] names;
	public final String[] values;
	/** 参数名 -> 参数值, 按请求中的顺序 */
	public final Map<String, String> params = new LinkedHashMap<String, String>();

	public Call(TaxService service, String funcID, String params, String values) {
		this.service = service;
		this.funcID = funcID;
		this.names = params.split(";", -1);
		this.values = values.split(";", -1);
		for (int i = 0; i < names.length; i++) {
			this.params.put(names[i], i < this.values.length ? this.values[i] : "");
		}
	}

	/** 参数值, 没有该参数时为 "" */
	public String get(String name) {
		String value = params.get(name);
		return value == null ? "" : value;
	}
}
