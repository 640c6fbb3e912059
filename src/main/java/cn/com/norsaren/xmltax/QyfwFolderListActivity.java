/*
 * Shows a mail folder list whose first row is a fixed "write mail" entry, followed by one row per
 * folder. onCreate starts the folder query, and process takes the response. process copies folder
 * names and ids into the shared ResultBeanForQyfw singleton, then binds the list. Tapping row 0
 * opens QyfwSendMailActivity with an empty folder id. Any other row maps back to folder index
 * position-1, records it in the bean and starts a paged mail query through mailHandler. getData
 * and the click listener must keep the same one-row offset between list rows and folder data.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.result.ResultBeanForQyfw;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * （征管基础之上）企业服务平台文件夹的查看
 */
public class QyfwFolderListActivity extends AbstractTaxActivity {

    private SimpleAdapter adapter;
    private ListView listView;

    public static final String RESULT_DATA = "result_folder";
    // QyfwBean对象
    private ResultBeanForQyfw resultBeanQyfw;
    // 查询邮件用的Handler
    private CommonViewHandler mailHandler;
    // 查询文件夹的结果
    private SSPResponse qyfwFolder;
    // 点击相关内容
    private String folderId;
    private Bundle bundle;
    // page=1&rows=10
    private String page = "1";
    /**
     * page and rows are sent as the index and rows values of every mail query started here.
     */
    private String rows = "10";
    // 文件夹的样式，添加新邮件是第一个，必须用Object存，否则强转不了
    private Object[] imageCode = {R.drawable.qyfw_mail_folder_new,
            R.drawable.qyfw_mail_folder_01, R.drawable.qyfw_mail_folder_02,
            R.drawable.qyfw_mail_folder_03, R.drawable.qyfw_mail_folder_04,
            R.drawable.qyfw_mail_folder_05, R.drawable.qyfw_mail_folder_05};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qyfw_folder_list);
        initHeaderLayout(getResources()
                .getString(R.string.activity_qyfw_title));
        listView = (ListView) findViewById(R.id.qyfwShowFolder);
        resultBeanQyfw = ResultBeanForQyfw.getInstance();
        // Created once and kept, so saveToQyfwBean can attach the bean to it before any folder tap
        // starts a mail query that uses it.
        mailHandler = new CommonViewHandler(this);
        startFolderListThread();
        initOnClickListener();
    }

    // 查询文件夹
    public void startFolderListThread() {
        // 如果添加了background=button的选项，则failAction要变成false，不然有两个handler，handler会错乱
        CommonViewHandler folderHandler = new CommonViewHandler(this);
        // The folder query gets its own handler instance, apart from mailHandler, which the mail
        // queries use.
        HandlerThread thread = new HandlerThread(this, folderHandler, HandlerThread.ACTION_TYPE_SERVER,
                20);
        // 判断前段异常时，是否弹出Toast，由于此处disableBtn为0，则不弹出toast
        thread.setAutoFailAction(false);
        thread.setFuncID("queryfolder");
        // Names in setParams pair by position with the semicolon-separated values in setValues, so
        // both lists must keep the same count and order.
        thread.setParams("nsrid;loginid");
        thread.setValues("5000008297;test");
        thread.start();
    }

    // 查询文件夹之后，进行操作
    public void process(SSPResponse response) {
        // Stored first because saveToQyfwBean and getData both read qyfwFolder.
        qyfwFolder = response;
        saveToQyfwBean();
        // The from-keys bind to the view ids by position: IMAGE to qyfwImage, FOLDER_NAME to
        // qyfwFolderName, COUNT to qyfwNewCount.
        adapter = new SimpleAdapter(this, getData(),
                R.layout.widget_result_common_listview_item_folder, new String[]{
                "IMAGE", "FOLDER_NAME", "COUNT"}, new int[]{
                R.id.qyfwImage, R.id.qyfwFolderName,
                R.id.qyfwNewCount});
        // 显示数据
        listView.setAdapter(adapter);
    }

    public void initOnClickListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 如果是第一个Button，则进入写邮件界面
                if (position == 0) {
                    Intent intent = new Intent(QyfwFolderListActivity.this,
                            QyfwSendMailActivity.class);
                    intent.putExtra(QyfwMailListActivity.FOLDER_ID, "");
                    startActivity(intent);
                    // 如果不是第一个Button，则进入邮件列表页面
                } else {
                    // Subtracting one skips the write-mail row; for example, tapping row 3 reads
                    // folder data index 2.
                    folderId = qyfwFolder
                            .getContent().get(0).getDatas().get(position - 1)
                            .get("FOLDER_ID");
                    resultBeanQyfw.setFolderPos(position - 1);
                    queryMailThread();
                }
            }
        });
    }

    // 线程---进入邮件列表页面
    public void queryMailThread() {
        // 带step的线程---异步获取文件夹中的邮件
        HandlerThread thread = new HandlerThread(this, mailHandler, HandlerThread.ACTION_TYPE_SERVER,
                21);
        thread.setAutoFailAction(false);
        thread.setFuncID("querymail");
        thread.setParams("index;rows;nsrid;folderid;loginid");
        thread.setValues(page + ";" + rows + ";" + "5000008297" + ";" + folderId
                + ";" + "test");
        thread.start();
    }

    // 保存数据到resultBeanQyfw中
    public void saveToQyfwBean() {
        if (resultBeanQyfw != null) {

            // Only the first content block is read, so a response with no content throws here.
            List<Map<String, String>> datas = qyfwFolder.getContent().get(0)
                    .getDatas();
            String[] folderArr = new String[datas.size()];
            String[] folderIdArr = new String[datas.size()];
            String[] allCountArr = new String[datas.size()];

            for (int i = 0; i < datas.size(); i++) {
                folderArr[i] = datas.get(i).get("FOLDER_NAME");
                folderIdArr[i] = datas.get(i).get("FOLDER_ID");
                allCountArr[i] = datas.get(i).get("ALL_COUNT");
            }

            resultBeanQyfw.setAllFolder(folderArr);
            resultBeanQyfw.setAllFolderId(folderIdArr);
            // Hands the bean, now holding the folder names and ids, to the handler used for mail
            // queries.
            mailHandler.setQyfw(resultBeanQyfw);
        }
    }

    public List<Map<String, Object>> getData() {
        List<Map<String, Object>> returnDatas = new ArrayList<Map<String, Object>>();
        List<Map<String, String>> datas = qyfwFolder.getContent().get(0)
                .getDatas();
        // 手动设置第一项为写邮件界面
        Map<String, Object> newMail = new HashMap<String, Object>();
        newMail.put("IMAGE", imageCode[0]);
        newMail.put("COUNT", "");
        newMail.put("FOLDER_NAME", "写邮件");
        returnDatas.add(newMail);

        for (Map<String, String> data : datas) {
            Map<String, Object> map = new HashMap<String, Object>();
            // This local shadows the folderId field, which only the click listener sets.
            String folderId = data.get("FOLDER_ID");
            // A single-digit id within imageCode (indices 0 to 6) picks its own image; other ids
            // share imageCode[5].
            if (folderId.length() == 1 && Integer.parseInt(folderId) < imageCode.length) {
                map.put("IMAGE", imageCode[Integer.parseInt(folderId)]);
            } else {
                map.put("IMAGE", imageCode[5]);
            }
            // For example, ALL_COUNT "7" with NEW_COUNT "2" shows "(2/7)", while ALL_COUNT "0"
            // shows nothing.
            String count = data.get("ALL_COUNT");
            if ("0".equals(count)) {
                map.put("COUNT", "");
            } else {
                String newCount = data.get("NEW_COUNT");
                map.put("COUNT", "(" + newCount + "/" + count + ")");
            }
            map.put("FOLDER_NAME", data.get("FOLDER_NAME"));
            returnDatas.add(map);
        }
        return returnDatas;
    }

}
