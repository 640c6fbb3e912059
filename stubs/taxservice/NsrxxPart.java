// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 纳税人学堂 (data/nsrxx.json): 学员登录与会话 (DLTXID + XYXH, 未知时 NSRXX0005), 短信验证码与新密码短信,
 * 注册, 重置密码, 课程公告与培训课件的查询 (名称条件, 分页) 及详情, 报名、预约与取消, 我的课程.
 * 密码为应用送来的摘要 (utils.MD5: MD5 的十六进制大写, 不补前导0).
 */
public class NsrxxPart implements Part {

	/** 最近启动的服务中的本部分: 测试从中读取手机"收到"的短信 */
	private static volatile NsrxxPart running;

	private JSONObject data;
	private int pageSize;
	private List<Map<String, String>> students;
	private final List<Map<String, String>> courses = new ArrayList<Map<String, String>>();
	private List<Map<String, String>> courseware;
	/** 课程编码 -> 已报名、已预约 (下期) 的学员序号 */
	private final Map<String, List<String>> signed = new HashMap<String, List<String>>();
	private final Map<String, List<String>> booked = new HashMap<String, List<String>>();
	/** DLTXID -> XYXH */
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** 短信编号 -> "类别;手机号码;验证码" */
	private final Map<String, String> codes = new HashMap<String, String>();
	/** 手机号码 -> 最近收到的短信 */
	private final Map<String, String> outbox = new ConcurrentHashMap<String, String>();
	/** 手机号码 -> 刚重置、还没有以短信发出的新密码 */
	private final Map<String, String> newPasswords = new HashMap<String, String>();
	private final Random random = new Random();

	/** 最近发到该手机号码的短信 (没有时为 null) */
	public static String lastSms(String phone) {
		return running.outbox.get(phone);
	}

	@Override
	public void install(TaxService service) throws Exception {
		load(service);
		service.register("nsrxx_login", this::login);
		service.register("dxssp_nsrxx", this::sms);
		service.register("nsrxxxyzc", this::register);
		service.register("nsrxxmmcz", this::resetPassword);
		service.register("nsrxxkcxxlist", call -> list(call, courses, "kcmc", "KCMC", "kcList"));
		service.register("nsrxxkjxxlist", call -> list(call, courseware, "kjmc", "KJMC", "kjList"));
		service.register("nsrxxkcxxmx", this::courseDetail);
		service.register("nsrxxkjxxmx", call -> detail(find(courseware, "KJ_BM", call.get("kj_bm")), "kjDetail"));
		service.register("nsrxx_bmyykc", this::myCourses);
		for (String funcID : new String[] { "nsrxx_xybm", "nsrxx_xyyy", "nsrxx_qxbm", "nsrxx_qxyy" }) {
			service.register(funcID, this::change);
		}
		running = this;
	}

	private void load(TaxService service) throws Exception {
		data = service.data("nsrxx.json");
		pageSize = data.getInt("pageSize");
		students = Ssp.rows(data.getJSONArray("students"));
		courseware = Ssp.rows(data.getJSONArray("courseware"));
		JSONArray list = data.getJSONArray("courses");
		for (int i = 0; i < list.length(); i++) {
			Map<String, String> course = Ssp.strings(list.getJSONObject(i));
			course.remove("BM");
			course.remove("YY");
			courses.add(course);
			signed.put(course.get("KC_BM"), studentNumbers(list.getJSONObject(i).getJSONArray("BM")));
			booked.put(course.get("KC_BM"), studentNumbers(list.getJSONObject(i).getJSONArray("YY")));
		}
	}

	private Reply login(Call call) throws JSONException {
		Map<String, String> student = student(call.get("grzjlx"), call.get("grzjhm"));
		if (student == null || !student.get("MM").equals(call.get("GRPASSWORD"))) {
			return Reply.ok(Ssp.fail("NSRXX0001", "证件号码或密码错误"));
		}
		String dltxid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(dltxid, student.get("XYXH"));
		Map<String, String> row = new LinkedHashMap<String, String>(student);
		row.remove("MM");
		row.put("DLTXID", dltxid);
		return detail(row, "jbxx");
	}

	/** 验证码 (nsrxx_xyzc 注册, nsrxx_wjmm 忘记密码) 或新密码 (nsrxx_setxmm, 只发给刚重置密码的学员注册的手机) 的短信 */
	private Reply sms(Call call) throws JSONException {
		String type = call.get("dxlb");
		String phone = call.get("dhhm");
		if ("nsrxx_setxmm".equals(type)) {
			String xmm = newPasswords.remove(phone);
			if (xmm != null) {
				outbox.put(phone, "您的纳税人学堂新密码为" + xmm);
			}
			return Reply.ok(Ssp.sms("00", "发送成功", null));
		}
		String code = String.format("%06d", random.nextInt(1000000));
		String dxid = "DX" + (codes.size() + 1);
		codes.put(dxid, type + ";" + phone + ";" + code);
		outbox.put(phone, "您的纳税人学堂验证码为" + code);
		return Reply.ok(Ssp.sms("00", "发送成功", dxid));
	}

