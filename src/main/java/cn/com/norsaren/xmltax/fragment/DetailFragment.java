/*
 * Fragment that shows one detail view: an optional description text above a list whose rows come
 * from detailListData, bound through a SimpleAdapter. The caller must pass the rows with
 * setDetailListData and the layout settings as fragment arguments before the view is created,
 * because onCreateView reads both at once and binds them in initDetail.
 */
package cn.com.norsaren.xmltax.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;

import java.util.List;
import java.util.Map;

/**
 * 查询详情页面单列视图
 */
public class DetailFragment extends AbstractTaxFragment {

	// 查询信息
	private List<Map<String, Object>> detailListData;

	private TextView detailDescView;

	private ListView detailListView;

	private ScrollView detailScroll;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// root, context and bundle are fields from the base class; they are set here before
		// initHeaderLayout and initDetail read them.
		root = inflater.inflate(R.layout.fragment_query_detail, null);
		context = getActivity();
		bundle = getArguments();

		detailScroll = (ScrollView) root.findViewById(R.id.detailScrollView);
		detailDescView = (TextView) root.findViewById(R.id.detailDesc);
		detailListView = (ListView) root.findViewById(R.id.detailList);

		initHeaderLayout(bundle.getString("header"));
		initDetail(bundle);
		return root;
	}

	/**
	 * 初始化详情页面
	 * 
	 * @param bundle
	 */
	private void initDetail(Bundle bundle) {
		// 详情信息描述
		boolean showDetailDesc = bundle.getBoolean("showDetailDesc");
		// A missing showDetailDesc key reads as false, so the description stays hidden unless the
		// caller asks for it.
		if (!showDetailDesc) {
			detailDescView.setVisibility(View.GONE);
		} else {
			String detailDesc = bundle.getString("detailDesc");
			detailDescView.setText(detailDesc);
		}

		// detailFrom names the map keys and detailTo the view ids they fill, matched by position,
		// inside the row layout detailRes.
		String from[] = bundle.getStringArray("detailFrom");
		int to[] = bundle.getIntArray("detailTo");
		int res = bundle.getInt("detailRes");
		SimpleAdapter ada = new SimpleAdapter(context, detailListData, res,
				from, to);
		detailListView.setAdapter(ada);
		// Brings the scroll view back to the top once the list is filled.
		detailScroll.smoothScrollTo(0, 0);
	}

	public List<Map<String, Object>> getDetailListData() {
		return detailListData;
	}

	public void setDetailListData(List<Map<String, Object>> detailListData) {
		this.detailListData = detailListData;
	}

}
