/*
 * Entry screen that shows swipeable launch pages from LaunchPageViewAdapter in a ViewFlow. A
 * CircleFlowIndicator is linked to the flow to mark the current page.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.os.Bundle;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.widget.viewflow.CircleFlowIndicator;
import cn.com.norsaren.xmltax.widget.viewflow.LaunchPageViewAdapter;
import cn.com.norsaren.xmltax.widget.viewflow.ViewFlow;

public class LaunchPageActivity extends Activity {

	private ViewFlow launchPageViewFlow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);

		initViewFlow();
	}

	private void initViewFlow() {
		LaunchPageViewAdapter launchPageViewAdapter = null;
		launchPageViewFlow = (ViewFlow) findViewById(R.id.launch_flow);
		launchPageViewAdapter = new LaunchPageViewAdapter(this);
		// The adapter is set with 0 as the extra argument, before the indicator is attached.
		launchPageViewFlow.setAdapter(launchPageViewAdapter, 0);
		CircleFlowIndicator indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		launchPageViewFlow.setFlowIndicator(indic);
	}

}
