/*
 * Shows the logged-in taxpayer's basic details as a two-column label/value list and offers logout.
 * The data comes from the NsrxxLoginInfo singleton. initDatas copies the field order, labels and
 * rows, getJbxxDatas turns the first row into adapter rows, and initJbxxParam binds them.
 * initDatas must run before initJbxxParam.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.utils.ComponentUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NsrxxJbxxActivity extends AbstractTaxActivity {

	private ListView nsrxxJbxxListView;
	private BootstrapButton logoutBtn;
	private SSPResponseMsg msg;
	private List<Map<String, String>> datas;
	private String[] subKeys;
	private Map<String, String> subKeysCn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_nsrxx_jbxx);

		this.initHeaderLayout(this.getResources().getString(R.string.activity_grjbxx_title));

		nsrxxJbxxListView = (ListView) this.findViewById(R.id.nsrxxGrjbxxListView);
		logoutBtn = (BootstrapButton) this.findViewById(R.id.nsrxxLogoutButton);

		this.initDatas();

		this.initJbxxParam();

		this.initButton();

	}

	private void initButton() {
		logoutBtn.setOnClickListener(new NsrxxOnClickListener());
	}

	public void initDatas() {
		// NsrxxLoginInfo must already hold basic info from a login, because the result is used
		// without a null check.
		msg = NsrxxLoginInfo.getInstance().getGrjbxx();
		subKeys = msg.getSubKeys();
		subKeysCn = msg.getSubKeysCn();
		datas = msg.getDatas();
	}

	public void initJbxxParam() {
		Object[] grjbxx = getJbxxDatas(0);
		List<Map<String, String>> adapterDatas = (List<Map<String, String>>) grjbxx[1];
		int resource = R.layout.widget_result_common_listview_item_2;
		String[] from = (String[]) grjbxx[0];
		SimpleAdapter adapter = new SimpleAdapter(this, adapterDatas, resource, from, new int[]{R.id.dataKey, R.id.dataValue});
		nsrxxJbxxListView.setAdapter(adapter);
		ComponentUtil.setListViewHeightBasedOnChildren(nsrxxJbxxListView);
	}

	/**
	 * Walks subKeys in order and keeps a field only if it has a label and a non-null value. An
	 * empty value is kept unless the key is hidden: SWDJZ3 = "" is dropped, while an empty
	 * ordinary field shows blank. Returns the adapter's from-keys and rows, and position must
	 * index an existing row.
	 */
	public Object[] getJbxxDatas(int position) {
		Object[] result = new Object[2];
		List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();
		Map<String, Object> map;
		Map<String, String> values = this.datas.get(position);
		for(String subKey : subKeys) {
			map = new HashMap<String, Object>();
			String cnKey = subKeysCn.get(subKey);
			if(cnKey != null) {
				Object value = values.get(subKey);
				if(value != null && (!"".equals(value) || !isHidden(subKey))) {
					map.put("keyCn", cnKey);
					map.put("value", value);
					datas.add(map);
				}
			}
		}
		result[0] = new String[]{"keyCn", "value"};
		result[1] = datas;

		return result;
	}

	/**
	 * True only for SWDJZ1 to SWDJZ5 and NSRMC1 to NSRMC5.
	 */
	public boolean isHidden(String subKey) {
		boolean hidden = true;
		for(int i = 1; i <= 5; i++) {
			if(("SWDJZ"+i).equals(subKey) || ("NSRMC"+i).equals(subKey)) {
				return hidden;
			}
		}
		hidden = false;
		return hidden;
	}

	private void logout() {
		NsrxxLoginInfo.logout();
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP finishes the activities above an existing MainActivity, so the user lands back
		// on it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	class NsrxxOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.nsrxxLogoutButton:
					logout();
					break;
			}
		}
	}
}
