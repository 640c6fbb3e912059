// 替代的税务局服务 (stand-in, 见 TaxService.java) 的一部分: 真实的税务局服务无法访问.
package taxservice;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 企业邮箱 (企业服务, QyfwXxxActivity). 每个单位 (accounts) 一个邮箱, 邮件按 OWNER 与 FOLDER_ID 归入文件夹
 * (1 收件箱, 2 发件箱, 3 草稿箱, 4 垃圾箱, 5 其他), STATE "0" 为未读. 应用写死的身份 (查询用 nsrid 5000008297 /
 * loginid test, 发件人 1000000000<示例单位T>, 通讯录 1000000000;NSR) 都是单位 示例单位T.
 * queryfolder: 各文件夹的邮件数与未读数; querymail: 按时间倒序分页 (index 从 1 起), 另给总数与当天的邮件数;
 * maildetail: 详情 (ATTACHLIST 为 JSON 文字), 标为已读, 要求回执的邮件第一次阅读时给发件人回执;
 * attachdetail: 附件内容 (Base64); deletemail: 从所在文件夹彻底删除; movemail: 移到另一文件夹 (op del 移到垃圾箱);
 * sendmail: 投递到收件人, 抄送, 密送的收件箱 (收件人写作 <编号>名称 或名称), saveToSendBox 为 1 时存入发件箱,
 * 由草稿 (sourceFolderId 3) 发出时带上草稿的附件并移除草稿; queryreceiver: 通讯录 (全部单位).
 * 数据: data/qyfw.json, 邮件的 DAYS 为几天前 (0 为当天), TIME 为时刻; 附件的 TEXT 为文件内容.
 */