	private Reply register(Call call) throws JSONException {
		if (!code(call.get("dxid"), "nsrxx_xyzc", call.get("sjhm"), call.get("jym"))) {
			return Reply.ok(Ssp.fail("NSRXX0002", "验证码不正确"));
		}
		if (student(call.get("zjlx"), call.get("zjhm")) != null) {
			return Reply.ok(Ssp.fail("NSRXX0003", "该证件号码已注册"));
		}
		codes.put(call.get("dxid"), "");
		students.add(Ssp.map("XYXH", String.format("XY%04d", students.size() + 1), "ZJLX", call.get("zjlx"),
				"ZJHM", call.get("zjhm"), "SJHM", call.get("sjhm"), "MM", call.get("dlmm")));
		return Reply.ok(Ssp.ok());
	}

	/** 重置为新密码 (不回给应用; 应用随后请求的 nsrxx_setxmm 短信把它发到学员注册的手机), 旧密码失效 */
	private Reply resetPassword(Call call) throws Exception {
		if (!code(call.get("dxid"), "nsrxx_wjmm", call.get("sjhm"), call.get("jym"))) {
			return Reply.ok(Ssp.fail("NSRXX0002", "验证码不正确"));
		}
		Map<String, String> student = student(call.get("zjlx"), call.get("zjhm"));
		if (student == null || !student.get("SJHM").equals(call.get("sjhm"))) {
			return Reply.ok(Ssp.fail("NSRXX0004", "证件号码与注册的手机号码不符"));
		}
		codes.put(call.get("dxid"), "");
		String xmm = String.format("%06d", random.nextInt(1000000));
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		student.put("MM", new BigInteger(1, md5.digest(xmm.getBytes(StandardCharsets.UTF_8))).toString(16).toUpperCase());
		newPasswords.put(student.get("SJHM"), xmm);
		return result("RESULT", "密码已重置，新密码将以短信发送到您的手机");
	}

	/** 按名称查询 (应用在第一次查询时送来 "null"), 分页 */
	private Reply list(Call call, List<Map<String, String>> rows, String keyParam, String nameKey, String template)
			throws JSONException {
		String key = call.get(keyParam);
		List<Map<String, String>> found = new ArrayList<Map<String, String>>();
		for (Map<String, String> row : rows) {
			if (key.isEmpty() || "null".equals(key) || row.get(nameKey).contains(key)) {
				found.add(row);
			}
		}
		return page(call, found, template);
	}

	/** 课程公告的详情只送课程编码; 我的课程的详情还带会话, 按该学员给出状态 */
	private Reply courseDetail(Call call) throws JSONException {
		String xyxh = session(call);
		if (call.params.containsKey("xyxh") && xyxh == null) {
			return Reply.ok(Ssp.fail("NSRXX0005", "登录已失效，请重新登录"));
		}
		Map<String, String> course = find(courses, "KC_BM", call.get("kc_bm"));
		if (course == null) {
			return detail(null, "kcDetail");
		}
		Map<String, String> row = new LinkedHashMap<String, String>(course);
		row.put("YBMRS", String.valueOf(signed.get(row.get("KC_BM")).size()));
		row.put("btnState", state(row.get("KC_BM"), xyxh));
		return detail(row, "kcDetail");
	}

	private Reply myCourses(Call call) throws JSONException {
		String xyxh = session(call);
		if (xyxh == null) {
			return Reply.ok(Ssp.fail("NSRXX0005", "登录已失效，请重新登录"));
		}
		List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
		for (Map<String, String> course : courses) {
			String state = state(course.get("KC_BM"), xyxh);
			if ("1".equals(state) || "3".equals(state)) {
				Map<String, String> row = new LinkedHashMap<String, String>(course);
				row.put("ZT", "1".equals(state) ? "已报名" : "已预约");
				mine.add(row);
			}
		}
		return page(call, mine, "wdkcList");
	}

