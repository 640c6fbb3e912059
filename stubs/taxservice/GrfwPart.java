// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个人服务 (GrfwLoginActivity 与个人服务菜单中的查询).
 * 登录 (zrr_login) 按证件类型与号码找到个人, 核对应用送来的密码摘要 (MD5Util.digestMD5 的大写), 不符为 ZRR0006,
 * 帐号停用 (ZT 2) 为 ZRR0008, 注销 (ZT 3) 为 ZRR0009; 成功时开一个会话, 其号 DLTXID 随个人基本信息返回.
 * 各查询以 dltxid 找到登录的人: 没有该会话、会话闲置超过 sessionMinutes 分钟或 grsbh 不是此人时回答 ZRR0005;
 * 只取此人的记录, 按送来的日期与代码筛选, 筛选后没有记录时回答 DATA_NOT_GET (应用提示 "查无数据!").
 * 数据: data/grfw.json: persons 个人及其记录 (每种记录按 fields 中的字段顺序写成数组), units 单位,
 * names 税目、应税项目等代码的名称, sbfRates 社保费的费率, blocks 各应答块的说明、字段与字段名称.
 */
public class GrfwPart implements Part {

	private JSONObject data;
	private final Map<String, Session> sessions = new HashMap<String, Session>();
	private final Random random = new Random();
	private int sequence;

	/** 登录后的会话: 登录的人与最后一次使用的时间 */
	private static class Session {
		final JSONObject person;
		long used = System.currentTimeMillis();

		Session(JSONObject person) {
			this.person = person;
		}
	}

	/** 查询: 由登录的人与请求得出应答块, 没有记录时为 null */
	private interface Query {
		JSONObject[] answer(JSONObject person, Call call) throws Exception;
	}

	@Override
	public void install(TaxService service) throws Exception {
		data = service.data("grfw.json");
		service.register("zrr_login", this::login);
		register(service, "grsdssbmx", this::gsmx);
		register(service, "grsdswsqk", this::wsqk);
		register(service, "zmkjqk", this::zmkj);
		register(service, "zmkjqkmx", this::zmkjmx);
		register(service, "zrr_sbfjfcx", this::sbfjf);
		register(service, "zrr_yhwtdkcx", this::yhwt);
		register(service, "zrr_grcbxx", this::grcb);
		register(service, "zrr_grcbxxdw", this::grcbdw);
		register(service, "zrr_yktxx", this::ykt);
	}

	private Reply login(Call call) throws Exception {
		JSONArray persons = data.getJSONArray("persons");
		JSONObject person = null;
		for (int i = 0; i < persons.length(); i++) {
			JSONObject p = persons.getJSONObject(i);
			if (p.getString("ZJLX").equals(call.get("zjlx")) && p.getString("ZJHM").equals(call.get("user"))) {
				person = p;
			}
		}
		if (person == null || !person.getString("PWD").equals(call.get("pwd"))) {
			return Reply.ok(Ssp.fail("ZRR0006", "证件号码或密码错误"));
		}
		if ("2".equals(person.getString("ZT"))) {
			return Reply.ok(Ssp.fail("ZRR0008", "帐号已停用"));
		}
		if ("3".equals(person.getString("ZT"))) {
			return Reply.ok(Ssp.fail("ZRR0009", "帐号已注销"));
		}
		String dltxid = String.format("DL%06d%08X", ++sequence, random.nextInt());
		sessions.put(dltxid, new Session(person));
		Map<String, String> row = row(person, "XM", "XB", "ZJHM", "GRSBH", "LXDH", "DZ", "SFZH");
		row.put("ZJLX", data.getJSONObject("zjlx").optString(person.getString("ZJLX")));
		row.put("DLTXID", dltxid);
		return Reply.ok(Ssp.ok(block("login", one(row))));
	}

	/** 会话有效时才查询, 查询没有记录时回答 DATA_NOT_GET */
	private void register(TaxService service, String funcID, Query query) {
		service.register(funcID, call -> {
			JSONObject person = signedIn(call);
			if (person == null) {
				return Reply.ok(Ssp.fail("ZRR0005", "登录已失效，请重新登录"));
			}
			JSONObject[] blocks = query.answer(person, call);
			return Reply.ok(blocks == null ? Ssp.fail("DATA_NOT_GET", "查无数据") : Ssp.ok(blocks));
		});
	}

