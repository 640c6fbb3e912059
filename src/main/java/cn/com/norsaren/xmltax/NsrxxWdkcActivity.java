/*
 * Lists courses for the xyxh and dltxid held by NsrxxLoginInfo, page by page. At most five row
 * groups are added per step, and the next server page is fetched once the cached groups are all
 * shown. Query results arrive in process, which builds or extends a NsrxxQueryAdapter, records
 * paging numbers and decides whether the load-more button stays visible. Tapping a row requests
 * that course's detail. processDetail hands the response to NsrxxWdkcDetailActivity through its
 * static field and starts it for a result; a successful return resets paging and reloads from page
 * one.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.NsrxxQueryAdapter;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.widget.newlistview.NewListView;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.List;
import java.util.Map;

/**
 * 我的课程
 */
public class NsrxxWdkcActivity extends AbstractTaxActivity {

    public static final String RESULT_WDKC = "wdkc";
    public static final String LOADING_MORE = "loading";

    public static final int WDKC_LOADING = 1;
    /**
     * Request code for the detail screen; a RESULT_OK reply to it triggers a full reload.
     */
    public static final int WDKC_RELOADING = 2;

    private String xyxh;
    private String dltxid;

    private String kcbm;
    private BootstrapButton loadMoreBtnView;
    private NewListView resultView;

    private NsrxxQueryAdapter resultAdapter = null;
    /**
     * Flat rows from every page received so far. Adapter row positions index into it to find
     * KC_BM.
     */
    private List<Map<String, String>> listDatas = null;

    /**
     * Paging numbers are copied from the second response message. currentNum 0 means nothing has
     * loaded yet, so the next request asks for page 1.
     */
    int allRecords = 0;
    int pageNums = 0;
    int currentNum = 0;