	/** 报名 (result 1 成功, 0 已满、可预约下期), 预约, 取消报名, 取消预约; 应答 {result, msg} */
	private Reply change(Call call) throws JSONException {
		String xyxh = session(call);
		if (xyxh == null) {
			return Reply.ok(Ssp.fail("NSRXX0005", "登录已失效，请重新登录"));
		}
		String kcbm = call.get("kcbm");
		if (find(courses, "KC_BM", kcbm) == null) {
			return Reply.ok(Ssp.fail("DATA_NOT_GET", "查无数据"));
		}
		String state = state(kcbm, xyxh);
		List<String> signedList = signed.get(kcbm);
		List<String> bookedList = booked.get(kcbm);
		if ("nsrxx_xybm".equals(call.funcID)) {
			if ("1".equals(state)) {
				return result("result", "2", "msg", "您已报名该课程");
			}
			if (full(kcbm)) {
				return result("result", "0", "msg", "该课程报名人数已满");
			}
			bookedList.remove(xyxh);
			signedList.add(xyxh);
			return result("result", "1", "msg", "报名成功");
		} else if ("nsrxx_xyyy".equals(call.funcID)) {
			if ("1".equals(state) || "3".equals(state)) {
				return result("result", "2", "msg", "您已报名或预约该课程");
			}
			bookedList.add(xyxh);
			return result("result", "1", "msg", "预约成功，下期开课时将短信通知您");
		} else if ("nsrxx_qxbm".equals(call.funcID)) {
			return signedList.remove(xyxh) ? result("result", "1", "msg", "已取消报名")
					: result("result", "0", "msg", "您未报名该课程");
		}
		return bookedList.remove(xyxh) ? result("result", "1", "msg", "已取消预约")
				: result("result", "0", "msg", "您未预约该课程");
	}

	/** 学员对课程的状态: 1 已报名, 3 已预约, 2 已满 (可预约下期), 0 可报名; 不知学员时只看是否已满 */
	private String state(String kcbm, String xyxh) {
		if (xyxh != null && signed.get(kcbm).contains(xyxh)) {
			return "1";
		}
		if (xyxh != null && booked.get(kcbm).contains(xyxh)) {
			return "3";
		}
		return full(kcbm) ? "2" : "0";
	}

	private boolean full(String kcbm) {
		return signed.get(kcbm).size() >= Integer.parseInt(find(courses, "KC_BM", kcbm).get("RS"));
	}

	/** 会话中的学员序号: DLTXID 未知或不是该学员的时为 null */
	private String session(Call call) {
		String xyxh = sessions.get(call.get("dltxid"));
		return xyxh != null && xyxh.equals(call.get("xyxh")) ? xyxh : null;
	}

	/** 是否为该用途、该手机号码所发的验证码 (成功使用后作废) */
	private boolean code(String dxid, String type, String phone, String code) {
		return (type + ";" + phone + ";" + code).equals(codes.get(dxid));
	}

	private Map<String, String> student(String zjlx, String zjhm) {
		for (Map<String, String> student : students) {
			if (student.get("ZJLX").equals(zjlx) && student.get("ZJHM").equals(zjhm)) {
				return student;
			}
		}
		return null;
	}

	private static Map<String, String> find(List<Map<String, String>> rows, String key, String value) {
		for (Map<String, String> row : rows) {
			if (row.get(key).equals(value)) {
				return row;
			}
		}
		return null;
	}

	private Reply detail(Map<String, String> row, String template) throws JSONException {
		if (row == null) {
			return Reply.ok(Ssp.fail("DATA_NOT_GET", "查无数据"));
		}
		return Reply.ok(Ssp.ok(Ssp.block(data.getJSONObject(template), Collections.singletonList(row))));
	}

	/** 第 page 页 (从1起) 的数据块, 及分页块 {allRecords, pageNums, currentPage} (没有数据时也有) */
	private Reply page(Call call, List<Map<String, String>> rows, String template) throws JSONException {
		int page = Math.max(1, Integer.parseInt("0" + call.get("page")));
		int from = Math.min(rows.size(), (page - 1) * pageSize);
		List<Map<String, String>> paging = Collections.singletonList(Ssp.map("allRecords", String.valueOf(rows.size()),
				"pageNums", String.valueOf((rows.size() + pageSize - 1) / pageSize), "currentPage", String.valueOf(page)));
		return Reply.ok(Ssp.ok(Ssp.block(data.getJSONObject(template), rows.subList(from, Math.min(rows.size(), from + pageSize))),
				Ssp.block("分页", new String[] { "allRecords", "pageNums", "currentPage" }, Ssp.map(), paging)));
	}

	private static Reply result(String... keysAndValues) throws JSONException {
		return Reply.ok(Ssp.ok(Ssp.block("结果", Ssp.map(keysAndValues).keySet().toArray(new String[0]), Ssp.map(),
				Collections.singletonList(Ssp.map(keysAndValues)))));
	}

	private static List<String> studentNumbers(JSONArray array) throws JSONException {
		List<String> numbers = new ArrayList<String>();
		for (int i = 0; i < array.length(); i++) {
			numbers.add(array.getString(i));
		}
		return numbers;
	}
}
