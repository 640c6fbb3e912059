/*
 * Generic search-and-list screen configured by a "params" string array: type, title, key label,
 * list function id and params, and detail function id and params. On create, and on each search,
 * it starts a HandlerThread server call with code 31 for the list; tapping an item starts a call
 * with code 34 for its detail. process consumes list responses and processDetail consumes detail
 * responses, and processDetail passes the response to NsrxxDetailActivity through a static field.
 * Paging has two layers. Each server page's grouped rows are kept in loadDatas and revealed
 * show_size groups at a time. Only when those groups run out does "load more" request the next
 * server page.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.NsrxxQueryAdapter;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.widget.newlistview.NewListView;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.List;
import java.util.Map;

/**
 * 纳税人信息查询，课程公告、培训科目
 */
public class NsrxxQueryActivity extends AbstractTaxActivity{
	private NsrxxQueryActivity instance;
	
	private TextView keyNameView = null;
	private BootstrapEditText keyView = null;
	private BootstrapButton queryBtnView = null;
	private NewListView resultView = null;
	private BootstrapButton loadMoreBtnView = null;
	
	private String title = null;
	private String keyName = null;
	private String queryKey = null;
	
	private NsrxxQueryAdapter resultAdapter = null;
	private List<Map<String,String>> listDatas = null;
	
	/**
	 * Filled from the paging bean of the last list response; currentNum is the last server page
	 * received, and one counter is shared by new searches and paging.
	 */
	int allRecords=0;
	int pageNums=0;
	int currentNum=0;
	
	/**
	 * Grouped rows of the latest server page; showing_num counts the groups of that page already
	 * given to the adapter, and show_size is the group count per reveal.
	 */
	private List<List<Map<String,String>>> loadDatas = null;
	private int showing_num = 0;
	private int show_size = 5;
	