	private JSONObject signedIn(Call call) throws Exception {
		Session session = sessions.get(call.get("dltxid"));
		long now = System.currentTimeMillis();
		if (session != null && now - session.used > data.getLong("sessionMinutes") * 60000L) {
			sessions.remove(call.get("dltxid"));
			session = null;
		}
		if (session == null || !session.person.getString("GRSBH").equals(call.get("grsbh"))) {
			return null;
		}
		session.used = now;
		return session.person;
	}

	/** 个税明细: 所属期 (月初) 在 SKSSQS..SKSSQZ 中, 税目、应税项目、是否缴纳为空时不限 */
	private JSONObject[] gsmx(JSONObject person, Call call) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		BigDecimal sre = BigDecimal.ZERO;
		BigDecimal ynse = BigDecimal.ZERO;
		for (Map<String, String> r : gsmxRecords(person, call.get("SKSSQS"), call.get("SKSSQZ"))) {
			if (matches(call.get("SM_DM"), r.get("SM_DM")) && matches(call.get("YSXM_DM"), r.get("YSXM_DM"))
					&& matches(call.get("SFYJN"), r.get("SFYJN"))) {
				sre = sre.add(new BigDecimal(r.get("SRE")));
				ynse = ynse.add(new BigDecimal(r.get("YNSE")));
				r.put("YJSE", "Y".equals(r.get("SFYJN")) ? r.get("YNSE") : "0.00");
				for (String code : new String[] { "SM_DM", "YSXM_DM", "SFYJN" }) {
					r.put(code, data.getJSONObject("names").optString(r.get(code), r.get(code)));
				}
				rows.add(r);
			}
		}
		if (rows.isEmpty()) {
			return null;
		}
		Map<String, String> jbxx = row(person, "XM", "ZJHM", "GRSBH");
		jbxx.put("BS", String.valueOf(rows.size()));
		jbxx.put("SREHJ", money(sre));
		jbxx.put("YNSEHJ", money(ynse));
		return new JSONObject[] { block("gsmxJbxx", one(jbxx)), block("gsmx", rows) };
	}

	/** 完税情况: 所属期中已缴纳的个税, 第一块为明细, 第二块为合计 */
	private JSONObject[] wsqk(JSONObject person, Call call) throws Exception {
		List<Map<String, String>> rows = paid(gsmxRecords(person, call.get("SKSSQS"), call.get("SKSSQZ")));
		if (rows.isEmpty()) {
			return null;
		}
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, String> r : rows) {
			total = total.add(new BigDecimal(r.get("SJJNE")));
			r.put("SM_DM", data.getJSONObject("names").optString(r.get("SM_DM")));
		}
		return new JSONObject[] { block("wsqk", rows), block("wsqkHj", one(Ssp.map("SJJNE", money(total), "HJJNECN", capital(total)))) };
	}

	/** 证明开具: 填发日期在 kjrqs..kjrqz 中的证明, 合计金额为证明所属期内已缴纳的个税 */
	private JSONObject[] zmkj(JSONObject person, Call call) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records(person, "zmkj")) {
			if (between(r.get("TFRQ"), call.get("kjrqs"), call.get("kjrqz"))) {
				rows.add(certificate(person, r));
			}
		}
		return rows.isEmpty() ? null : new JSONObject[] { block("zmkj", rows) };
	}

	/** 证明开具明细: 此人的证明编号为 zmbh 的证明 */
	private JSONObject[] zmkjmx(JSONObject person, Call call) throws Exception {
		for (Map<String, String> r : records(person, "zmkj")) {
			if (r.get("ZMBH").equals(call.get("zmbh"))) {
				Map<String, String> detail = certificate(person, r);
				detail.put("ZJHM", person.getString("ZJHM"));
				detail.put("HJJNECN", capital(new BigDecimal(detail.get("HJJNE"))));
				detail.put("SWJG", data.getString("swjg"));
				return new JSONObject[] { block("zmkjmx", one(detail)) };
			}
		}
		return null;
	}

	private Map<String, String> certificate(JSONObject person, Map<String, String> r) throws Exception {
		String from = r.get("SKSSQS") + "-01";
		String to = YearMonth.parse(r.get("SKSSQZ")).atEndOfMonth().toString();
		List<Map<String, String>> paid = paid(gsmxRecords(person, from, to));
		BigDecimal total = BigDecimal.ZERO;
		for (Map<String, String> p : paid) {
			total = total.add(new BigDecimal(p.get("SJJNE")));
		}
		r.put("NSR_MC", person.getString("XM"));
		r.put("SKSSQS", from);
		r.put("SKSSQZ", to);
		r.put("BS", String.valueOf(paid.size()));
		r.put("HJJNE", money(total));
		return r;
	}

	/** 社保费缴费: 费款所属期 (年月) 在 FKSSQS..FKSSQZ 中, 各项按缴费基数与费率计算 */
	private JSONObject[] sbfjf(JSONObject person, Call call) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		JSONObject rates = data.getJSONObject("sbfRates");
		for (Map<String, String> r : records(person, "sbfjf")) {
			if (between(r.get("FKSSQ"), call.get("FKSSQS"), call.get("FKSSQZ"))) {
				BigDecimal base = new BigDecimal(r.get("JFJS"));
				BigDecimal own = BigDecimal.ZERO;
				Map<String, String> row = Ssp.map("FKSSQS", r.get("FKSSQ"), "DJDWNSR_MC", unit(r.get("DWSBH"), "DWMC"),
						"JFJS", money(base));
				for (String key : Ssp.strings(rates).keySet()) {
					BigDecimal fee = base.multiply(new BigDecimal(rates.getString(key)));
					row.put(key, money(fee));
					own = key.startsWith("GR") ? own.add(fee) : own;
				}
				row.put("GRALLSUM", money(own));
				rows.add(row);
			}
		}
		return rows.isEmpty() ? null : new JSONObject[] { block("sbfjf", rows) };
	}

	/** 银行委托代扣: 所属期 (年月) 在 SKSSQS..SKSSQZ 中 */
	private JSONObject[] yhwt(JSONObject person, Call call) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records(person, "yhwt")) {
			if (between(r.get("SKSSQ"), call.get("SKSSQS"), call.get("SKSSQZ"))) {
				rows.add(r);
			}
		}
		return rows.isEmpty() ? null : new JSONObject[] { block("yhwt", rows) };
	}

	/** 个人参保: 个人信息、参保险种 (行中的 DWSBH 用于查询单位)、参保单位三块 */
	private JSONObject[] grcb(JSONObject person, Call call) throws Exception {
		List<Map<String, String>> rows = records(person, "grcb");
		if (rows.isEmpty()) {
			return null;
		}
		Map<String, Map<String, String>> units = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> r : rows) {
			r.put("DJDWNSR_MC", unit(r.get("DWSBH"), "DWMC"));
			units.put(r.get("DWSBH"), Ssp.map("DWSBH", r.get("DWSBH"), "DWMC", r.get("DJDWNSR_MC")));
		}
		return new JSONObject[] { block("grcbJbxx", one(row(person, "XM", "GRSBH", "ZJHM"))), block("grcb", rows),
				block("grcbDw", new ArrayList<Map<String, String>>(units.values())) };
	}

	/** 参保单位明细: 此人参保的单位 dwsbh, 及此人在该单位的险种与应缴合计 */
	private JSONObject[] grcbdw(JSONObject person, Call call) throws Exception {
		StringBuilder xz = new StringBuilder();
		BigDecimal dw = BigDecimal.ZERO;
		BigDecimal gr = BigDecimal.ZERO;
		for (Map<String, String> r : records(person, "grcb")) {
			if (r.get("DWSBH").equals(call.get("dwsbh"))) {
				xz.append(xz.length() == 0 ? "" : "、").append(r.get("XZ_DM"));
				dw = dw.add(new BigDecimal(r.get("DWYJJE")));
				gr = gr.add(new BigDecimal(r.get("GRYJJE")));
			}
		}
		if (xz.length() == 0) {
			return null;
		}
		Map<String, String> detail = Ssp.strings(data.getJSONObject("units").getJSONObject(call.get("dwsbh")));
		detail.put("DWSBH", call.get("dwsbh"));
		detail.put("CBXZ", xz.toString());
		detail.put("DWYJHJ", money(dw));
		detail.put("GRYJHJ", money(gr));
		return new JSONObject[] { block("grcbdw", one(detail)) };
	}

	/** 一卡通: 身份证号码 sfzh 是登录的人的才有记录 */
	private JSONObject[] ykt(JSONObject person, Call call) throws Exception {
		List<Map<String, String>> rows = records(person, "ykt");
		if (!person.getString("SFZH").equals(call.get("sfzh")) || rows.isEmpty()) {
			return null;
		}
		return new JSONObject[] { block("ykt", rows) };
	}

	/** 所属期 (月初) 在 from..to 中的个税记录, 加上所属期起止与扣缴义务人 */
	private List<Map<String, String>> gsmxRecords(JSONObject person, String from, String to) throws Exception {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records(person, "gsmx")) {
			YearMonth month = YearMonth.parse(r.get("SKSSQ"));
			if (between(month.atDay(1).toString(), from, to)) {
				r.put("SKSSQS", month.atDay(1).toString());
				r.put("SKSSQZ", month.atEndOfMonth().toString());
				r.put("KJYWR", unit(r.remove("DWSBH"), "DWMC"));
				rows.add(r);
			}
		}
		return rows;
	}

	/** 已缴纳的个税记录: 实缴金额与入库日期 (次月15日) */
	private List<Map<String, String>> paid(List<Map<String, String>> records) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : records) {
			if ("Y".equals(r.get("SFYJN"))) {
				YearMonth month = YearMonth.parse(r.get("SKSSQ"));
				rows.add(Ssp.map("SM_DM", r.get("SM_DM"), "SKSSQ", month.toString(), "SJJNE", r.get("YNSE"),
						"RKRQ", month.plusMonths(1).atDay(15).toString(), "KJYWR", r.get("KJYWR")));
			}
		}
		return rows;
	}

	/** 此人某种记录, 每行按 fields 中的字段名转成 Map */
	private List<Map<String, String>> records(JSONObject person, String kind) throws Exception {
		JSONArray fields = data.getJSONObject("fields").getJSONArray(kind);
		JSONArray records = person.optJSONArray(kind);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; records != null && i < records.length(); i++) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int j = 0; j < fields.length(); j++) {
				row.put(fields.getString(j), records.getJSONArray(i).getString(j));
			}
			rows.add(row);
		}
		return rows;
	}

	private Map<String, String> row(JSONObject person, String... keys) throws Exception {
		Map<String, String> row = new LinkedHashMap<String, String>();
		for (String key : keys) {
			row.put(key, person.getString(key));
		}
		return row;
	}

	private String unit(String dwsbh, String key) throws Exception {
		return data.getJSONObject("units").getJSONObject(dwsbh).getString(key);
	}

	private JSONObject block(String name, List<Map<String, String>> rows) throws Exception {
		return Ssp.block(data.getJSONObject("blocks").getJSONObject(name), rows);
	}

	private static List<Map<String, String>> one(Map<String, String> row) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(row);
		return rows;
	}

	/** 空的条件不限 */
	private static boolean matches(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals(value);
	}

	/** 同格式的日期 (yyyy-MM-dd 或 yyyy-MM) 按字符串比较, 空的起止不限 */
	private static boolean between(String value, String from, String to) {
		return (from.isEmpty() || value.compareTo(from) >= 0) && (to.isEmpty() || value.compareTo(to) <= 0);
	}

	private static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	/** 金额的中文大写, 如 4280.50 为 肆仟贰佰捌拾元伍角 */
	static String capital(BigDecimal amount) {
		String digits = "零壹贰叁肆伍陆柒捌玖";
		String[] units = { "", "拾", "佰", "仟" };
		String[] groups = { "", "万", "亿" };
		long fen = amount.movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
		String yuan = Long.toString(fen / 100);
		StringBuilder text = new StringBuilder(fen / 100 == 0 ? "零" : "");
		boolean zero = false;
		boolean inGroup = false;
		for (int i = 0; i < yuan.length() && fen / 100 > 0; i++) {
			int digit = yuan.charAt(i) - '0';
			int pos = yuan.length() - 1 - i;
			if (digit == 0) {
				zero = true;
			} else {
				text.append(zero ? "零" : "").append(digits.charAt(digit)).append(units[pos % 4]);
				zero = false;
				inGroup = true;
			}
			if (pos % 4 == 0) {
				text.append(inGroup && pos > 0 ? groups[pos / 4] : "");
				inGroup = false;
			}
		}
		text.append("元");
		int jiao = (int) (fen / 10 % 10);
		int f = (int) (fen % 10);
		if (jiao == 0 && f == 0) {
			return text.append("整").toString();
		}
		text.append(jiao > 0 ? digits.charAt(jiao) + "角" : fen / 100 > 0 ? "零" : "");
		return text.append(f > 0 ? digits.charAt(f) + "分" : "").toString();
	}
}
