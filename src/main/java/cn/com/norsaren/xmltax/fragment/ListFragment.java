/*
 * Fragment for a query result page made of two blocks, a basic-info list and a data list, each
 * with an optional description. Any block or description the arguments do not enable is hidden by
 * setting its views to GONE. Rows come from setJbxxListData and setDataListData, which must be
 * called before the view is created. The data list can be paged: paging() gives the adapter the
 * first page and shows a load-more button, and each press runs loadDataMore, which appends the
 * next slice and advances curPage. Item clicks in either list go to optional callbacks.
 */
package cn.com.norsaren.xmltax.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.PagingLoadAdapter;
import cn.com.norsaren.xmltax.dialog.LoadingProgressDialog;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 查询页面主要的布局<br>
 * <b>查询页面</b>主要是由<b>基本信息</b>和<b>数据列表</b>两个模块组成<br>
 * 如果基本信息和数据列表其中一个不显示则通过修改布局可见性方式隐藏该模块<br>
 */
public class ListFragment extends AbstractTaxFragment {

	// 基本信息
	private List<Map<String, Object>> jbxxListData;

	private TextView jbxxDescView;

	private ListView jbxxListView;

	// 数据列表信息
	private List<Map<String, Object>> dataListData;

	private TextView dataDescView;

	private ListView dataListView;

	private LoadingProgressDialog progressDialog;

	private ScrollView listScrollView;

	/**
	 * Found and shown only when paging is on; loadDataMore hides it once the last slice is added.
	 */
	private BootstrapButton pagingBtn;

	/**
	 * 分页加载的每页数量
	 */
	private int loadSize;

	/**
	 * 当前真正的总数量
	 */
	private int dataTotal;

	/**
	 * 当前页码
	 */
	private int curPage;

	public static final int MESSAGE_WHAT_FILL_CONTENT = 1;

