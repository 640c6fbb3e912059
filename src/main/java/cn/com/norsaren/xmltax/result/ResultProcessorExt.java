package cn.com.norsaren.xmltax.result;

import cn.com.norsaren.xmltax.pojo.SSPResponse;

import org.json.JSONObject;

/**
 * 处理JSON文档结果的处理器，json在返回内容为空时为null
 */
public abstract class ResultProcessorExt implements ResultProcessor {

	@Override
	public ResultBean process(SSPResponse response) {
		return null;
	}

	public abstract void processWithJsonResult(JSONObject json);
}
