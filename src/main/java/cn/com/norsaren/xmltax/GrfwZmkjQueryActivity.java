/*
 * Screen for a query over a date range. onCreate sets the start field to the first day of the year
 * and the end field to today. Both fields are picker-only, with a fixed earliest date. The button
 * calls queryZmkj without validation, and it sends the range with the user's identifiers on a
 * HandlerThread. process turns reply message 0 into seven-column list rows. It leaves detail
 * loading to GrfwZmkjmxQueryHandler.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.handler.GrfwZmkjmxQueryHandler;
import cn.com.norsaren.xmltax.listener.DatePickerDialogListener;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.CommonResultBean;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.Calendar;

public class GrfwZmkjQueryActivity extends AbstractTaxActivity implements
		ResultProcessor {

	private CommonViewHandler zmkjQueryHandler;
	private BootstrapEditText kjrq_s;
	private BootstrapEditText kjrq_z;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grfw_zmkjqkcx);
		initHeaderLayout(getString(R.string.activity_grfw_zmkj_title));
		initSkssq();
		initKjzmButton();
	}

	private void initKjzmButton() {
		BootstrapButton kjzm = (BootstrapButton) findViewById(R.id.grfw_zmkj_query_btn);
		kjzm.setOnClickListener(new GrfwZmkjQueryClickListener());
	}

	/**
	 * Both fields take no typed input and share the same earliest pickable date.
	 */
	private void initSkssq() {
		kjrq_s = (BootstrapEditText) findViewById(R.id.grfw_zmkj_query_kjrqs_input);
		kjrq_z = (BootstrapEditText) findViewById(R.id.grfw_zmkj_query_kjrqz_input);

		Calendar now = Calendar.getInstance();
		int year_z = now.get(Calendar.YEAR);
		int month_z = now.get(Calendar.MONTH);
		int day_z = now.get(Calendar.DATE);
		Calendar before = Calendar.getInstance();
		// MONTH 0 with DAY_OF_MONTH 1 gives the first day of the current year.
		before.set(Calendar.MONTH, 0);
		before.set(Calendar.DAY_OF_MONTH, 1);
		int year_s = before.get(Calendar.YEAR);
		int month_s = before.get(Calendar.MONTH);
		int day_s = before.get(Calendar.DATE);

		// The year is 2010 and MONTH 8 is the ninth month, counting from 0. The day of month and
		// time of day still come from now.
		Calendar minDate = Calendar.getInstance();
		minDate.set(Calendar.YEAR, 2010);
		minDate.set(Calendar.MONTH, 8);

		// The +1 turns the 0-based Calendar month into a calendar month number.
		kjrq_z.setText(ComponentUtil.getDateString(year_z, month_z + 1, day_z,
				"-"));
		kjrq_z.setInputType(EditorInfo.TYPE_NULL);
		DatePickerDialogListener listener_z = new DatePickerDialogListener(this);
		listener_z.setMinDate(minDate.getTime().getTime());

		kjrq_z.setOnClickListener(listener_z);
		kjrq_z.setOnFocusChangeListener(listener_z);

		kjrq_s.setText(ComponentUtil.getDateString(year_s, month_s + 1, day_s,
				"-"));
		kjrq_s.setInputType(EditorInfo.TYPE_NULL);
		DatePickerDialogListener listener_s = new DatePickerDialogListener(this);
		listener_s.setMinDate(minDate.getTime().getTime());
		kjrq_s.setOnClickListener(listener_s);
		kjrq_s.setOnFocusChangeListener(listener_s);
	}

	/**
	 * Sends FUNCID_GRZMKJQK_STRING with kjrqs and kjrqz. The name and value lists are paired by
	 * position.
	 */
	public void queryZmkj() {
		String grsbh = GrfwLoginInfo.getInstance().getGRSBH();
		String kjrqs = kjrq_s.getText().toString();
		String kjrqz = kjrq_z.getText().toString();

		zmkjQueryHandler = new CommonViewHandler(this);
		// Set before the thread starts, so that the reply reaches process.
		zmkjQueryHandler.setProcessor(this);
		HandlerThread thread = new HandlerThread(this, zmkjQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
		thread.setFuncID(Constants.FUNCID_GRZMKJQK_STRING);
		thread.setParams("grsbh;servId;kjrqs;kjrqz;dltxid");
		thread.setValues(grsbh + ";" + Constants.FUNCID_GRZMKJQK_STRING + ";"
				+ kjrqs + ";" + kjrqz + ";"
				+ GrfwLoginInfo.getInstance().getDLTXID());
		thread.start();
	}

	/**
	 * Only reply message 0 is used. If it has no rows, the bean is invalid with "DATA_NOT_GET".
	 */
	@Override
	public ResultBean process(SSPResponse ssp) {

		CommonResultBean resultBean = new CommonResultBean();

		SSPResponseMsg data = ssp.getContent().get(0);

		if (data.getDatas() == null || data.getDatas().size() < 1) {
			resultBean.setValid(false);
			resultBean.setValidMsg("DATA_NOT_GET");
		} else {
			resultBean.setListTitle(getString(R.string.activity_grfw_zmkj_title));

			resultBean.setShowJbxx(false);

			resultBean.setListDataDesc(data.getKeyCn());
			resultBean.setListDataRes(R.layout.widget_result_listview_item_zmkj);
			// The shared view ids must line up with the seven keys read next, in order.
			resultBean
					.setListDataTo(Constants.WIDGET_IDS_LISTVIEW_ITEM_ZMKJ);
			Object[] dataResult = data.getDatasOneRowOneData(new String[] {
					"LY", "ZMBH", "NSR_MC", "SKSSQS", "SKSSQZ", "TFRQ", "HJJNE" });
			resultBean.setListDataFromAndData(dataResult);

			// No detail data is built here. Only get type 2 and the handler class on the next line
			// are stored on the bean.
			resultBean.setDetailDataGetType(2);
			resultBean.setDetailHandlerClass(GrfwZmkjmxQueryHandler.class); // 设置处理该请求的handlerClass
		}
		return resultBean;
	}

	/**
	 * Starts the query directly, with no field checks.
	 */
	public class GrfwZmkjQueryClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			queryZmkj();
		}
	}

}