	private Handler handler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.fragment_query_list_2, null);
		context = getActivity();
		bundle = getArguments();

		listScrollView = (ScrollView) root.findViewById(R.id.listScrollView);
		jbxxDescView = (TextView) root.findViewById(R.id.jbxxDesc);
		jbxxListView = (ListView) root.findViewById(R.id.jbxxList);

		dataDescView = (TextView) root.findViewById(R.id.dataDesc);
		dataListView = (ListView) root.findViewById(R.id.dataList);

		// bundle must be assigned before initData, since paging() reads isPaging and loadSize from
		// it.
		initHeaderLayout(bundle.getString("header"));

		initJbxx(bundle);

		initData(bundle);
		listScrollView.smoothScrollTo(0, 0);
		return root;
	}

	/**
	 * 初始化基本信息
	 * 
	 * @param bundle
	 */
	public void initJbxx(final Bundle bundle) {
		// A missing showJbxx key reads as false, which hides the whole block, description
		// included.
		boolean showJbxx = bundle.getBoolean("showJbxx");
		if (!showJbxx) {
			jbxxDescView.setVisibility(View.GONE);
			jbxxListView.setVisibility(View.GONE);
		} else {
			// 基本信息描述
			boolean showJbxxDesc = bundle.getBoolean("showJbxxDesc");
			if (!showJbxxDesc) {
				jbxxDescView.setVisibility(View.GONE);
			} else {
				String jbxxDesc = bundle.getString("jbxxDesc");
				jbxxDescView.setText(jbxxDesc);
			}

			String from[] = bundle.getStringArray("jbxxFrom");
			int to[] = bundle.getIntArray("jbxxTo");
			int res = bundle.getInt("jbxxRes");
			SimpleAdapter ada = new SimpleAdapter(context, jbxxListData, res,
					from, to);
			jbxxListView.setAdapter(ada);
			// The callback field is read on each click, so a callback set after the view exists
			// still takes effect.
			jbxxListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (jbxxItemClicked != null) {
						jbxxItemClicked.itemClicked(parent, view, position, id);
					}
				}
			});
		}
	}

	/**
	 * 初始化数据列表
	 * 
	 * @param bundle
	 */
	public void initData(final Bundle bundle) {
		boolean showData = bundle.getBoolean("showData");
		if (!showData) {
			dataDescView.setVisibility(View.GONE);
			dataListView.setVisibility(View.GONE);
		} else {
			// 数据列表描述
			boolean showDataDesc = bundle.getBoolean("showDataDesc");
			if (!showDataDesc) {
				dataDescView.setVisibility(View.GONE);
			} else {
				String dataDesc = bundle.getString("dataDesc");
				dataDescView.setText(dataDesc);
			}
			String from[] = bundle.getStringArray("dataFrom");
			int to[] = bundle.getIntArray("dataTo");
			int res = bundle.getInt("dataRes");
			// paging() sets loadSize, dataTotal and curPage, which later calls to loadDataMore
			// depend on.
			PagingLoadAdapter ada = new PagingLoadAdapter(context, paging(),
					res, from, to);
			dataListView.setAdapter(ada);
			dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					if (dataItemClicked != null) {
						dataItemClicked.itemClicked(parent, view, position, id);
					}
				}
			});
		}
	}

	/**
	 * 分页
	 */
	private List<? extends Map<String, ?>> paging() {
		// 分页
		boolean isPaging = bundle.getBoolean("isPaging", true);
		loadSize = bundle.getInt("loadSize", 10);
		dataTotal = dataListData.size();
		// Paging turns on only when the rows fill more than one page, so the loop below reads
		// loadSize rows that all exist.
		if (!isPaging || dataListData.size() <= loadSize) {
			return dataListData;
		}
		pagingBtn = (BootstrapButton) root.findViewById(R.id.loadingMore);
		pagingBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadDataMore();
			}
		});
		pagingBtn.setVisibility(View.VISIBLE);
		// curPage counts the pages already shown, so the next slice starts at curPage * loadSize.
		curPage = 1;

		List<Map<String, ?>> li = new ArrayList<Map<String, ?>>();
		for (int i = 0; i < loadSize; i++) {
			Map<String, ?> m = dataListData.get(i);
			li.add(m);
		}
		return li;
	}

	/**
	 * Appends the next slice to the adapter. With dataTotal 25 and loadSize 10, the first press
	 * has curPage 1, takes rows 10 to 19 and leaves 15 remaining, so the button stays. The second
	 * press has curPage 2 and finds 5 remaining, fewer than 11, so it hides the button and ends
	 * the slice at 25.
	 */
	protected void loadDataMore() {
		int from = curPage * loadSize;
		int to = (curPage + 1) * loadSize;

		// True when at most loadSize rows remain, so the final slice ends at dataTotal instead of
		// past the list; with exactly 20 rows and loadSize 10 the first press already hides the
		// button.
		if ((dataTotal - curPage * loadSize) < (loadSize + 1)) {
			pagingBtn.setVisibility(View.GONE);
			to = dataTotal;
		}

		PagingLoadAdapter adapter = (PagingLoadAdapter) dataListView
				.getAdapter();
		// The subList end is exclusive, so from 10 to 20 adds ten rows; notifyDataSetChanged then
		// makes the list redraw them.
		adapter.addItems(dataListData.subList(from, to));
		adapter.notifyDataSetChanged();
		curPage++;
	}

	public List<Map<String, Object>> getJbxxListData() {
		return jbxxListData;
	}

	public void setJbxxListData(List<Map<String, Object>> jbxxListData) {
		this.jbxxListData = jbxxListData;
	}

	public List<Map<String, Object>> getDataListData() {
		return dataListData;
	}

	public void setDataListData(List<Map<String, Object>> dataListData) {
		this.dataListData = dataListData;
	}

	public ItemClickedCallBack dataItemClicked;

	public void setDataItemClicked(ItemClickedCallBack dataItemClicked) {
		this.dataItemClicked = dataItemClicked;
	}

	public ItemClickedCallBack jbxxItemClicked;

	public void setJbxxItemClicked(ItemClickedCallBack jbxxItemClicked) {
		this.jbxxItemClicked = jbxxItemClicked;
	}

	/**
	 * Takes the same arguments as AdapterView.OnItemClickListener.onItemClick, so the host can
	 * react to clicks on either list.
	 */
	public interface ItemClickedCallBack {
		void itemClicked(AdapterView<?> parent, View view, int position, long id);
	}

}
