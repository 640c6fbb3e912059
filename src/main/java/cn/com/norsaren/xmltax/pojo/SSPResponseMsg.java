/*
 * Models one data block and reshapes its rows into the Object pairs that result screens consume.
 * The constructor parses the block: field order from subKeys, display names from subKeysCn, and
 * the rows through toRows, which stores every value as text. The accessors build two-element
 * arrays whose first item lists the map keys to show and whose second holds the row maps.
 * getKeyValues does the shared filtering down to fields that have both a display name and a value.
 */
package cn.com.norsaren.xmltax.pojo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务报文中的一个数据块：
 * {"keyCn":"说明","subKeys":["A","B"],"subKeysCn":{"A":"中文名"},"datas":[{"A":"…","B":"…"}]}
 */
public class SSPResponseMsg implements Serializable {

	private static final long serialVersionUID = 1L;

	/** getDatasOneRowOneData中字段中文名的键后缀 */
	private static final String CN_SUFFIX = "_CN";

	private String keyCn;
	private String[] subKeys;
	private LinkedHashMap<String, String> subKeysCn = new LinkedHashMap<String, String>();
	private List<Map<String, String>> datas;

	SSPResponseMsg(JSONObject block) throws JSONException {
		keyCn = block.optString("keyCn");
		JSONArray keys = block.optJSONArray("subKeys");
		// A missing subKeys array gives zero keys, which makes the single-row views empty.
		subKeys = new String[keys == null ? 0 : keys.length()];
		for (int i = 0; i < subKeys.length; i++) {
			subKeys[i] = keys.getString(i);
		}
		JSONObject cn = block.optJSONObject("subKeysCn");
		if (cn != null) {
			Iterator<String> it = cn.keys();
			while (it.hasNext()) {
				String key = it.next();
				// Display names are kept in the order the JSON iterates them; lookups go by key,
				// so this order matters only to callers that iterate getSubKeysCn.
				subKeysCn.put(key, cn.getString(key));
			}
		}
		datas = toRows(block.optJSONArray("datas"));
	}

	/**
	 * JSON数组转为数据行，每个值都按字符串保存
	 */
	static List<Map<String, String>> toRows(JSONArray array) throws JSONException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject row = array.getJSONObject(i);
			Map<String, String> values = new LinkedHashMap<String, String>();
			Iterator<String> it = row.keys();
			while (it.hasNext()) {
				String key = it.next();
				// JSON null becomes an empty string, and numbers or booleans become their text;
				// for example 12.5 becomes "12.5".
				values.put(key, row.isNull(key) ? "" : row.getString(key));
			}
			rows.add(values);
		}
		return rows;
	}

	public String getKeyCn() {
		return keyCn;
	}

	public String[] getSubKeys() {
		return subKeys;
	}

	public Map<String, String> getSubKeysCn() {
		return subKeysCn;
	}

	public List<Map<String, String>> getDatas() {
		return datas;
	}

	/**
	 * 第row行按subKeys顺序转为{"keyCn":中文名,"value":值}列表，只保留有中文名的字段
	 */
	public Object[] getDataOneRowOneValue(int row) {
		return getDataOneRowOneValue(row, subKeys);
	}

	/**
	 * 同上，只取keys中的字段，按keys的顺序
	 */
	public Object[] getDataOneRowOneValue(int row, String[] keys) {
		// With subKeys A and B, only A named in subKeysCn, and row {A:1,B:2}, the result is
		// {[keyCn, value], [{keyCn: A's name, value: 1}]}.
		return new Object[] { new String[] { "keyCn", "value" }, getKeyValues(row, keys) };
	}

	/**
	 * 每一行一个getDataOneRowOneValue(行号)，顺序与数据行相同
	 */
	public Object[] getDatasOneRowOneValue() {
		Object[] result = new Object[datas.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = getDataOneRowOneValue(i);
		}
		return result;
	}

	/**
	 * 列表数据：每一行保留全部原始字段，并为keys中的字段加上"字段_CN"中文名；
	 * from为{k1_CN, k1, k2_CN, k2, …}
	 */
	public Object[] getDatasOneRowOneData(String[] keys) {
		String[] from = new String[keys.length * 2];
		for (int i = 0; i < keys.length; i++) {
			// Keys {A, B} give {A_CN, A, B_CN, B}, pairing each name column with its value column.
			from[i * 2] = keys[i] + CN_SUFFIX;
			from[i * 2 + 1] = keys[i];
		}
		ArrayList<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (Map<String, String> data : datas) {
			// Each row is copied, so datas is left untouched; a key with no display name gets a
			// null _CN entry.
			HashMap<String, Object> row = new HashMap<String, Object>(data);
			for (String key : keys) {
				row.put(key + CN_SUFFIX, subKeysCn.get(key));
			}
			rows.add(row);
		}
		return new Object[] { from, rows };
	}

	/**
	 * 每一行一个{"keyCn","value"}列表；keys为null时取全部subKeys
	 */
	public Object[] getListInListData(String[] keys) {
		List<List<Map<String, String>>> rows = new ArrayList<List<Map<String, String>>>();
		for (int i = 0; i < datas.size(); i++) {
			// A null keys array falls back to subKeys, and an empty array gives an empty list for
			// every row.
			rows.add(getKeyValues(i, keys == null ? subKeys : keys));
		}
		return new Object[] { new String[] { "keyCn", "value" }, rows };
	}

	private ArrayList<Map<String, String>> getKeyValues(int row, String[] keys) {
		ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
		// row must be a valid index into datas, or this throws.
		Map<String, String> values = datas.get(row);
		for (String key : keys) {
			String cnKey = subKeysCn.get(key);
			String value = values.get(key);
			// A field is skipped when it has no display name or is absent from the row; an
			// empty-string value still counts as present.
			if (cnKey != null && value != null) {
				HashMap<String, String> map = new HashMap<String, String>();
				map.put("keyCn", cnKey);
				map.put("value", value);
				result.add(map);
			}
		}
		return result;
	}
}