	private String type = null;
	private String listfuncId = null;
	private String listparams = null;
	private String listvalues = null;
	private String detailfuncId = null;
	private String detailparams = null;
	private String detailvalues = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_nsrxx_query);
		initParams();
		
		initHeaderLayout(title);
		
		initViews();
		
		startQueryThread();
	}

	/**
	 * Expects at least seven entries in the extra; fewer entries throw an index exception. The
	 * list and detail values are computed later, not read from here.
	 */
	private void initParams(){
		String[] params = this.getIntent().getStringArrayExtra("params");
		type = params[0];
		title = params[1];
		keyName = params[2];
		listfuncId = params[3];
		listparams = params[4];
		detailfuncId = params[5];
		detailparams = params[6];
	}
	
	private void initViews(){
		keyNameView = (TextView) this.findViewById(R.id.nsrxx_query_key_name);
		keyView = (BootstrapEditText) this.findViewById(R.id.nsrxx_query_key_input);
		queryBtnView = (BootstrapButton) this.findViewById(R.id.nsrxx_query_btn);
		resultView = (NewListView) this.findViewById(R.id.nsrxx_query_result);
		loadMoreBtnView = (BootstrapButton) this.findViewById(R.id.loadingMore);
		keyNameView.setText(keyName);
		queryBtnView.setOnClickListener(new QueryBtnClickListener());
		loadMoreBtnView.setOnClickListener(new LoadNextPageClickListener());
	}

	/**
	 * The list request asks for page currentNum+1, so it serves both a new search (currentNum 0,
	 * page 1) and the next server page.
	 */
	private void startQueryThread(){
		this.setListValues();
		CommonViewHandler handler = new CommonViewHandler(this);
		HandlerThread thread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER, 31);
		thread.setFuncID(this.listfuncId);
		thread.setParams(this.listparams);
		thread.setValues(this.listvalues);
		thread.start();
	}
	
	private void startDetailThread(int position){
		this.setDetailValues(position);
		CommonViewHandler handler = new CommonViewHandler(this);
		HandlerThread thread = new HandlerThread(this, handler, HandlerThread.ACTION_TYPE_SERVER, 34);
		thread.setFuncID(this.detailfuncId);
		thread.setParams(this.detailparams);
		thread.setValues(this.detailvalues);
		thread.start();
	}
	
	/**
	 * Values take the form "page;key", for example currentNum 2 and key "tax" give "3;tax". For
	 * any other type, listvalues keeps its previous value.
	 */
	private void setListValues(){
		if("kcgg".equals(this.type)){
			this.listvalues = (currentNum+1)+";"+this.queryKey;
		}else if("pxkj".equals(this.type)){
			this.listvalues = (currentNum+1)+";"+this.queryKey;
		}
	}
	
	/**
	 * position indexes listDatas, which accumulates rows across server pages. The detail key is
	 * the course code for kcgg or the subject code for pxkj.
	 */
	private void setDetailValues(int position){
		Map<String,String> itemData = this.listDatas.get(position);
		if("kcgg".equals(this.type)){
			this.detailvalues = itemData.get("KC_BM");
		}else if("pxkj".equals(this.type)){
			this.detailvalues = itemData.get("KJ_BM");
		}
	}
	
	private class QueryBtnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			queryKey = keyView.getText().toString();
			// Nulling the adapter makes process build a fresh adapter instead of appending to the
			// old results.
			currentNum = 0;//查询列表置为0，分页共用一个currentNum
			resultAdapter = null;
			startQueryThread();
		}
		
	}
	
	/**
	 * 查询
	 */
	public void process(SSPResponse listResult) {
		if(listResult.isSuccess()){
			// A page-one response that arrives while an adapter still exists replaces the old rows
			// rather than adding to them.
			if(currentNum==0 && resultAdapter!=null){
				resultAdapter.clear();
				listDatas.clear();
			}
			
			//第一条内容为相应的Bean，第二条内容为分页Bean
			SSPResponseMsg dataMsg = listResult.getContent().get(0);

			// Content item 0 holds the data bean and item 1 the paging bean. getListInListData
			// yields the column keys at [0] and the grouped rows at [1].
			Object[] datas = dataMsg.getListInListData(null);

			String[] from = (String[]) datas[0];
			int[] to = {R.id.itemName,R.id.itemValue};
			loadDatas = (List<List<Map<String, String>>>) datas[1];
			
			if(loadDatas.size()==0){
				ToastCustom.showCustomToast(instance, "查询不到数据！");
				// 新的查询没有结果: 不再显示上一次查询的结果
				if(resultAdapter==null){
					// Only a new search clears the list and hides the button; an empty load-more
					// response leaves the rows already shown.
					resultView.setAdapter(null);
					loadMoreBtnView.setVisibility(View.GONE);
				}
			}else{
				if(resultAdapter==null){
					listDatas = dataMsg.getDatas();
					// showing_num is set to show_size even when fewer groups exist: with 3 groups
					// it becomes 5, so no local groups count as remaining.
					showing_num = show_size;
					int data_size = loadDatas.size()>show_size?show_size:loadDatas.size();
					resultAdapter = new NsrxxQueryAdapter(this,R.layout.widget_listview_in_listview,loadDatas.subList(0, data_size),R.layout.widget_listview_inner_item,from,to);
					resultAdapter.setOnItemClickListener(new NsrxxDetailClickListener());
					resultAdapter.setOnDataChangeListener(new NsrxxQueryListDataChangeListener());
					resultView.setAdapter(resultAdapter);
				}else{
					// Appending keeps listDatas aligned with the growing list, and only the first
					// show_size groups of the new page are shown at once.
					listDatas.addAll(dataMsg.getDatas());
					resultAdapter.addAll(loadDatas.subList(0, loadDatas.size()>show_size?show_size:loadDatas.size()));
					showing_num = show_size;
				}

				SSPResponseMsg pageMsg = listResult.getContent().get(1);
				try{
					allRecords=Integer.parseInt(pageMsg.getDatas().get(0).get("allRecords"));
					pageNums=Integer.parseInt(pageMsg.getDatas().get(0).get("pageNums"));
					currentNum=Integer.parseInt(pageMsg.getDatas().get(0).get("currentPage"));
					// The button stays visible while server pages or unshown local groups remain.
					// For example, currentPage 1 of 3 keeps it visible.
					if(currentNum<pageNums || showing_num<loadDatas.size()){
						loadMoreBtnView.setVisibility(View.VISIBLE);
					}else{
						loadMoreBtnView.setVisibility(View.GONE);
					}
				}catch(NumberFormatException e){
					// A missing or non-numeric paging value makes parseInt throw
					// NumberFormatException, which hides the button.
					loadMoreBtnView.setVisibility(View.GONE);
				}
			}
		}
	}
	
	private class LoadNextPageClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			loadMoreData();
		}
	}
	
	private class NsrxxQueryListDataChangeListener implements NsrxxQueryAdapter.OnDataChangeListener{

		@Override
		public void before() {
			// Disables the button while the adapter changes data, so taps are ignored until
			// after() restores it.
			loadMoreBtnView.setText("正在加载中...");
			loadMoreBtnView.setClickable(false);
		}

		@Override
		public void after() {
			loadMoreBtnView.setText("加载更多");
			loadMoreBtnView.setClickable(true);
		}
		
	}
	
	private class NsrxxDetailClickListener implements NsrxxQueryAdapter.OnItemClickListener{
		@Override
		public void onItemClick(int position) {
			startDetailThread(position);
		}
	}
	
	/**
	 * 分页
	 */
	private void loadMoreData(){
		if(loadDatas!=null && showing_num<loadDatas.size()){
			int start,end;
			// Reveals the next group slice. With 12 groups and 5 shown, the slice is 5..10; on the
			// next click 10..12, and showing_num becomes 12.
			if(loadDatas.size()-showing_num>show_size){
				start = showing_num;
				end = showing_num+show_size;
			}else{
				start = showing_num;
				end = loadDatas.size();
			}
			resultAdapter.addAll(loadDatas.subList(start, end));
			showing_num = end;
			// Once every local group is shown, the button stays only if server pages remain; the
			// next click then takes the else branch and fetches page currentNum+1.
			if(showing_num<loadDatas.size() || currentNum<pageNums){
				loadMoreBtnView.setVisibility(View.VISIBLE);
			}else{
				loadMoreBtnView.setVisibility(View.GONE);
			}
		}else{
			startQueryThread();
		}
	}
	
	/**
	 * 详情
	 */
	public void processDetail(SSPResponse nsrxxQueryResult) {
		if(nsrxxQueryResult.isSuccess()){
			// The response is stored in the static field before the activity starts, so the detail
			// screen can read it. The kcgg type uses config row 2 and pxkj uses row 3.
			NsrxxDetailActivity.response = nsrxxQueryResult;
			Intent intent = new Intent(instance,NsrxxDetailActivity.class);
			if("kcgg".equals(this.type)){
				intent.putExtra("params", Constants.NSRXX_QUERY_CONFIG[2]);
			}else if("pxkj".equals(this.type)){
				intent.putExtra("params", Constants.NSRXX_QUERY_CONFIG[3]);
			}
			startActivity(intent);
		}
	}

}
