/*
 * Screen for a tax-period query between a start date and an end date. onCreate fills both date
 * fields and wires the query button. A click checks that both fields are filled and 10 characters
 * long, then queryWsqk sends the dates and the logged-in user's identifiers on a HandlerThread.
 * The CommonViewHandler built there has this activity as its processor, so the server reply comes
 * back through process. Message 1 of the reply fills the summary block and message 0 fills the
 * list rows.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.listener.DatePickerDialogListener;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.CommonResultBean;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;

import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.Calendar;

public class GrfwWsqkQueryActivity extends AbstractTaxActivity implements
		ResultProcessor {

	/**
	 * The activity itself, passed by the click listener to the inherited validation helpers.
	 */
	private GrfwWsqkQueryActivity grfwWsqkQueryActivity = this;
	/**
	 * Replaced with a new handler on every query.
	 */
	private CommonViewHandler wsqkQueryHandler;

	private View queryBtn;
	private BootstrapEditText skssq_s;
	private BootstrapEditText skssq_z;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grfw_wsqk_query);

		initHeaderLayout(getResources().getString(
				R.string.activity_grfw_wsqk_title));

		initSkssq();
		initQueryBtn();
	}

	private void initQueryBtn() {
		queryBtn = findViewById(R.id.grfw_wsqk_query_btn);
		queryBtn.setOnClickListener(new GrfwWsqkQueryListener());
	}

	/**
	 * The end field defaults to today and the start field to the first day of the current year.
	 * Both fields take no typed input and are edited only through date pickers, whose earliest
	 * date is three years before today.
	 */
	private void initSkssq() {
		skssq_s = (BootstrapEditText) findViewById(R.id.grfw_wsqk_query_skssqs_input);
		skssq_z = (BootstrapEditText) findViewById(R.id.grfw_wsqk_query_skssqz_input);

		Calendar now = Calendar.getInstance();
		int year_z = now.get(Calendar.YEAR);
		int month_z = now.get(Calendar.MONTH);
		int day_z = now.get(Calendar.DATE);
		Calendar before = Calendar.getInstance();
		// MONTH 0 is January; with DAY_OF_MONTH 1 this moves the copy of today to the first day of
		// the current year.
		before.set(Calendar.MONTH, 0);
		before.set(Calendar.DAY_OF_MONTH, 1);
		int year_s = before.get(Calendar.YEAR);
		int month_s = before.get(Calendar.MONTH);
		int day_s = before.get(Calendar.DATE);

		Calendar minDate = Calendar.getInstance();
		// Only the year is changed, so the earliest pickable date keeps today's month, day and
		// time.
		minDate.set(Calendar.YEAR, year_z - 3);

		// Calendar months count from 0, hence the +1. For example, May is read as 4 and passed as
		// 5.
		skssq_z.setText(ComponentUtil.getDateString(year_z, month_z + 1, day_z,
				"-"));
		// TYPE_NULL stops the soft keyboard, so the text changes only through the picker listener.
		skssq_z.setInputType(EditorInfo.TYPE_NULL);
		DatePickerDialogListener listener_z = new DatePickerDialogListener(this);
		listener_z.setMinDate(minDate.getTime().getTime());

		skssq_z.setOnClickListener(listener_z);
		skssq_z.setOnFocusChangeListener(listener_z);

		skssq_s.setText(ComponentUtil.getDateString(year_s, month_s + 1,
				day_s, "-"));
		skssq_s.setInputType(EditorInfo.TYPE_NULL);
		DatePickerDialogListener listener_s = new DatePickerDialogListener(this);
		listener_s.setMinDate(minDate.getTime().getTime());
		skssq_s.setOnClickListener(listener_s);
		skssq_s.setOnFocusChangeListener(listener_s);
	}

	/**
	 * Reads the current field text and starts the server request for FUNCID_GRWSQK_STRING. The
	 * parameter names and values are semicolon lists paired by position, so both strings must keep
	 * the same order.
	 */
	public void queryWsqk() {
		String grsbh = GrfwLoginInfo.getInstance().getGRSBH();
		String SKSSQS = skssq_s.getText().toString();
		String SKSSQZ = skssq_z.getText().toString();

		wsqkQueryHandler = new CommonViewHandler(this);
		// The processor must be set before the thread starts so that the reply reaches process.
		wsqkQueryHandler.setProcessor(this);
		HandlerThread thread = new HandlerThread(this, wsqkQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
		thread.setFuncID(Constants.FUNCID_GRWSQK_STRING);
		thread.setParams("grsbh;servId;SKSSQS;SKSSQZ;dltxid");
		thread.setValues(grsbh + ";" + Constants.FUNCID_GRWSQK_STRING + ";"
				+ SKSSQS + ";" + SKSSQZ + ";"
				+ GrfwLoginInfo.getInstance().getDLTXID());
		thread.start();
	}

	/**
	 * The reply must hold at least two messages, because message 1 is read before the empty check.
	 * If message 0 has no rows, the bean is marked invalid with "DATA_NOT_GET". Otherwise the
	 * summary and the unclickable list rows are filled.
	 */
	@Override
	public ResultBean process(SSPResponse ssp) {
		CommonResultBean resultBean = new CommonResultBean();

		SSPResponseMsg jbxx = ssp.getContent().get(1);

		SSPResponseMsg data = ssp.getContent().get(0);

		if (data.getDatas() == null || data.getDatas().size() < 1) {
			resultBean.setValid(false);
			resultBean.setValidMsg("DATA_NOT_GET");
		} else {
			resultBean.setListTitle(getString(R.string.activity_grfw_wsqk_title));

			resultBean.setListJbxxDesc(jbxx.getKeyCn());
			resultBean.setListJbxxRes(R.layout.widget_result_common_listview_item_2);
			// Key/value view pairs; the order must match the keys passed to getDataOneRowOneValue
			// below.
			resultBean.setListJbxxTo(new int[] { R.id.dataKey, R.id.dataValue });
			// Reads the values of SJJNE and HJJNECN from row 0 of the summary message.
			Object[] jbxxResult = jbxx.getDataOneRowOneValue(0,
					new String[] { "SJJNE", "HJJNECN" });
			resultBean.setListJbxxFromAndData(jbxxResult);

			resultBean.setListDataDesc(data.getKeyCn());
			resultBean
					.setListDataRes(R.layout.widget_result_common_listview_item_wsqk);
			// Three key/value view pairs, one pair for each of the three keys read below.
			resultBean.setListDataTo(new int[] { R.id.item3_key_1,
					R.id.item3_value_1, R.id.item3_key_2, R.id.item3_value_2,
					R.id.item3_key_3, R.id.item3_value_3 });
			Object[] dataResult = data.getDatasOneRowOneData(new String[] {
					"SM_DM", "SKSSQ", "SJJNE" });

			resultBean.setListDataFromAndData(dataResult);

			resultBean.setDataItemCanClicked(false);
		}
		return resultBean;
	}

	/**
	 * Either validator returning true stops the click before any request is sent.
	 */
	private class GrfwWsqkQueryListener implements OnClickListener {

		private int[] wsqkIds = { R.id.grfw_wsqk_query_skssqs_input,
				R.id.grfw_wsqk_query_skssqz_input };
		/**
		 * Each field must be 10 characters long, in the same order as wsqkIds.
		 */
		private int[] lengths = { 10, 10 };

		@Override
		public void onClick(View v) {
			if (validateEditTextIsNull(grfwWsqkQueryActivity, wsqkIds)) {
				return;
			}
			if (validateEditTextLength(grfwWsqkQueryActivity, wsqkIds, lengths)) {
				return;
			}

			queryWsqk();
		}

	}

}