    /**
     * Holds the row groups of the most recent page only. showing_num counts how many of them the
     * adapter already holds, added in steps of show_size.
     */
    private List<List<Map<String, String>>> loadDatas = null;
    private int showing_num = 0;
    private int show_size = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsrxx_wdkc);

        initHeaderLayout(getResources().getString(R.string.nsrxx_menu_wdkc));

        initViews();
        startQueryThread();
    }

    private void initViews() {
        resultView = (NewListView) findViewById(R.id.nsrxxWdkcList);
        loadMoreBtnView = (BootstrapButton) findViewById(R.id.loadingMore);
        loadMoreBtnView.setOnClickListener(new LoadNextPageClickListener());
    }

    private void startQueryThread() {

        setListValues();
        CommonViewHandler handler = new CommonViewHandler(this);

        HandlerThread thread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER, 31);
        thread.setFuncID("nsrxx_bmyykc");
        thread.setParams("page;xyxh;dltxid");
        // Requests the page after currentNum, so currentNum 2 asks for page 3.
        thread.setValues((currentNum + 1) + ";" + xyxh + ";" + dltxid);
        thread.start();
    }

    private void setListValues() {
        this.xyxh = NsrxxLoginInfo.getInstance().getXYXH();
        this.dltxid = NsrxxLoginInfo.getInstance().getDLTXID();
    }

    private void startDetailThread(int position) {
        setDetailValues(position);
        CommonViewHandler handler = new CommonViewHandler(this);

        HandlerThread thread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER, 34);
        thread.setFuncID("nsrxxkcxxmx");
        thread.setParams("kc_bm;xyxh;dltxid");
        thread.setValues(kcbm + ";" + xyxh + ";" + dltxid);
        thread.start();
    }

    private void setDetailValues(int position) {
        // Assumes adapter positions match listDatas order, since both grow by appending each page
        // in turn.
        kcbm = listDatas.get(position).get("KC_BM");
    }

    //没有预约或者报名的课程
    public void showNsrxxDialog() {
        // The dialog's only button closes this screen.
        ComponentUtil.showDialog(NsrxxWdkcActivity.this, 1, new String[]{"提示", "没有预约或报名的课程", "确定"}, new ComponentUtil.DialogBtnClickListener() {
            @Override
            public void onClick(int btnType) {
                finish();
            }
        });
    }

    public void process(SSPResponse listResult) {
        if (listResult.isSuccess()) {
            // A fresh load with an existing adapter empties both the adapter and listDatas. After
            // a return from detail the adapter is null, so this is skipped and a new one is built
            // below.
            if (currentNum == 0) {//如果是首次执行,清除适配器数据
                if (resultAdapter != null) {
                    resultAdapter.clear();
                    listDatas.clear();
                }
            }

            SSPResponseMsg dataMsg = listResult.getContent().get(0);
            // The result array holds the binding keys at index 0 and the page's list of row groups
            // at index 1.
            Object[] datas = dataMsg.getListInListData(null);
            String[] from = (String[]) datas[0];
            int[] to = {R.id.itemName, R.id.itemValue};

            loadDatas = (List<List<Map<String, String>>>) datas[1];

            // After the dialog opens, processing of the empty page still continues below.
            if (loadDatas.size() == 0) {
                showNsrxxDialog();
            }

            if (resultAdapter == null) {
                listDatas = dataMsg.getDatas();
                // Set to show_size even when fewer groups exist. For example, with 3 groups
                // showing_num is 5, so loadMoreData sees nothing left and fetches the next page.
                showing_num = this.show_size;

                int data_size;
                if (loadDatas.size() > this.show_size) {
                    data_size = this.show_size;
                } else {
                    data_size = loadDatas.size();
                }

                resultAdapter = new NsrxxQueryAdapter(this, R.layout.widget_listview_in_listview,
                        loadDatas.subList(0, data_size), R.layout.widget_listview_inner_item, from, to);

                resultAdapter.setOnItemClickListener(new NsrxxDetailClickListener());
                resultAdapter.setOnDataChangeListener(new NsrxxQueryListDataChangeListener());

                resultView.setAdapter(resultAdapter);
            } else {
                listDatas.addAll(dataMsg.getDatas());
                // A later page shows its first min(5, size) groups; the rest wait for load-more
                // clicks.
                resultAdapter.addAll(loadDatas.subList(0, Math.min(this.show_size, loadDatas.size())));
                showing_num = this.show_size;
            }

            //设置分页信息
            SSPResponseMsg pageMsg = listResult.getContent().get(1);
            try {
                allRecords = Integer.parseInt(pageMsg.getDatas().get(0).get("allRecords"));
                pageNums = Integer.parseInt(pageMsg.getDatas().get(0).get("pageNums"));
                currentNum = Integer.parseInt(pageMsg.getDatas().get(0).get("currentPage"));

                // The button hides only when the last server page is reached and every cached
                // group is shown. For example, currentNum 3 of pageNums 3 with showing_num 5 over
                // 4 groups hides it.
                if (currentNum >= pageNums && showing_num >= loadDatas.size()) {
                    loadMoreBtnView.setVisibility(View.GONE);
                } else {
                    loadMoreBtnView.setVisibility(View.VISIBLE);
                }
            } catch (NumberFormatException e) {
                loadMoreBtnView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadMoreData() {
        // Serves cached groups first, five at a time. With 12 groups and showing_num 5, one click
        // adds 5 to 10 and the next adds 10 to 12; after that, a click requests another page.
        if (loadDatas != null && showing_num < loadDatas.size()) {
            int start;
            int end;
            if (loadDatas.size() - showing_num > this.show_size) {
                start = showing_num;
                end = showing_num + this.show_size;
            } else {
                start = showing_num;
                end = loadDatas.size();
            }
            resultAdapter.addAll(loadDatas.subList(start, end));
            showing_num = end;

            if (showing_num >= loadDatas.size() && currentNum >= pageNums) {
                loadMoreBtnView.setVisibility(View.GONE);
            } else {
                loadMoreBtnView.setVisibility(View.VISIBLE);
            }
        } else {
            startQueryThread();
        }
    }

    public void processDetail(SSPResponse nsrxxQueryResult) {

        if (nsrxxQueryResult.isSuccess()) {
            // The detail screen reads this static field in onCreate, so it must be set before the
            // activity starts.
            NsrxxWdkcDetailActivity.sspDetail = nsrxxQueryResult;

            Intent intent = new Intent(NsrxxWdkcActivity.this, NsrxxWdkcDetailActivity.class);
            startActivityForResult(intent, WDKC_RELOADING);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK && requestCode == WDKC_RELOADING) {
            // Resetting both makes process treat the next response as a first load and build a new
            // adapter from page 1.
            this.currentNum = 0;
            resultAdapter = null;

            startQueryThread();
        }

    }

    //查看课程详细信息
    private class NsrxxDetailClickListener implements NsrxxQueryAdapter.OnItemClickListener {

        @Override
        public void onItemClick(int position) {
            startDetailThread(position);
        }
    }

    //点击 加载更多 按钮
    private class LoadNextPageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            loadMoreData();
        }
    }

    //数据改变的时候添加或者移除的事件
    private class NsrxxQueryListDataChangeListener implements NsrxxQueryAdapter.OnDataChangeListener {

        @Override
        public void before() {
            // While the adapter changes, the button shows a loading label and ignores clicks;
            // after() restores both.
            loadMoreBtnView.setText("正在加载中...");
            loadMoreBtnView.setClickable(false);
        }

        @Override
        public void after() {
            loadMoreBtnView.setText("加载更多");
            loadMoreBtnView.setClickable(true);
        }
    }
}
