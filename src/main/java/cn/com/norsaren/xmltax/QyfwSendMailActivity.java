/*
 * Shows a compose-mail screen that either starts empty, fills in a draft (folder id "3") or
 * prefills a reply (folder id "00") from a serialized response in the intent extras. Sending
 * checks the receiver and subject, then posts every field as one ";"-joined value string through a
 * HandlerThread with code 23. The receiver, CC and BCC buttons request a contact list (code 24);
 * its response goes to processReceiver, whose multi-choice dialog writes into the field picked by
 * selectedCode. A picked attachment is read whole and kept Base64-encoded until sending, while a
 * draft's attachment is downloaded (code 27) and written to path by processFile. The field path is
 * shared by both attachment flows, and the three option flags hold "1" or "0" strings that go
 * straight into the send request.
 */
package cn.com.norsaren.xmltax;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.ResultBeanForQyfw;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.OpenFileUtil;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the whole compose state in fields, because the server responses arrive later through
 * handler callbacks into this activity.
 */
public class QyfwSendMailActivity extends AbstractTaxActivity {

	private TextView receiverEdit;
	private TextView ccEdit;
	private TextView bccEdit;
	private EditText titleEdit;
	private EditText contentEdit;
	private TextView sendButton;
	private ImageView fileButton;
	private ImageView addReceiverButton;
	private ImageView addCCButton;
	private ImageView addBCCButton;
	private LinearLayout saveToBoxRadio;
	private LinearLayout allowReplyRadio;
	private LinearLayout needReceiptRadio;
	private TextView fileText;
	private ImageView saveImg;
	private ImageView replyImg;
	private ImageView receiptImg;
	/**
	 * Set only when a draft is opened; it is handed to the send handler.
	 */
	private ResultBeanForQyfw qyfw;
	private SSPResponse sspRes;

	public static final int IMAGE_CODE = 0;

