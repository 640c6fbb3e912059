package cn.com.norsaren.xmltax.result;

import cn.com.norsaren.xmltax.pojo.SSPResponse;

/**
 * 业务报文的结果处理器
 */
public interface ResultProcessor {

	ResultBean process(SSPResponse response);
}
