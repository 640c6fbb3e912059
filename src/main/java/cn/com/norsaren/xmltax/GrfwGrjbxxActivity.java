/*
 * Shows the logged-in user's basic information, taken from the GrfwLoginInfo singleton, in a list
 * and offers a logout button. onCreate binds the views first, then fills the list and wires the
 * button. Logging out clears the login state and reopens MainActivity.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.utils.ComponentUtil;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.List;
import java.util.Map;

public class GrfwGrjbxxActivity extends AbstractTaxActivity {

    private BootstrapButton logoutBtn;

    private Activity activity;

    private ListView grfwGrjbxxListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	activity = this;
	setContentView(R.layout.activity_grfw_grjbxx);
	initHeaderLayout(getResources().getString(R.string.activity_grjbxx_title));
	grfwGrjbxxListView = (ListView) findViewById(R.id.grfwGrjbxxListView);
	logoutBtn = (BootstrapButton) findViewById(R.id.grfwLogoutButton);
	initGrjbxxListView();
	initLogoutBtn();
    }

    private void initLogoutBtn() {
	logoutBtn.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		logout();
	    }
	});
    }

    private void logout() {
	GrfwLoginInfo.logout();
	Intent intent = new Intent(this, MainActivity.class);
	// If MainActivity is already in the task, CLEAR_TOP finishes the activities above it, so Back
	// cannot return to this screen.
	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    private void initGrjbxxListView() {
	// Row 0 comes back as a pair: the key names at index 0 feed the dataKey and dataValue views,
	// and the list of maps at index 1 is the content.
	Object[] grjbxx = GrfwLoginInfo.getInstance().getGrjbxx()
		.getDataOneRowOneValue(0);
	List<Map<String, Object>> data = (List) grjbxx[1];
	SimpleAdapter adapter = new SimpleAdapter(
		this,
		data,
		R.layout.widget_result_common_listview_item_2,
		(String[]) grjbxx[0],
		new int[] { R.id.dataKey, R.id.dataValue });
	grfwGrjbxxListView.setAdapter(adapter);
	// The list is sized from its children's total height, which needs the adapter, so this call
	// must follow setAdapter.
	ComponentUtil.setListViewHeightBasedOnChildren(grfwGrjbxxListView);
    }

}