public class QyfwPart implements Part {

	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] FOLDER_KEYS = { "FOLDER_ID", "FOLDER_NAME", "ALL_COUNT", "NEW_COUNT" };
	private static final String[] MAIL_KEYS = { "MAIL_ID", "FOLDER_ID", "SENDTIME", "SEND_NAME", "SUBJECT", "STATE",
			"ATTACHCOUNT", "CONTENT" };
	private static final String[] DETAIL_KEYS = { "MAIL_ID", "FOLDER_ID", "SUBJECT", "SEND_NAME", "SENDTIME", "RECV_NAME",
			"CC", "BCC", "CONTENT", "ATTACHLIST" };

	private JSONArray folders;
	private JSONArray accounts;
	private JSONObject attachments;
	/** 附件编号 -> 文件内容 */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final List<JSONObject> mails = new ArrayList<JSONObject>();
	private int nextId = 1000;

	@Override
	public void install(TaxService service) throws Exception {
		load(service.data("qyfw.json"));
		service.register("queryfolder", this::queryFolder);
		service.register("querymail", this::queryMail);
		service.register("maildetail", this::mailDetail);
		service.register("attachdetail", this::attachDetail);
		service.register("deletemail", this::deleteMail);
		service.register("movemail", this::moveMail);
		service.register("sendmail", this::sendMail);
		service.register("queryreceiver", this::queryReceiver);
	}

	private void load(JSONObject data) throws JSONException {
		folders = data.getJSONArray("folders");
		accounts = data.getJSONArray("accounts");
		attachments = data.getJSONObject("attachments");
		for (Iterator<String> ids = attachments.keys(); ids.hasNext();) {
			String id = ids.next();
			files.put(id, attachments.getJSONObject(id).getString("TEXT").getBytes(StandardCharsets.UTF_8));
		}
		JSONArray list = data.getJSONArray("mails");
		for (int i = 0; i < list.length(); i++) {
			JSONObject mail = list.getJSONObject(i);
			mail.put("SENDTIME", LocalDate.now().minusDays(mail.getInt("DAYS")) + " " + mail.getString("TIME"));
			mails.add(mail);
		}
	}

	private Reply queryFolder(Call call) throws JSONException {
		JSONObject account = mailbox(call.get("nsrid"), call.get("loginid"));
		if (account == null) {
			return Reply.ok(Ssp.fail("DATA_NOT_GET", "查无此邮箱"));
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < folders.length(); i++) {
			String folderId = folders.getJSONObject(i).getString("FOLDER_ID");
			List<JSONObject> in = folder(account.getString("ID"), folderId);
			int unread = 0;
			for (JSONObject mail : in) {
				unread += "0".equals(mail.getString("STATE")) ? 1 : 0;
			}
			rows.add(Ssp.map("FOLDER_ID", folderId, "FOLDER_NAME", folders.getJSONObject(i).getString("FOLDER_NAME"),
					"ALL_COUNT", String.valueOf(in.size()), "NEW_COUNT", String.valueOf(unread)));
		}
		return Reply.ok(Ssp.ok(Ssp.block("文件夹", FOLDER_KEYS,
				Ssp.map("FOLDER_NAME", "文件夹", "ALL_COUNT", "邮件数", "NEW_COUNT", "未读"), rows)));
	}

	private Reply queryMail(Call call) throws JSONException {
		JSONObject account = mailbox(call.get("nsrid"), call.get("loginid"));
		if (account == null) {
			return Reply.ok(Ssp.fail("DATA_NOT_GET", "查无此邮箱"));
		}
		List<JSONObject> in = folder(account.getString("ID"), call.get("folderid"));
		int from = Math.min(Math.max(Integer.parseInt(call.get("index")) - 1, 0), in.size());
		int to = Math.min(from + Integer.parseInt(call.get("rows")), in.size());
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (JSONObject mail : in.subList(from, to)) {
			Map<String, String> row = row(mail, MAIL_KEYS);
			int attachCount = mail.optJSONArray("ATTACH") == null ? 0 : mail.getJSONArray("ATTACH").length();
			row.put("ATTACHCOUNT", attachCount == 0 ? "" : String.valueOf(attachCount));
			rows.add(row);
		}
		int today = 0;
		for (JSONObject mail : in) {
			today += mail.getString("SENDTIME").startsWith(LocalDate.now().toString()) ? 1 : 0;
		}
		return Reply.ok(Ssp.ok(Ssp.block("邮件", MAIL_KEYS, Ssp.map("SEND_NAME", "发件人", "SUBJECT", "主题"), rows),
				Ssp.block("邮件数", new String[] { "ALL_COUNT", "TODAY_COUNT" }, Ssp.map(),
						List.of(Ssp.map("ALL_COUNT", String.valueOf(in.size()), "TODAY_COUNT", String.valueOf(today))))));
	}

	private Reply mailDetail(Call call) throws JSONException {
		JSONObject mail = mail(call.get("mailid"));
		if (mail == null) {
			return Reply.ok(Ssp.fail("DATA_NOT_GET", "该邮件不存在"));
		}
		Map<String, String> row = row(mail, DETAIL_KEYS);
		JSONArray list = new JSONArray();
		JSONArray ids = mail.optJSONArray("ATTACH");
		for (int i = 0; ids != null && i < ids.length(); i++) {
			JSONObject attach = attachments.getJSONObject(ids.getString(i));
			list.put(new JSONObject().put("ATTACH_ID", ids.getString(i)).put("ATTACH_NAME", attach.getString("ATTACH_NAME"))
					.put("ATTACH_SIZE", String.valueOf(files.get(ids.getString(i)).length)));
		}
		row.put("ATTACHLIST", list.toString());
		// 第一次阅读要求回执的邮件: 回执投到发件人的收件箱
		JSONObject sender = account("ID", mail.optString("SENDER"));
		if ("0".equals(mail.getString("STATE")) && "1".equals(mail.optString("NEED_RECEIPT")) && sender != null) {
			JSONObject owner = account("ID", mail.getString("OWNER"));
			JSONObject receipt = newMail(sender.getString("ID"), "1", owner, "<" + sender.getString("ID") + ">"
					+ sender.getString("NAME"), "已读回执：" + mail.getString("SUBJECT"));
			receipt.put("CONTENT", "您发送的邮件已于" + LocalDateTime.now().format(TIME) + "被阅读。");
		}
		mail.put("STATE", "1");
		return Reply.ok(Ssp.ok(Ssp.block("邮件详情", DETAIL_KEYS, Ssp.map("SUBJECT", "主题", "CONTENT", "内容"), List.of(row))));
	}

	private Reply attachDetail(Call call) throws JSONException {
		JSONObject attach = attachments.optJSONObject(call.get("attachid"));
		if (attach == null) {
			return Reply.ok(Ssp.fail("DATA_NOT_GET", "该附件不存在"));
		}
		String content = Base64.getEncoder().encodeToString(files.get(call.get("attachid")));
		return Reply.ok(Ssp.ok(Ssp.block("附件", new String[] { "ATTACH_NAME", "CONTENT" }, Ssp.map(),
				List.of(Ssp.map("ATTACH_NAME", attach.getString("ATTACH_NAME"), "CONTENT", content)))));
	}

	/** 邮件都在所给的文件夹中才删除 */
	private Reply deleteMail(Call call) throws JSONException {
		List<JSONObject> found = mails(call.get("mailids"), call.get("folderId"), true);
		if (found != null) {
			mails.removeAll(found);
		}
		return result(found != null, "FOLDERID", call.get("folderId"));
	}

	/** 目标为已有的另一个文件夹才移动 */
	private Reply moveMail(Call call) throws JSONException {
		String target = "del".equals(call.get("op")) ? "4" : call.get("targetfolder");
		boolean known = false;
		for (int i = 0; i < folders.length(); i++) {
			known |= folders.getJSONObject(i).getString("FOLDER_ID").equals(target);
		}
		List<JSONObject> found = known ? mails(call.get("mailids"), target, false) : null;
		for (int i = 0; found != null && i < found.size(); i++) {
			found.get(i).put("FOLDER_ID", target);
		}
		return result(found != null);
	}

	/** 发件人与每个收件人都要是通讯录中的单位, 否则不投递 */
	private Reply sendMail(Call call) throws JSONException {
		String senter = call.get("senter");
		JSONObject sender = account("ID", senter.contains("<") ? senter.substring(0, senter.indexOf('<')) : senter);
		Set<JSONObject> receivers = new LinkedHashSet<JSONObject>();
		for (String field : new String[] { "receiver", "cc", "bcc" }) {
			for (String entry : call.get(field).split(",")) {
				if (entry.isEmpty()) {
					continue;
				}
				JSONObject receiver = entry.startsWith("<") && entry.contains(">")
						? account("ID", entry.substring(1, entry.indexOf('>'))) : account("NAME", entry);
				if (receiver == null) {
					return result(false);
				}
				receivers.add(receiver);
			}
		}
		if (sender == null || call.get("receiver").isEmpty()) {
			return result(false);
		}
		JSONArray attach = new JSONArray();
		JSONObject draft = "3".equals(call.get("sourceFolderId")) ? mail(call.get("sourceMailId")) : null;
		if (draft != null && draft.optJSONArray("ATTACH") != null) {
			attach = draft.getJSONArray("ATTACH");
		}
		if (!call.get("fileName").isEmpty()) {
			String attachId = "A" + nextId++;
			attachments.put(attachId, new JSONObject().put("ATTACH_NAME", call.get("fileName")));
			files.put(attachId, Base64.getMimeDecoder().decode(call.get("fileContent")));
			attach.put(attachId);
		}
		List<JSONObject> copies = new ArrayList<JSONObject>();
		for (JSONObject receiver : receivers) {
			copies.add(newMail(receiver.getString("ID"), "1", sender, call.get("receiver"), call.get("title")));
		}
		if ("1".equals(call.get("saveToSendBox"))) {
			copies.add(newMail(sender.getString("ID"), "2", sender, call.get("receiver"), call.get("title")));
		}
		for (JSONObject copy : copies) {
			copy.put("CC", call.get("cc")).put("CONTENT", call.get("content")).put("ATTACH", attach)
					.put("ALLOW_REPLY", call.get("allowReply")).put("NEED_RECEIPT", call.get("needReceipt"));
			// 密送只有发件箱中的一份可见
			copy.put("BCC", "2".equals(copy.getString("FOLDER_ID")) ? call.get("bcc") : "");
		}
		if (draft != null) {
			mails.remove(draft);
		}
		return result(true);
	}

	private Reply queryReceiver(Call call) throws JSONException {
		if (account("ID", call.get("nsr_id")) == null) {
			return Reply.ok(Ssp.fail("DATA_NOT_GET", "查无通讯录"));
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (int i = 0; i < accounts.length(); i++) {
			rows.add(Ssp.map("CONTACT_ID", accounts.getJSONObject(i).getString("ID"), "CONTACTNAME",
					accounts.getJSONObject(i).getString("NAME")));
		}
		return Reply.ok(Ssp.ok(Ssp.block("通讯录", new String[] { "CONTACT_ID", "CONTACTNAME" },
				Ssp.map("CONTACTNAME", "联系人"), rows)));
	}

	/** 投到 owner 的文件夹中的一封新邮件 (收件箱中为未读) */
	private JSONObject newMail(String owner, String folderId, JSONObject sender, String receivers, String subject)
			throws JSONException {
		JSONObject mail = new JSONObject().put("MAIL_ID", String.valueOf(nextId++)).put("OWNER", owner)
				.put("FOLDER_ID", folderId).put("STATE", "1".equals(folderId) ? "0" : "1")
				.put("SENDTIME", LocalDateTime.now().format(TIME)).put("SENDER", sender.getString("ID"))
				.put("SEND_NAME", sender.getString("NAME")).put("RECV_NAME", receivers).put("SUBJECT", subject);
		mails.add(0, mail);
		return mail;
	}

	private Reply result(boolean success, String... more) throws JSONException {
		Map<String, String> row = Ssp.map(more);
		row.put("ISSUCCESS", String.valueOf(success));
		return Reply.ok(Ssp.ok(Ssp.block("结果", row.keySet().toArray(new String[0]), Ssp.map(), List.of(row))));
	}

	/** 以 "," 分隔的邮件: inFolder 为 true 时都要在该文件夹中, 否则都不能已在该文件夹中; 有一封不符则为 null */
	private List<JSONObject> mails(String ids, String folderId, boolean inFolder) throws JSONException {
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String id : ids.split(",")) {
			JSONObject mail = mail(id);
			if (mail == null || folderId.equals(mail.getString("FOLDER_ID")) != inFolder) {
				return null;
			}
			found.add(mail);
		}
		return found;
	}

	private JSONObject mail(String mailId) throws JSONException {
		for (JSONObject mail : mails) {
			if (mail.getString("MAIL_ID").equals(mailId)) {
				return mail;
			}
		}
		return null;
	}

	/** 文件夹中的邮件, 新的在前 */
	private List<JSONObject> folder(String owner, String folderId) throws JSONException {
		List<JSONObject> in = new ArrayList<JSONObject>();
		for (JSONObject mail : mails) {
			if (mail.getString("OWNER").equals(owner) && mail.getString("FOLDER_ID").equals(folderId)) {
				in.add(mail);
			}
		}
		in.sort(Comparator.comparing((JSONObject mail) -> mail.optString("SENDTIME")).reversed());
		return in;
	}

	private JSONObject mailbox(String nsrid, String loginid) throws JSONException {
		JSONObject account = account("NSRID", nsrid);
		return account != null && loginid.equals(account.optString("LOGINID")) ? account : null;
	}

	private JSONObject account(String key, String value) throws JSONException {
		for (int i = 0; i < accounts.length(); i++) {
			if (accounts.getJSONObject(i).optString(key).equals(value) && !value.isEmpty()) {
				return accounts.getJSONObject(i);
			}
		}
		return null;
	}

	private static Map<String, String> row(JSONObject mail, String[] keys) {
		Map<String, String> row = Ssp.map();
		for (String key : keys) {
			row.put(key, mail.optString(key));
		}
		return row;
	}
}
