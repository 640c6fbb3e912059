// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发票查询 (FpcxActivity, 经 HTTPS): 按发票代码与号码查询 (nsrfpcy), 网络发票凭金额查询开具明细 (nsrkjqk),
 * 发票二维码查询 (fpewmcx). 业务内容是发票页面自己的 JSON, 不是 SSPResponse:
 * fpcxjg.fpcxjgmx 中 xssx 为显示的字段及顺序, 每个字段的值是一整行文字, 字段名含 "@" 的行突出显示,
 * sfwlfp_dm 为 Y (网络发票) 时页面显示金额输入. 查不到的发票以 returnCode 非 "00" 回答, 页面提示其信息.
 * 数据: data/fpcx.json (labels 各字段的名称, xssx 两种显示, invoices 发票).
 */
public class FpcxPart implements Part {

	private static final String NOT_FOUND = "查无此发票信息, 请核对发票代码和发票号码!";
	private static final String AMOUNT_MISMATCH = "发票金额与开具金额不符!";

	private JSONObject data;

	@Override
	public void install(TaxService service) throws Exception {
		data = service.data("fpcx.json");
		service.register("nsrfpcy", this::query);
		service.register("nsrkjqk", this::detail);
		service.register("fpewmcx", this::qrCode);
	}

	/** 网络发票只显示概要 (不含购买方与金额), 其余发票显示全部 */
	private Reply query(Call call) throws JSONException {
		JSONObject invoice = find(call.get("fpdm"), call.get("fphm"));
		if (invoice == null) {
			return Reply.fail("01", NOT_FOUND);
		}
		return Reply.ok(new JSONObject().put("fpcxjg", result(invoice, false)).toString());
	}

	/** 金额与开具金额相同 (按数值比较) 才显示全部 */
	private Reply detail(Call call) throws JSONException {
		JSONObject invoice = find(call.get("fpdm"), call.get("fphm"));
		if (invoice == null) {
			return Reply.fail("01", NOT_FOUND);
		}
		try {
			if (new BigDecimal(call.get("fpje").trim()).compareTo(new BigDecimal(invoice.getString("je"))) != 0) {
				return Reply.fail("02", AMOUNT_MISMATCH);
			}
		} catch (NumberFormatException e) {
			return Reply.fail("02", AMOUNT_MISMATCH);
		}
		return Reply.ok(new JSONObject().put("fpcxjg", result(invoice, true)).toString());
	}

	/**
	 * 发票二维码的文本: 01,发票种类,发票代码,发票号码,金额,开票日期,校验码,...
	 * 回答中的 all 为查询结果, fpdm/fphm/je 填入页面的输入框, jxh (解析的内容) 中 FS:W 表示网络发票.
	 */
	private Reply qrCode(Call call) throws JSONException {
		String[] fields = call.get("ewm").split(",");
		JSONObject invoice = fields.length < 5 ? null : find(fields[2], fields[3]);
		if (invoice == null) {
			return Reply.fail("01", NOT_FOUND);
		}
		boolean wlfp = "Y".equals(invoice.getString("sfwlfp_dm"));
		JSONObject answer = new JSONObject();
		answer.put("all", new JSONObject().put("fpcxjg", result(invoice, false)));
		answer.put("fpdm", fields[2]).put("fphm", fields[3]).put("je", fields[4]);
		answer.put("jxh", new JSONObject().put("jxh", "DM:" + fields[2] + ";HM:" + fields[3] + ";FS:" + (wlfp ? "W" : "S")));
		return Reply.ok(answer.toString());
	}

	private JSONObject find(String fpdm, String fphm) throws JSONException {
		JSONArray invoices = data.getJSONArray("invoices");
		for (int i = 0; i < invoices.length(); i++) {
			JSONObject invoice = invoices.getJSONObject(i);
			if (invoice.getString("fpdm").equals(fpdm) && invoice.getString("fphm").equals(fphm)) {
				return invoice;
			}
		}
		return null;
	}

	/** {"fpcxjgmx": {"xssx": "fpdm;fphm;@zt;…", "fpdm": "发票代码：…", …, "sfwlfp_dm": "Y"}} */
	private JSONObject result(JSONObject invoice, boolean mx) throws JSONException {
		String sfwlfp = invoice.getString("sfwlfp_dm");
		String xssx = data.getJSONObject("xssx").getString("Y".equals(sfwlfp) && !mx ? "wlfp" : "mx");
		JSONObject labels = data.getJSONObject("labels");
		JSONObject fpcxjgmx = new JSONObject().put("xssx", xssx).put("sfwlfp_dm", sfwlfp);
		for (String key : xssx.split(";")) {
			fpcxjgmx.put(key, labels.getString(key) + "：" + invoice.getString(key));
		}
		return new JSONObject().put("fpcxjgmx", fpcxjgmx);
	}
}
