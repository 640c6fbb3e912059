// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务内容的 JSON:
 * SSPResponse {"returnCode":"00","returnMsg":"…","content":[{"keyCn":…,"subKeys":[…],"subKeysCn":{…},"datas":[{…}]}]}
 * 与 SMSResponse {"returnCode":"00","returnMsg":"…","datas":[{"dxid":…}]} (验证码只发到手机, 由服务核对).
 */
public final class Ssp {

	private Ssp() {
	}

	public static String response(String returnCode, String returnMsg, JSONObject... blocks) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("returnCode", returnCode);
		json.put("returnMsg", returnMsg);
		JSONArray content = new JSONArray();
		for (JSONObject block : blocks) {
			content.put(block);
		}
		json.put("content", content);
		return json.toString();
	}

	public static String ok(JSONObject... blocks) throws JSONException {
		return response("00", "成功", blocks);
	}

	/** 业务失败, content 为空 (如 ZRR0005 会话失效, DATA_NOT_GET 查无数据) */
	public static String fail(String returnCode, String returnMsg) throws JSONException {
		return response(returnCode, returnMsg);
	}

	/**
	 * 一个块: subKeys 为字段的顺序; subKeysCn 只列要显示的字段 (没有标签的字段不显示);
	 * datas 中的每个值都写成字符串 (null 写成 "").
	 */
	public static JSONObject block(String keyCn, String[] subKeys, Map<String, String> subKeysCn,
			List<? extends Map<String, ?>> datas) throws JSONException {
		JSONObject block = new JSONObject();
		block.put("keyCn", keyCn);
		JSONArray keys = new JSONArray();
		for (String key : subKeys) {
			keys.put(key);
		}
		block.put("subKeys", keys);
		JSONObject labels = new JSONObject();
		for (Map.Entry<String, String> label : subKeysCn.entrySet()) {
			labels.put(label.getKey(), label.getValue());
		}
		block.put("subKeysCn", labels);
		JSONArray rows = new JSONArray();
		for (Map<String, ?> data : datas) {
			JSONObject row = new JSONObject();
			for (Map.Entry<String, ?> field : data.entrySet()) {
				row.put(field.getKey(), field.getValue() == null ? "" : String.valueOf(field.getValue()));
			}
			rows.put(row);
		}
		block.put("datas", rows);
		return block;
	}

	/** 以数据文件中的块样板 {"keyCn":…,"subKeys":[…],"subKeysCn":{…}} 配上 datas */
	public static JSONObject block(JSONObject template, List<? extends Map<String, ?>> datas) throws JSONException {
		JSONArray keys = template.getJSONArray("subKeys");
		String[] subKeys = new String[keys.length()];
		for (int i = 0; i < subKeys.length; i++) {
			subKeys[i] = keys.getString(i);
		}
		return block(template.getString("keyCn"), subKeys, strings(template.getJSONObject("subKeysCn")), datas);
	}

	/** "键", "值", "键", "值" … 组成的有序 Map (一组标签或一行数据) */
	public static Map<String, String> map(String... keysAndValues) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	/** JSON 对象转成有序 Map, 值都写成字符串 (null 写成 "") */
	public static Map<String, String> strings(JSONObject object) throws JSONException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		for (Iterator<String> keys = object.keys(); keys.hasNext();) {
			String key = keys.next();
			map.put(key, object.isNull(key) ? "" : String.valueOf(object.get(key)));
		}
		return map;
	}

	/** 数据文件中的行 (JSON 对象的数组) 转成 List, 可以直接修改后放入块中 */
	public static List<Map<String, String>> rows(JSONArray array) throws JSONException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < array.length(); i++) {
			rows.add(strings(array.getJSONObject(i)));
		}
		return rows;
	}

	/** SMSResponse; dxid 为 null 时 datas 为空 */
	public static String sms(String returnCode, String returnMsg, String dxid) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("returnCode", returnCode);
		json.put("returnMsg", returnMsg);
		JSONArray datas = new JSONArray();
		if (dxid != null) {
			datas.put(new JSONObject().put("dxid", dxid));
		}
		json.put("datas", datas);
		return json.toString();
	}
}
