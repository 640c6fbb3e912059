/*
 * Shows one enterprise-service mail passed in through the launching intent: onCreate reads the
 * SSPResponse and the shared list bean from the extras, fills the header fields from the first
 * data row, builds attachment rows from its ATTACHLIST JSON and wires the action buttons. An
 * attachment is cached under the sdcard cache folder; a missing one is requested after a
 * confirmation dialog, and processFile decodes the returned base64 body, writes it and opens it.
 * Previous/next, delete and move each start a server HandlerThread through a CommonViewHandler
 * that carries the shared bean. getData must run first, because every later init step reads
 * qyfwDetailMsg or qyfwBean.
 */
package cn.com.norsaren.xmltax;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.ResultBeanForQyfw;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.OpenFileUtil;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title:QyfwShowMailActivity.java
 * @Description:企业服务邮件详情窗口
 * 
 */
public class QyfwShowMailActivity extends AbstractTaxActivity {
	/**
	 * Extra key for the SSPResponse detail, used both when reading this screen's intent and when
	 * handing the mail to QyfwSendMailActivity.
	 */
	public static final String RESULT_DATA = "result_detail";
	/**
	 * Extra key for QyfwSendMailActivity: reply sends "00", edit sends this mail's own folder id.
	 */
	public static final String FOLDER_ID = "folder_id";
	// 标题
	private TextView titleText;
	// 发件人
	private TextView senterText;
	// 发送时间
	private TextView sendTimeText;
	// 收件人
	private TextView receiverText;
	// 抄送
	private TextView ccText;
	// 密送
	private TextView bccText;
	// 内容
	private TextView contentText;

	/**
	 * The detail response from the intent; the mail itself is the first data row of its first
	 * content message (qyfwDetailMsg).
	 */
	private SSPResponse qyfwDetail;
	private SSPResponseMsg qyfwDetailMsg;
	private SSPResponse qyfwFile;
	private SSPResponseMsg fileMsg;
	/**
	 * path, file and fileName are shared by initFileList, the attachment click handler,
	 * downLoadFile and openDownloadedFile; after the loop they point at the last attachment, so a
	 * click resets them to the clicked one.
	 */
	private String path;
	private File file;
	private String fileContent;
	private String fileName;
	private String folderId;
	private TextView previousMail;
	private TextView nextMail;
	private BootstrapButton editButton;
	private TextView deleteButton;
	/**
	 * mailId and folderId are filled by initButton and sent by the delete, move and edit actions.
	 */
	private String mailId;
	/**
	 * Set by the folder dialog just before moveMailThread reads it.
	 */
	private String moveFolderId;
	private TextView reply;
	private TextView move;

