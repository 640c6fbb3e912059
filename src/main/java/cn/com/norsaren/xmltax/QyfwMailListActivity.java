/*
 * Shows one folder's mails in two lists, today's and earlier, by comparing the first ten
 * characters of each SENDTIME with the device date. onCreate reads the first query response and
 * the ResultBeanForQyfw from the intent. It must then set up counts, split lists and per-row
 * selection flags in that order, because the flag lists are sized from the split lists and the
 * adapters read the flags. Tapping a row toggles its flag and checkbox image. A long press turns
 * the row into a mailList index and starts a mail-detail query. Load-more and the result callback
 * rerun the paged query, and process either replaces or appends the page, then rebuilds both
 * lists.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.PagingLoadAdapter;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.ResultBeanForQyfw;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * （征管基础之上）企业服务平台邮件列表的查看，分为当天的邮件和更早的邮件
 */
public class QyfwMailListActivity extends AbstractTaxActivity {

	// -----------------------邮件列表------------------------------
	private ListView todayList;// 当天邮件的ListView
	private List<Map<String, String>> todayDatas;// 当天邮件的List集合
	private ListView earlierList;// 历史邮件的ListView
	private List<Map<String, String>> earlierDatas;// 历史邮件的List集合
	private TextView todayText;
	private TextView earlierText;

	// ----------------------下拉框的操作------------------------
	private ArrayAdapter<String> arrAdapter;
	private Spinner deleteBtn;

	// --------------------邮件选中的操作------------------------
	private List<Boolean> todaySelected;// 保存当天邮件是否被选中的LIST集合
	private List<Boolean> earlierSelected;// 保存历史邮件是否被选中的LIST集合
	private ImageView isSelected; // 勾选状态的图标

	// ------------------异步加载------------------------
	// 用于存放当前在View中显示的邮件，便于下一次添加
	private List<Map<String, String>> mailList;
	private SSPResponse qyfwMail;
	private SSPResponseMsg qyfwMsg;
	// 当前文件夹ID
	private String folderId;
	private ResultBeanForQyfw qyfwBean;
	// 异步获取文件夹后，显示的文件内容
	public static final String RESULT_BEAN = "result_bean";
	public static final String RESULT_DATA = "result_mail";
	// 异步加载用
	private String allCount;
	private String todayCount;

	private String mailId;

	// ----------------------请求的常量----------------
	public static final String FOLDER_ID = "folder_id";