	public static final int RECEIVER_CODE = 1;
	public static final int CC_CODE = 2;
	public static final int BCC_CODE = 3;
	/**
	 * Written by the download dialog before processFile reads it, and overwritten when a file is
	 * picked.
	 */
	private String path;
	private Bitmap bm;
	private File file;
	/**
	 * Each option starts as "1" and flips between "1" and "0" on click; the string is sent as is.
	 */
	private String saveToBox = "1";
	private String allowReply = "1";
	private String needReceipt = "1";
	/**
	 * Stays empty unless a draft is loaded, so a new mail sends an empty mail id.
	 */
	private String sourceMailId = "";
	private String sourceFolderId = "";
	private Intent intent;
	/**
	 * Empty strings, not null, so a mail without an attachment still fills its three slots in the
	 * value string.
	 */
	private String fileName = "";
	private String fileContent = "";
	private String fileSize = "";
	private String content;
	private String title;
	private String receiver;
	private String bcc;
	private String cc;
	/**
	 * receiverName, receiverId and selected are parallel arrays: index i in each refers to the
	 * same contact.
	 */
	private String[] receiverName;
	private String[] receiverId;
	private boolean[] selected;
	/**
	 * "00", "01" or "02" selects the receiver, CC or BCC field; it is set before the contact
	 * request, since the dialog comes later.
	 */
	private String selectedCode;
	private TextView fileLength;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qyfw_send_mail);
		initHeaderLayout(getResources().getString(
				R.string.activity_qyfw_new_mail_title));
		saveToBoxRadio = (LinearLayout) findViewById(R.id.saveToSendBox);
		allowReplyRadio = (LinearLayout) findViewById(R.id.allowReply);
		needReceiptRadio = (LinearLayout) findViewById(R.id.needReceipt);
		receiverEdit = (TextView) findViewById(R.id.qyfwReceiverValue);
		saveImg = (ImageView) findViewById(R.id.saveToSendBoxImg);
		replyImg = (ImageView) findViewById(R.id.allowReplyImg);
		receiptImg = (ImageView) findViewById(R.id.needReceiptImg);
		ccEdit = (TextView) findViewById(R.id.qyfwCCValue);
		bccEdit = (TextView) findViewById(R.id.qyfwBCCValue);
		titleEdit = (EditText) findViewById(R.id.titleEditText);
		contentEdit = (EditText) findViewById(R.id.contentEditText);
		sendButton = (TextView) findViewById(R.id.qyfwSendButton);
		fileButton = (ImageView) findViewById(R.id.qyfwAddFile1);
		addReceiverButton = (ImageView) findViewById(R.id.qyfwAddReceiver);
		addCCButton = (ImageView) findViewById(R.id.qyfwAddCC);
		addBCCButton = (ImageView) findViewById(R.id.qyfwAddBCC);
		fileText = (TextView) findViewById(R.id.qyfwFileValue1);
		fileLength = (TextView) findViewById(R.id.qyfwFileSize1);
		// Must run first: it fills bundle and sourceFolderId, which the branch below reads.
		getFolderId();
		if ("3".equals(sourceFolderId)) {
			sspRes = (SSPResponse) bundle.getSerializable("result_detail");
			qyfw = (ResultBeanForQyfw) bundle.getSerializable("result_bean");
			// Replaces the header title with the third entry (index 2) of the folder names.
			initHeaderLayout(qyfw.getAllFolder()[2]);
			initData();
			initFileList();
		} else if ("00".equals(sourceFolderId)) {
			sspRes = (SSPResponse) bundle.getSerializable("result_detail");
			getReplyMailDatas();
		}
		// Listeners are bound in every case, after any draft or reply data has been filled in.
		initButton();
	}

	/**
	 * @Description:获取回复的邮件信息
	 */
	public void getReplyMailDatas() {
		SSPResponseMsg itemMsg = sspRes.getContent().get(0);
		List<Map<String, String>> itemData = itemMsg.getDatas();
		// Only the first data row is read; the original sender becomes the reply's receiver.
		String sendName = itemData.get(0).get("SEND_NAME");
		String recvName = itemData.get(0).get("RECV_NAME");
		receiverEdit.setText(sendName);
		titleEdit.setText("回复：" + itemData.get(0).get("SUBJECT"));
	}

	/**
	 * @Description:初始化相关附件
	 */
	public void initFileList() {
		SSPResponseMsg itemMsg = sspRes.getContent().get(0);
		List<Map<String, String>> itemData = itemMsg.getDatas();
		String fileList = itemData.get(0).get("ATTACHLIST");
		try {
			// A missing ATTACHLIST is parsed as "[]", so no attachment rows are shown.
			final JSONArray fileJSON = new JSONArray(fileList == null ? "[]" : fileList);
			for (int i = 0; i < fileJSON.length(); i++) {
				JSONObject fileObj = fileJSON.getJSONObject(i);
				// Attachment i uses the layout views whose ids end in i + 1; for example, i = 0
				// uses qyfwFile1, qyfwFileValue1 and qyfwFileSize1.
				RelativeLayout file = (RelativeLayout) findViewById(getResources().getIdentifier(
						"qyfwFile" + (i + 1), "id", getPackageName()));
				file.setVisibility(View.VISIBLE);
				// Copied into finals so that each row's click listener keeps its own id and name.
				final String fileName = fileObj.getString("ATTACH_NAME");
				final String fileId = fileObj.getString("ATTACH_ID");
				final String fileSize = fileObj.getString("ATTACH_SIZE");
				file.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showFileDialog(fileId, fileName);
					}

				});
				TextView fileText = (TextView) findViewById(getResources()
						.getIdentifier("qyfwFileValue" + (i + 1), "id", getPackageName()));
				TextView fileLength = (TextView) findViewById(getResources().getIdentifier(
						"qyfwFileSize" + (i + 1), "id", getPackageName()));
				fileText.setText(fileName);
				String size = OpenFileUtil.getFileSizeFormat(fileSize);
				fileLength.setText(size);
				fileText.setText(fileName);
			}
		} catch (JSONException e) {
			// Rows shown before the failing entry stay visible.
			Log.e("XMDSPMPMOBILE", e.getMessage());
		}
	}

	/**
	 * @Description:显示下载附件对话框
	 */
	public void showFileDialog(final String fileId, final String fileName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("查看附件将消耗您的流量，是否查看" + fileName + "？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// 下载的附件写入缓存目录，由processFile打开
				path = ComponentUtil.getSdcardPath() + "/xmdspmpmobile/cache/" + new File(fileName).getName();
				findFileDetail(fileId);
				dialog.dismiss();
			}

		}).setNegativeButton("取消", null);
		builder.create().show();

	}

	/**
	 * @Description:下载附件
	 */
	public void findFileDetail(String fileId) {
		CommonViewHandler findFileHandler = new CommonViewHandler(this);
		// Request code 27 tells the shared handler which response this is.
		HandlerThread handlerThread = new HandlerThread(this, findFileHandler, HandlerThread.ACTION_TYPE_SERVER, 27);
		handlerThread.setAutoFailAction(false);// 发生异常不弹失败框
		handlerThread.setFuncID("attachdetail");
		// Parameter names and values are matched by position in their ";"-separated lists.
		handlerThread.setParams("attachid");// 加密字段用";"分隔
		handlerThread.setValues(fileId);
		handlerThread.start();
	}

	/**
	 * @Description:草稿的附件下载后(CommonViewHandler 27)，将Base64内容解码写入path并打开
	 */
	public void processFile(SSPResponse response) {
		// The downloaded file arrives as Base64 text in the CONTENT column of the first row.
		byte[] fileByte = Base64.decode(response.getContent().get(0).getDatas().get(0).get("CONTENT"), Base64.DEFAULT);
		try {
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(fileByte);
			fos.close();
		} catch (IOException e) {
			Log.e("XMDSPMPMOBILE", e.toString());
			ToastCustom.showCustomToast(this, "找不到文件！");
		}
		// The file is opened through the intent built by OpenFileUtil from the same path.
		startActivity(OpenFileUtil.openFile(path));
	}

	/**
	 * @Description:初始化邮件信息
	 */
	public void initData() {
		SSPResponseMsg itemMsg = sspRes.getContent().get(0);
		List<Map<String, String>> itemData = itemMsg.getDatas();
		// Kept so that the send request can refer back to this draft.
		sourceMailId = itemData.get(0).get("MAIL_ID");
		titleEdit.setText(itemData.get(0).get("SUBJECT"));
		receiverEdit.setText(itemData.get(0).get("RECV_NAME"));
		ccEdit.setText(itemData.get(0).get("CC"));
		bccEdit.setText(itemData.get(0).get("BCC"));
		contentEdit.setText(itemData.get(0).get("CONTENT"));
	}

	/**
	 * @Description:获取文件夹id
	 */
	public void getFolderId() {
		intent = getIntent();
		bundle = intent.getExtras();
		sourceFolderId = bundle.getString("folder_id");
	}

	public void getData() {
		receiver = receiverEdit.getText().toString();
		cc = ccEdit.getText().toString();
		bcc = bccEdit.getText().toString();
		// 参数值以";"分隔，主题和正文中的";"换成全角的"；"，免得后面的参数错位
		title = titleEdit.getText().toString().replace(";", "；");
		content = contentEdit.getText().toString().replace(";", "；");
	}

	private boolean validate() {
		// Refreshes the fields from the views first, so sendMailThread sends exactly what was
		// checked.
		getData();
		boolean flag = false;
		// Only the first missing field is reported: the receiver before the subject.
		if (receiver == null || "".equals(receiver)) {
			ToastCustom.showCustomToast(this, "请输入至少一个接收人!");
			receiverEdit.requestFocus();
		} else if (title == null || "".equals(title)) {
			ToastCustom.showCustomToast(this, "请输入主题!");
			titleEdit.requestFocus();
		} else {
			flag = true;
		}
		return flag;
	}

	/**
	 * @Description:发送邮件
	 */
	public void sendMailThread() {
		CommonViewHandler sendMailHandler = new CommonViewHandler(this);
		sendMailHandler.setQyfw(qyfw);
		// Request code 23 marks the send response; the draft bean goes with it.
		HandlerThread handlerThread = new HandlerThread(this, sendMailHandler, HandlerThread.ACTION_TYPE_SERVER, 23);
		handlerThread.setAutoFailAction(false);// 发生异常不弹失败框
		handlerThread.setFuncID("sendmail");
		handlerThread
				.setParams("senter;receiver;cc;bcc;userType;saveToSendBox;allowReply;title;content;sourceFolderId;sourceMailId;fileName;fileContent;fileSize;needReceipt");// 加密字段用";"分隔
		// The 15 values follow the same order as the 15 names above. Receiver lists are joined
		// with commas, and Base64 text uses no ";", so only title and content needed the ";"
		// replacement.
		handlerThread.setValues("1000000000<示例单位T>" + ";" + receiver + ";" + cc + ";"
				+ bcc + ";" + "NSR" + ";" + saveToBox + ";" + allowReply + ";" + title + ";"
				+ content + ";" + sourceFolderId + ";" + sourceMailId + ";" + fileName + ";"
				+ fileContent + ";" + fileSize + ";" + needReceipt);
		handlerThread.start();
	}

	/**
	 * @Description:按钮监听
	 */
	public void initButton() {
		// One listener serves all eight views and dispatches on the view id.
		final QyfwOnClickListener qyfwOnClickListener = new QyfwOnClickListener();
		sendButton.setOnClickListener(qyfwOnClickListener);
		fileButton.setOnClickListener(qyfwOnClickListener);
		addReceiverButton.setOnClickListener(qyfwOnClickListener);
		addCCButton.setOnClickListener(qyfwOnClickListener);
		addBCCButton.setOnClickListener(qyfwOnClickListener);
		saveToBoxRadio.setOnClickListener(qyfwOnClickListener);
		allowReplyRadio.setOnClickListener(qyfwOnClickListener);
		needReceiptRadio.setOnClickListener(qyfwOnClickListener);
	}

	class QyfwOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.qyfwSendButton:
				// The request starts only when validation passes; otherwise validate has already
				// shown the message.
				if (validate()) {
					sendMailThread();
				}
				break;
			case R.id.qyfwAddReceiver:
				selectedCode = "00";
				getReceiverList();
				break;
			case R.id.qyfwAddCC:
				selectedCode = "01";
				getReceiverList();
				break;
			case R.id.qyfwAddBCC:
				selectedCode = "02";
				getReceiverList();
				break;
			case R.id.qyfwAddFile1:
				showFileChooser();
				break;
			case R.id.saveToSendBox:
				saveToSendBox();
				break;
			case R.id.allowReply:
				allowReply();
				break;
			case R.id.needReceipt:
				needReceipt();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * @Description:选择附件后显示文件名、大小，并将文件内容Base64编码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == IMAGE_CODE) {
				InputStream in = null;
				try {
					Uri uri = data.getData();
					path = uri.getPath();
					// Takes the part after the last "/"; a name without a dot is treated as a
					// media image, and the real path is looked up.
					String tempStr = path.substring(path.lastIndexOf("/") + 1);
					if (tempStr.indexOf(".") == -1) { // 说明有可能是图片
						ContentResolver resolver = getContentResolver();
						bm = MediaStore.Images.Media.getBitmap(resolver, uri);
						String[] proj = { MediaStore.Images.Media.DATA };
						Cursor cursor = managedQuery(uri, proj, null, null, null);
						// The DATA column gives the file system path of the image behind the media
						// Uri.
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头
						cursor.moveToFirst();
						// 最后根据索引值获取图片路径
						path = cursor.getString(column_index);
					}
					file = new File(path);
					fileName = path.substring(path.lastIndexOf("/") + 1);
					long length = file.length();// 文件大小
					// 文档提供者的Uri，路径不是文件路径：名称和大小向提供者查询
					if (!file.exists() && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
						Cursor cursor = getContentResolver().query(uri, null, null, null, null);
						cursor.moveToFirst();
						fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
						length = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
						cursor.close();
					}
					fileSize = String.valueOf(length);
					fileText.setText(fileName);
					// Bytes to kB: for example, 2048 bytes gives 2.0, shown as "2.0kB".
					double size = Integer.parseInt(fileSize) / 1024.0;
					if (size == 0) {
						fileLength.setText("0kB");
					} else if (size < 1000) {
						String strSize = String.valueOf(size);
						int index = strSize.lastIndexOf(".");
						// Cuts the text two digits after the dot, without rounding.
						if (index != -1) {
							fileLength.setText(strSize.substring(0,
									Math.min(index + 3, strSize.length())) + "kB");
						} else {
							fileLength.setText(strSize + "kB");
						}
					} else {
						size = size / 1024.0;
						String strSize = String.valueOf(size);
						int index = strSize.lastIndexOf(".");
						if (index != -1) {
							fileLength.setText(strSize.substring(0,
									Math.min(index + 3, strSize.length())) + "M");
						} else {
							fileLength.setText(strSize + "M");
						}
					}
					in = getContentResolver().openInputStream(uri);
					// The bytes of all reads are collected and Base64-encoded once, so no padding
					// falls between chunks.
					byte[] byteBuffer = new byte[10240];
					ByteArrayOutputStream getBuffer = new ByteArrayOutputStream();
					int i = 0;
					while ((i = in.read(byteBuffer)) != -1) {
						getBuffer.write(byteBuffer, 0, i);
					}
					fileContent = Base64.encodeToString(getBuffer.toByteArray(), Base64.DEFAULT);
				} catch (IOException e) {
					Log.v("XMDSPMPMOBILE", e.toString());
					// 读取失败：不带附件发送
					fileName = fileSize = fileContent = "";
					fileText.setText("");
					fileLength.setText("");
					ToastCustom.showCustomToast(this, "附件读取失败！");
				} finally {
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	/**
	 * @Description:添加附件1
	 */
	public void showFileChooser() {
		// Accepts any MIME type, but only openable content; the result comes back with IMAGE_CODE.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		try {
			// If no app can handle the chooser, a toast asks the user to install a file manager.
			startActivityForResult(Intent.createChooser(intent, "请选择一个要上传的文件"), IMAGE_CODE);
		} catch (android.content.ActivityNotFoundException ex) {
			Toast.makeText(this, "请安装文件管理器", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @Description:根据接收的结果调用弹框
	 */
	public void processReceiver(SSPResponse res) {
		int i = 0;
		SSPResponseMsg itemMsg = res.getContent().get(0);
		List<Map<String, String>> itemData = itemMsg.getDatas();
		// The arrays are rebuilt for each response, and every entry starts unchecked, whatever the
		// field already holds.
		receiverName = new String[itemData.size()];
		receiverId = new String[itemData.size()];
		selected = new boolean[itemData.size()];
		for (Map<String, String> item : itemData) {
			receiverName[i] = item.get("CONTACTNAME");
			receiverId[i] = item.get("CONTACT_ID");
			selected[i] = false;
			i++;
		}
		// The dialog opens only once the arrays are filled.
		showReceiverDialog();
	}

	/**
	 * @Description:显示收件人对话框
	 */
	public void showReceiverDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("选择收件人");
		// 第一个参数指定我们要显示的一组下拉多选框的数据集合
		// 第二个参数代表已经选中的item的序号数组
		// 第三个参数给每一个多选项绑定一个监听器
		builder.setMultiChoiceItems(receiverName, selected,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which, boolean isChecked) {
						selected[which] = isChecked;
					}
				});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The confirmed selection replaces the text of the chosen field; if nothing is
				// checked, the field becomes empty.
				String receiver = getReceiverName();
				if ("00".equals(selectedCode)) {
					receiverEdit.setText(receiver);
				} else if ("01".equals(selectedCode)) {
					ccEdit.setText(receiver);
				} else if ("02".equals(selectedCode)) {
					bccEdit.setText(receiver);
				}
				dialog.dismiss();
			}
		});
		// Cancel leaves the field and its text unchanged.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}

		}).create().show();
	}

	/**
	 * Builds "<id>name" for each checked contact in list order, separated by commas; for example,
	 * two checked contacts give "<A>x,<B>y".
	 */
	public String getReceiverName() {
		StringBuffer name = new StringBuffer("");
		for (int i = 0; i < selected.length; i++) {
			if (selected[i]) {
				name.append("<").append(receiverId[i]).append(">").append(receiverName[i])
						.append(",");
			}
		}
		String value = name.toString();
		// Drops the trailing comma; an empty selection returns "".
		if (!"".equals(value)) {
			value = name.substring(0, name.length() - 1);
		}
		return value;
	}

	/**
	 * @Description:获取用户的收件人列表
	 */
	public void getReceiverList() {
		CommonViewHandler addReceiverHandler = new CommonViewHandler(this);
		// Request code 24 marks the contact-list response, which leads to processReceiver.
		HandlerThread handlerThread = new HandlerThread(this, addReceiverHandler, HandlerThread.ACTION_TYPE_SERVER, 24);
		handlerThread.setAutoFailAction(false);// 发生异常不弹失败框
		handlerThread.setFuncID("queryreceiver");
		handlerThread.setParams("nsr_id;user_type");// 加密字段用";"分隔
		handlerThread.setValues("1000000000;NSR");
		handlerThread.start();
	}

	/**
	 * @Description:是否保存至发件箱
	 */
	public void saveToSendBox() {
		// Flips the flag and its icon together, so the icon always matches the value sent.
		if ("1".equals(saveToBox)) {
			saveImg.setImageResource(R.drawable.qyfw_mail_not_select);
			saveToBox = "0";
		} else {
			saveImg.setImageResource(R.drawable.qyfw_mail_selected);
			saveToBox = "1";
		}
	}

	/**
	 * @Description:允许回复
	 */
	public void allowReply() {
		// Flips between "1" and "0" and swaps the icon to match.
		if ("1".equals(allowReply)) {
			replyImg.setImageResource(R.drawable.qyfw_mail_not_select);
			allowReply = "0";
		} else {
			replyImg.setImageResource(R.drawable.qyfw_mail_selected);
			allowReply = "1";
		}
	}

	/**
	 * @Description:请求回执
	 */
	public void needReceipt() {
		// Flips between "1" and "0" and swaps the icon to match; the value is sent as needReceipt.
		if ("1".equals(needReceipt)) {
			receiptImg.setImageResource(R.drawable.qyfw_mail_not_select);
			needReceipt = "0";
		} else {
			receiptImg.setImageResource(R.drawable.qyfw_mail_selected);
			needReceipt = "1";
		}
	}
}