	private ResultBeanForQyfw qyfwBean;
	// 本页显示的邮件在列表中的位置: 上一封/下一封把新位置写入bean交给下一个页面, 本页的位置不变
	private int mailPos;
	/**
	 * Lets the inner listener class start the edit screen with this activity as context.
	 */
	private QyfwShowMailActivity qyfwShowDetailActivity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qyfw_show_mail);
		titleText = (TextView) findViewById(R.id.qyfwTitleValue);
		senterText = (TextView) findViewById(R.id.qyfwSenterValue);
		sendTimeText = (TextView) findViewById(R.id.qyfwSendTimeValue);
		receiverText = (TextView) findViewById(R.id.qyfwReceiverValue);
		ccText = (TextView) findViewById(R.id.qyfwCCValue);
		bccText = (TextView) findViewById(R.id.qyfwBCCValue);
		contentText = (TextView) findViewById(R.id.qyfwContentKey);
		previousMail = (TextView) findViewById(R.id.qyfwPrevious);
		nextMail = (TextView) findViewById(R.id.qyfwNext);
		editButton = (BootstrapButton) findViewById(R.id.edit);
		deleteButton = (TextView) findViewById(R.id.delete);
		reply = (TextView) findViewById(R.id.qyfwReply);
		move = (TextView) findViewById(R.id.qyfwMove);
		// Extras must hold result_detail and result_bean; the header title is the folder name at
		// the bean's folderPos.
		getData();
		// 初始化头部布局,设置文件夹标题
		initHeaderLayout(qyfwBean.getAllFolder()[qyfwBean.getFolderPos()]);
		// initButton comes last because it also sets mailId and folderId, which the button actions
		// need.
		initData();
		initFileList();
		initButton();
	}

	/**
	 * @Title:getData
	 * @Description: 接收从上一个页面传过来的数据
	 * @param:
	 * @return:
	 */
	public void getData() {
		// With no extras, or a response whose content list is empty, these lookups throw and the
		// screen cannot be built.
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		qyfwDetail = (SSPResponse) bundle.get(RESULT_DATA);
		qyfwBean = (ResultBeanForQyfw) bundle
				.getSerializable("result_bean");
		// Copied once, so later setMailPos calls on the shared bean do not change which position
		// this screen treats as current.
		mailPos = qyfwBean.getMailPos();
		qyfwDetailMsg = qyfwDetail.getContent().get(0);
	}

	/**
	 * @Title:initData
	 * @Description: 初始化页面数据
	 * @param:
	 * @return:
	 */
	public void initData() {
		// 从Datas中获取数据，Datas中是一个List的实例
		Map<String, String> data = qyfwDetailMsg.getDatas().get(0);
		titleText.setText(data.get("SUBJECT"));
		senterText.setText(data.get("SEND_NAME"));
		sendTimeText.setText(data.get("SENDTIME"));
		receiverText.setText(data.get("RECV_NAME"));
		ccText.setText(data.get("CC"));
		bccText.setText(data.get("BCC"));
		contentText.setText(data.get("CONTENT"));
	}

	/**
	 * @Title:initFileList
	 * @Description: 初始化附件列表，传进来的返回值是以JSON格式传进来的
	 * @param:
	 * @return:
	 */
	public void initFileList() {
		// 从Datas中获取字符型数据，Datas中是个List
		String fileList = qyfwDetailMsg.getDatas().get(0)
				.get("ATTACHLIST");
		try {
			// A missing ATTACHLIST means no attachments; a malformed one throws JSONException,
			// which is only logged, so no attachment rows appear.
			JSONArray fileJSON = new JSONArray(fileList == null ? "[]" : fileList);
			// 如果Json数组不是长度是0，就循环将每个元素进行处理
			for (int i = 0; i < fileJSON.length(); i++) {
				// 获取集合中的每个Json对象
				JSONObject fileObj = fileJSON.getJSONObject(i);
				// 根据id标识获取所对应的布局项
				LinearLayout fileLayout = (LinearLayout) findViewById(getResources().getIdentifier(
						"qyfwFile" + (i + 1), "id", getPackageName()));
				// Rows are found by name, e.g. the second element (i = 1) uses qyfwFile2,
				// qyfwFileValue2 and qyfwFileText2, so the layout must define a row for each
				// attachment index.
				fileLayout.setVisibility(View.VISIBLE);
				// 获取附件的名称、id和大小
				fileName = fileObj.getString("ATTACH_NAME");
				final String fileId = fileObj.getString("ATTACH_ID");
				String fileSize = fileObj.getString("ATTACH_SIZE");
				// getName keeps only the last path segment of the attachment name, e.g. "a/b.pdf"
				// is cached as cache/b.pdf.
				path = ComponentUtil.getSdcardPath() + "/xmdspmpmobile/cache/" + new File(fileName).getName();
				file = new File(path);
				// Final copies capture this iteration's name and path, because the fields are
				// overwritten by later iterations.
				final String attachName = fileName;
				final String attachPath = path;
				fileLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 切换到当前点击的附件
						fileName = attachName;
						path = attachPath;
						file = new File(attachPath);
						// An existing cached file is opened straight away with no network request,
						// so a stale file is reused as is.
						if (!file.exists()) {
							showFileDialog(fileId, fileName);
						} else {
							openDownloadedFile();
						}
					}
				});
				// 文件名称
				TextView fileText = (TextView) findViewById(getResources().getIdentifier(
						"qyfwFileValue" + (i + 1), "id", getPackageName()));
				TextView fileLength = (TextView) findViewById(getResources()
						.getIdentifier("qyfwFileText" + (i + 1), "id",
								getPackageName()));
				// The raw size is passed with a "B" unit suffix to the formatter.
				String size = OpenFileUtil.getFileSizeFormat(fileSize + "B");
				fileLength.setText(size);
				fileText.setText(fileName);
			}

		} catch (JSONException e) {
			// A bad element stops the loop, but rows already made visible stay.
			Log.e("XMDSPMPMOBILE", e.getMessage());
		}
	}

	/**
	 * @Title:showFileDialog
	 * @Description: 如果附件在本地不存在，就弹框提示用户确认
	 * @param:fileId,用户下载时所用的id是避免了中文标识
	 * @param fileName
	 *            用于提示用户
	 * @return:
	 */
	public void showFileDialog(final String fileId, final String fileName) {
		ComponentUtil.showDialog(
				this,
				2,
				new String[] { "提示", "查看附件将消耗您的流量，是否查看\"" + fileName + "\"？",
						"确定", "取消" }, new ComponentUtil.DialogBtnClickListener() {

					@Override
					public void onClick(int btnType) {
						// Only button type 1 starts the download request.
						if (btnType == 1) {
							findFileDetail(fileId);
						}
					}
				});
	}

	/**
	 * @Title:processFile
	 * @Description: 请求成功后会回调此方法，传进来返回值,
	 * @param:SSPResponse对象，需要再次解析
	 * @return:
	 */
	public void processFile(SSPResponse response) {
		qyfwFile = response;
		// The file body is the CONTENT of the first data row of the first content message.
		fileMsg = qyfwFile.getContent().get(0);
		fileContent = fileMsg.getDatas().get(0).get("CONTENT");
		// Writes to the field file, i.e. the attachment clicked last before the request.
		downLoadFile();
		// downLoadFile reports errors with a toast and deletes a partly written file, so only a
		// written file is opened.
		if (file.exists()) {
			openDownloadedFile();
		}
	}

	/**
	 * @Title:downLoadFile
	 * @Description: 将服务器返回的base64字符串内容解码后写入/sdcard/xmdspmpmobile/cache/下的文件
	 * @param:
	 * @return:
	 */
	public void downLoadFile() {
		// Base64.decode throws IllegalArgumentException on bad base64, which none of the catches
		// below handle.
		byte[] fileByte = Base64.decode(fileContent, Base64.NO_PADDING);
		FileOutputStream fos = null;
		// IO输出流接执行
		try {
			fos = new FileOutputStream(file);
			fos.write(fileByte);
		} catch (FileNotFoundException e) {
			Log.e("XMDSPMPMOBILE", e.getMessage());
			ToastCustom.showCustomToast(this, "找不到文件！");
		} catch (IOException e) {
			Log.e("XMDSPMPMOBILE", e.getMessage());
			ToastCustom.showCustomToast(this, "io读取出错！");
			// Removing the partly written file stops the click handler from treating a truncated
			// copy as cached and opening it.
			file.delete();
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				Log.e("XMDSPMPMOBILE", e.getMessage());
				ToastCustom.showCustomToast(this, "输出流关闭出错！");
			}
		}
	}

	/**
	 * @Title:openDownloadedFile
	 * @Description: 根据路径打开已下载的附件
	 * @param:
	 * @return:
	 */
	public void openDownloadedFile() {
		// Opens whatever path currently holds, the attachment clicked last.
		Intent intent = OpenFileUtil.openFile(path);
		startActivity(intent);
	}

	/**
	 * @Title:findFileDetail
	 * @Description: 通过用户选择的附件id请求服务器返回的文件内容，后续需要经过base64转换
	 * @param:附件id
	 * @return:
	 */
	public void findFileDetail(String fileId) {
		CommonViewHandler findFileHandler = new CommonViewHandler(this);
		HandlerThread thread = new HandlerThread(this, findFileHandler,
				HandlerThread.ACTION_TYPE_SERVER,
				27);
		thread.setAutoFailAction(false);
		thread.setFuncID("attachdetail");
		// Parameter names and values are matched by position; several are joined with ";", as in
		// the delete and move requests.
		thread.setParams("attachid");
		thread.setValues(fileId);
		thread.start();
	}

	/**
	 * @Title:deleteMailThread
	 * @Description: 删除邮件请求
	 * @param:
	 * @return:
	 */
	public void deleteMailThread() {
		CommonViewHandler deleteMailHandler = new CommonViewHandler(this);
		// Unlike the attachment request, the delete, detail and move handlers are given the shared
		// list bean.
		deleteMailHandler.setQyfw(qyfwBean);
		HandlerThread thread = new HandlerThread(this, deleteMailHandler,
				HandlerThread.ACTION_TYPE_SERVER,
				25);
		thread.setAutoFailAction(false);
		thread.setFuncID("deletemail");
		thread.setParams("mailids;folderId");
		// E.g. mailId "12" and folderId "4" give "12;4" for "mailids;folderId".
		thread.setValues(mailId + ";" + folderId);
		thread.start();
	}

	/**
	 * @Title:queryDetailMail
	 * @Description: 查询邮件详情
	 * @param:
	 * @return:
	 */
	public void queryDetailMail(String mailId) {
		CommonViewHandler mailHandler = new CommonViewHandler(this);
		mailHandler.setQyfw(qyfwBean);
		HandlerThread thread = new HandlerThread(this, mailHandler,
				HandlerThread.ACTION_TYPE_SERVER,
				22);
		thread.setAutoFailAction(false);
		thread.setFuncID("maildetail");
		thread.setParams("mailid");
		thread.setValues(mailId);
		thread.start();
	}

	/**
	 * @Title:initButton
	 * @Description: 用于初始化按钮事件集合
	 * @param:
	 * @return:
	 */
	public void initButton() {
		QyfwShowDetailListener qyfwdetailListener = new QyfwShowDetailListener();
		// Both come from the first data row of the mail, like the header fields.
		folderId = qyfwDetailMsg.getDatas().get(0).get("FOLDER_ID");
		mailId = qyfwDetailMsg.getDatas().get(0).get("MAIL_ID");
		// The edit button is shown and wired only for folder "3", delete only for folder "4"; in
		// other folders neither gets a listener.
		if ("3".equals(folderId)) {
			editButton.setVisibility(View.VISIBLE);
			editButton.setOnClickListener(qyfwdetailListener);
		}
		if ("4".equals(folderId)) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(qyfwdetailListener);
		}
		previousMail.setOnClickListener(qyfwdetailListener);
		nextMail.setOnClickListener(qyfwdetailListener);
		reply.setOnClickListener(qyfwdetailListener);
		move.setOnClickListener(qyfwdetailListener);
	}

	/**
	 * @Title:previousMailThread
	 * @Description: 查询上一封邮件的详情
	 * @param:
	 * @return:
	 */
	public void previousMailThread() {
		int position = mailPos;
		// Position 0 is the first mail, so there is nothing before it.
		if (position == 0) {
			showMailDialog("已经是第一封邮件了！");
		} else {
			int previousPos = position - 1;
			// The new position is written into the bean before the query starts, so the bean holds
			// it even if the request fails; e.g. position 3 stores 2 and queries the id at index
			// 2.
			qyfwBean.setMailPos(previousPos);
			String previous = qyfwBean.getAllMailId().get(previousPos);
			queryDetailMail(previous);
		}
	}

	/**
	 * @Title:nextMailThread
	 * @Description: 查询下一封邮件的详情
	 * @param:
	 * @return:
	 */
	public void nextMailThread() {
		int position = mailPos;
		String allCount = qyfwBean.getAllCount();
		// allCount must be a numeric string, or parseInt throws; the last index is allCount minus
		// 1, e.g. 10 mails give a last position of 9. Only loaded mails have ids, so the last
		// loaded mail is the last one too.
		if (position == Integer.parseInt(allCount) - 1
				|| position == qyfwBean.getAllMailId().size() - 1) {
			showMailDialog("这已经是最后一封了！");
		} else {
			// E.g. position 4 with 10 mails loaded stores 5 and queries the id at index 5.
			int nextPos = position + 1;
			qyfwBean.setMailPos(nextPos);
			String next = qyfwBean.getAllMailId().get(nextPos);
			queryDetailMail(next);
		}
	}

	/**
	 * @Title:showMailDialog
	 * @Description: 显示提示用户的弹框
	 * @param:
	 * @return:
	 */
	public void showMailDialog(String msg) {
		// A plain notice with a single confirm button that only dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg); // 设置内容
		builder.setTitle("提示"); // 设置标题

		// 设置按钮
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss(); // 关闭dialog
			}
		});

		// 参数都设置完成了，创建并显示出来
		builder.create().show(); // 创建并直接显示出来
	}

	/**
	 * @Title:moveMailThread
	 * @Description: 移动邮件请求
	 * @param:
	 * @return:
	 */
	public void moveMailThread(String opType) {
		CommonViewHandler mailHandler = new CommonViewHandler(this);
		mailHandler.setQyfw(qyfwBean);
		HandlerThread thread = new HandlerThread(this, mailHandler,
				HandlerThread.ACTION_TYPE_SERVER,
				26);
		thread.setAutoFailAction(false);
		thread.setFuncID("movemail");
		thread.setParams("op;mailids;targetfolder");
		// E.g. opType "move", mailId "12", target "2" give "move;12;2" for
		// "op;mailids;targetfolder".
		thread.setValues(opType + ";" + mailId + ";" + moveFolderId);
		thread.start();
	}

	/**
	 * @Title:showFolderDialog
	 * @Description: 选择目标文件夹并移动邮件，目标为"4"时按删除处理
	 * @param:
	 * @return:
	 */
	public void showFolderDialog() {
		// Folder names and ids are parallel arrays, indexed by the tapped item.
		final String[] items = qyfwBean.getAllFolder();
		final String[] folderIds = qyfwBean.getAllFolderId();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择邮箱");
		// Item 0 starts checked, but nothing moves until an item is tapped; a tap sends the
		// request at once, with no confirm step.
		builder.setSingleChoiceItems(items, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						moveFolderId = folderIds[which];
						if ("4".equals(moveFolderId)) {
							moveMailThread("del");
						} else {
							moveMailThread("move");
						}
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * @Title:replyMail
	 * @Description: 回复邮件
	 * @param:
	 * @return:
	 */
	public void replyMail() {
		// Reply passes the detail response but not the list bean.
		Intent intent = new Intent(this, QyfwSendMailActivity.class);
		intent.putExtra(FOLDER_ID, "00"); // “00”表示是回复邮件
		intent.putExtra(RESULT_DATA, qyfwDetail);
		startActivity(intent);
	}

	// 定义按钮监听
	class QyfwShowDetailListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Edit and delete only reach this switch when initButton attached the listener for
			// their folder.
			switch (v.getId()) {
			case R.id.qyfwPrevious:
				previousMailThread();
				break;
			case R.id.qyfwNext:
				nextMailThread();
				break;
			case R.id.delete:
				deleteMailThread();
				break;
			case R.id.edit:
				// Edit passes the folder id, the detail response and the list bean.
				Intent intent = new Intent();
				intent.putExtra(FOLDER_ID, folderId);
				intent.putExtra(RESULT_DATA, qyfwDetail);
				intent.putExtra("result_bean", qyfwBean);
				intent.setClass(qyfwShowDetailActivity,
						QyfwSendMailActivity.class);
				qyfwShowDetailActivity.startActivity(intent);
				break;
			case R.id.qyfwReply:
				replyMail();
				break;
			case R.id.qyfwMove:
				showFolderDialog();
				break;
			}

		}
	}

	public ResultBeanForQyfw getQyfwBean() {
		return qyfwBean;
	}

	public void setQyfwBean(ResultBeanForQyfw qyfwBean) {
		this.qyfwBean = qyfwBean;
	}
}