	// ----------------------异步加载----------------
	private BootstrapButton loadingMore;// 加载更多按钮
	// 每次加载的邮件数
	private static final Integer rows = 10;
	// 请求的起始位置
	private Integer page = 1;
	public static final String LOADING_MORE = "1";
	// ----------------------所用的Handler类型----------------------
	public static final int RELOADING = 1;
	public static final int LOADING = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qyfw_mail_list);
		todayList = (ListView) findViewById(R.id.qyfwTodayMailList);
		earlierList = (ListView) findViewById(R.id.qyfwEarlierMailList);
		todayText = (TextView) findViewById(R.id.qyfwTodayMailText);
		earlierText = (TextView) findViewById(R.id.qyfwEarlierMailText);
		loadingMore = (BootstrapButton) findViewById(R.id.loadingMore);
		deleteBtn = (Spinner) findViewById(R.id.headDelButton);
		getResultData();
		// Needs qyfwBean, which getResultData has just read; the title is the folder name at the
		// stored folder position.
		initHeaderLayout(qyfwBean.getAllFolder()[qyfwBean.getFolderPos()]);
		initDownDropList();
		initButton();
		// 必须要放在后面，根据数据来的
		getSelected();
		initTodayDatas();
		initEarlierDatas();
	}

	/**
	 * 获取并初始化下拉列表的值
	 */
	public void initDownDropList() {
		arrAdapter = new ArrayAdapter<String>(this,
				R.layout.widget_spinner_checked_text, new String[]{"删除文件",
				"移动到..."});
		deleteBtn.setAdapter(arrAdapter);
	}

	/**
	 * 根据邮件的数目，显示加载更多的按钮
	 */
	public void initButton() {
		if (qyfwMail != null) {
			String allCount = qyfwMail.getContent().get(1).getDatas().get(0)
					.get("ALL_COUNT");
			folderId = qyfwMail.getContent().get(0).getDatas().get(0)
					.get("FOLDER_ID");
			// The button appears only when ALL_COUNT exceeds 10; for example, 25 shows it and 8
			// leaves it hidden. FOLDER_ID is taken from the first mail, so the first page must
			// hold at least one mail.
			if (Integer.parseInt(allCount) > rows) {
				loadingMore.setVisibility(View.VISIBLE);
				loadingMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// page is sent as the query index and moves by rows, so the first click
						// sends 11 and the next sends 21.
						page += rows;
						queryMailThread();
					}
				});
			}
		}
	}

	/**
	 * 从上一个Activity中传过来的参数
	 */
	public void getResultData() {
		Intent intent = this.getIntent();
		// 获得传递数据的bundle
		Bundle bundle = intent.getExtras();
		qyfwMail = (SSPResponse) bundle
				.get(QyfwMailListActivity.RESULT_DATA);
		qyfwMsg = qyfwMail.getContent().get(0);
		mailList = qyfwMsg.getDatas();
		// The bean must be read before getCounts, which writes ALL_COUNT into it.
		qyfwBean = ((ResultBeanForQyfw) bundle
				.getSerializable(QyfwMailListActivity.RESULT_BEAN));
		this.getCounts(qyfwMail);
		this.getDatasList(mailList);
	}

	// 初始化勾选状态表
	public void getSelected() {
		// Flag index i belongs to row i of the matching split list, so the flags must be rebuilt
		// whenever the split lists change.
		todaySelected = initIsSelected(todayDatas.size());
		earlierSelected = initIsSelected(earlierDatas.size());
	}

	/**
	 * 得到当天邮件和所有邮件的总数
	 *
	 * @param response
	 */
	public void getCounts(SSPResponse response) {
		// Counts come from the first row of the second content block and are kept as strings,
		// parsed where used.
		allCount = response.getContent().get(1).getDatas().get(0)
				.get("ALL_COUNT");
		qyfwBean.setAllCount(allCount);
		todayCount = response.getContent().get(1).getDatas().get(0)
				.get("TODAY_COUNT");
	}

	/**
	 * 得到当天的邮件和之前的邮件的LIST集合
	 */
	@SuppressWarnings("unchecked")
	public void getDatasList(List<Map<String, String>> mailList) {
		Object[] obj = this.getDatas(mailList);
		todayDatas = (List<Map<String, String>>) obj[0];
		earlierDatas = (List<Map<String, String>>) obj[1];
	}

	// 初始化是否勾选
	public List<Boolean> initIsSelected(int size) {
		List<Boolean> flags = new ArrayList<Boolean>();
		for (int i = 0; i < size; i++) {
			flags.add(false);
		}
		return flags;
	}

	/**
	 * 显示今天的邮件
	 */
	public void initTodayDatas() {
		// With no mail sent today, the today header and list are hidden.
		if (todayDatas.size() == 0) {
			todayList.setVisibility(View.GONE);
			todayText.setVisibility(View.GONE);
		} else {
			// TODAY_COUNT is the server's total, not the number of rows loaded so far.
			todayText.setText("今天(" + todayCount + "封)");
			List<Map<String, Object>> list = this.getDatasForAdapter(
					todayDatas, todaySelected);
			this.initAdapterDatas(todayList, list);
			this.initOnItemClick(todayList, todaySelected);
		}
	}

	/**
	 * 显示历史的邮件
	 */
	public void initEarlierDatas() {
		// The earlier section is also hidden when TODAY_COUNT is at least the number of loaded
		// mails; for example, with 10 today and 10 loaded, no loaded row can be earlier.
		if (earlierDatas.size() == 0
				|| (Integer.parseInt(todayCount)) >= mailList.size()) {
			earlierList.setVisibility(View.GONE);
			earlierText.setVisibility(View.GONE);
		} else {
			earlierList.setVisibility(View.VISIBLE);
			earlierText.setVisibility(View.VISIBLE);
			// For example, ALL_COUNT 25 and TODAY_COUNT 4 show "更早(21封)", which is a server total
			// rather than the loaded rows.
			earlierText.setText("更早("
					+ (Integer.parseInt(allCount) - Integer.parseInt(todayCount))
					+ "封)");
			// 得到较早邮件的邮件内容
			List<Map<String, Object>> list = this.getDatasForAdapter(
					earlierDatas, earlierSelected);
			// 显示数据
			this.initAdapterDatas(earlierList, list);
			this.initOnItemClick(earlierList, earlierSelected);
		}
	}

	// 让适配器显示数据
	public void initAdapterDatas(ListView list, List<Map<String, Object>> dates) {
		// The from-keys bind to the view ids in the same order, so the two arrays must stay
		// aligned.
		PagingLoadAdapter adapter = new PagingLoadAdapter(this, dates,
				R.layout.widget_result_common_listview_item_mail, new String[]{
				"senter", "sendTime", "subject", "select", "read", "file"},
				new int[]{R.id.qyfwMailSenter, R.id.qyfwMailSendTime,
						R.id.qyfwMailTitle, R.id.qyfwMailSelect,
						R.id.qyfwMailRead, R.id.qyfwMailFile});
		// 显示数据
		list.setAdapter(adapter);
	}

	// list的点击操作
	public void initOnItemClick(final ListView list,
								final List<Boolean> isChecked) {
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// Fetches the row view through the adapter, passing the tapped view, to reach its
				// select image.
				View rtnView = list.getAdapter().getView(position, view, parent);
				isSelected = (ImageView) rtnView
						.findViewById(R.id.qyfwMailSelect);
				// The flag list is the source that getDatasForAdapter and initIsSelected use to
				// redraw checkmarks, so it is updated together with the image.
				if (isChecked.get(position)) {
					isChecked.set(position, false);
					isSelected.setImageResource(R.drawable.qyfw_mail_not_select);
				} else {
					isChecked.set(position, true);
					isSelected.setImageResource(R.drawable.qyfw_mail_selected);
				}
			}
		});
		// 绑定长按事件:进入邮件内容显示界面
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
										   int position, long id) {
				// mailList中先是当天的邮件，再是更早的邮件：更早的列表中的位置要加上当天的邮件数
				position += list == earlierList ? todayDatas.size() : 0;
				// 设置写入到页面的数据
				qyfwBean.setMailPos(position);
				qyfwBean.setAllMailId(getAllMailId());
				// For example, with 3 mails today, a long press on earlier row 1 reads mailList
				// index 4.
				mailId = mailList.get(position).get("MAIL_ID");
				getMailDetailThread();
				return true;
			}
		});
	}

	public List<String> getAllMailId() {
		List<String> allMailId = new ArrayList<String>();
		List<Map<String, String>> datas = qyfwMsg.getDatas();
		for (Map<String, String> map : datas) {
			String mailId = map.get("MAIL_ID");
			allMailId.add(mailId);
		}
		return allMailId;
	}


	/**
	 * 获得一封邮件内容的线程
	 */
	public void getMailDetailThread() {
		// A new handler per request, carrying the bean with the mail position and all mail ids set
		// just before.
		CommonViewHandler mailHandler = new CommonViewHandler(this);
		mailHandler.setQyfw(qyfwBean);
		HandlerThread thread = new HandlerThread(this, mailHandler, HandlerThread.ACTION_TYPE_SERVER,
				22);
		thread.setAutoFailAction(false);
		thread.setFuncID("maildetail");
		thread.setParams("mailid");
		thread.setValues(mailId);
		thread.start();
	}

	/**
	 * 分页获取邮件列表
	 */
	public void queryMailThread() {
		// 如果添加了background=button的选项，则failAction要变成false，不然有两个handler，handler会错乱
		CommonViewHandler mailHandler = new CommonViewHandler(this);
		HandlerThread thread = new HandlerThread(this, mailHandler, HandlerThread.ACTION_TYPE_SERVER,
				21);
		thread.setAutoFailAction(false);
		// 判断前段异常时，是否弹出Toast，由于此处disableBtn为0，则不弹出toast
		thread.setFuncID("querymail");
		// For example, the second page sends index 11 and rows 10; the order must match setParams
		// below.
		String values = page + ";" + rows + ";" + "5000008297" + ";" + folderId
				+ ";" + "test";
		thread.setParams("index;rows;nsrid;folderid;loginid");
		thread.setValues(values);
		thread.start();
	}

	/**
	 * 分页请求得到的内容
	 */

	public void process(SSPResponse response) {
		// Each page's mails are in the first content block; the counts in the second block are
		// refreshed by getCounts.
		List<Map<String, String>> anotherPage = response.getContent().get(0)
				.getDatas();
		// 设置数目
		this.getCounts(response);
		// 如果是第一页执行下面的语句
		if (page == 1) {
			// On page 1 the list and all selection flags are replaced, so earlier selections are
			// dropped after a reload.
			qyfwMsg = response.getContent().get(0);
			mailList = qyfwMsg.getDatas();
			getDatasList(anotherPage);
			getSelected();
		}
		// 其他页的值
		else {
			mailList.addAll(anotherPage);
			// The whole accumulated list is split again, so each section covers every page loaded
			// so far.
			this.getDatasList(mailList);
			this.addSelected();
		}
		// Both sections get new adapters built from the flags; the overload below then marks the
		// flagged rows again.
		initTodayDatas();
		initEarlierDatas();
		// 再次按照初始化时重新加载是否选择
		this.initIsSelected(todaySelected, todayList);
		this.initIsSelected(earlierSelected, earlierList);
		// For example, 20 loaded of 25 keeps the button; 25 of 25, or any total of 10 or fewer,
		// hides it.
		if (mailList.size() < Integer.parseInt(allCount)
				&& Integer.parseInt(allCount) > rows) {
			loadingMore.setVisibility(View.VISIBLE);
		} else {
			loadingMore.setVisibility(View.GONE);
		}
	}

	/**
	 * Walks the flags and, for each true one, asks the adapter for that row's view without a
	 * convertView and sets the selected image on it.
	 */
	public void initIsSelected(List<Boolean> selectedList, ListView listView) {
		for (int i = 0; i < selectedList.size(); i++) {
			if (selectedList.get(i)) {
				isSelected = (ImageView) listView.getAdapter()
						.getView(i, null, listView)
						.findViewById(R.id.qyfwMailSelect);
				isSelected.setImageResource(R.drawable.qyfw_mail_selected);
			}
		}
	}

	public void addSelected() {
		todaySelected.addAll(this.initIsSelected(todayDatas.size()));
		earlierSelected.addAll(this.initIsSelected(earlierDatas.size()));
	}

	/**
	 * 回调事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result with request code 1 and RESULT_OK resets page to 1, so process replaces the
		// list instead of appending to it.
		if (resultCode == RESULT_OK && requestCode == 1) {
			page = 1;
			this.queryMailThread();
		}
	}

	/**
	 * 得到邮件列表显示的内容，用于适配器
	 *
	 * @param mailDatas
	 * @return
	 */
	public List<Map<String, Object>> getDatasForAdapter(
			List<Map<String, String>> mailDatas, List<Boolean> isSelected) {
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < mailDatas.size(); i++) {
			Map<String, String> data = mailDatas.get(i);
			Map<String, Object> map = new HashMap<String, Object>();
			// 是否已读
			if (!"0".equals(data.get("STATE"))) {
				map.put("read", "");
			} else {
				map.put("read", R.drawable.qyfw_mail_new);
			}
			// 是否勾选
			if (isSelected.get(i)) {
				map.put("select", R.drawable.qyfw_mail_selected);
			} else {
				map.put("select", R.drawable.qyfw_mail_not_select);
			}
			// 是否有附件
			String attachCount = data.get("ATTACHCOUNT");
			// Only a missing or empty ATTACHCOUNT hides the clip icon; any other text, even "0",
			// shows it.
			if (attachCount == null || "".equals(attachCount)) {
				map.put("file", "");
			} else {
				// 携带附件的图片
				map.put("file", R.drawable.qyfw_mail_file);
			}
			// 其他属性的内容添加
			map.put("senter", data.get("SEND_NAME"));
			map.put("sendTime", data.get("SENDTIME"));
			map.put("subject", data.get("SUBJECT"));
			map.put("content", data.get("CONTENT"));
			datas.add(map);
		}
		return datas;
	}

	/**
	 * 改变数据集合的形式(有时间问题，忽略一天的时分秒)
	 *
	 * @param datas
	 * @return
	 */
	public Object[] getDatas(List<Map<String, String>> datas) {
		// Returns the today list at index 0 and the earlier list at index 1, each in input order.
		Object[] obj = new Object[2];
		List<Map<String, String>> todayDatas = new ArrayList<Map<String, String>>();
		List<Map<String, String>> earlierDatas = new ArrayList<Map<String, String>>();
		for (Map<String, String> data : datas) {
			// SENDTIME must be at least ten characters and begin with a yyyy-MM-dd date, or
			// substring throws or the match fails.
			String sendDate = data.get("SENDTIME").substring(0, 10);
			// 将与当前日期相同放到第一个集合中
			if (getCurrentDate().equals(sendDate)) {
				todayDatas.add(data);
			} else {
				earlierDatas.add(data);
			}
		}
		obj[0] = todayDatas;
		obj[1] = earlierDatas;
		return obj;
	}

	/**
	 * 得到当前系统的日期 YYYY-MM-DD
	 *
	 * @return
	 */
	public String getCurrentDate() {
		Date date = new Date();
		// Zero-padded yyyy-MM-dd in the device's default time zone, matching the ten-character
		// SENDTIME prefix.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

}
