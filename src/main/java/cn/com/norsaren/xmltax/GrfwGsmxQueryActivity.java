/*
 * Collects a start date, an end date and three dropdown choices, sends them to the server under
 * FUNCID_GRSDSSBMX_STRING and turns the reply into a CommonResultBean with list and detail data.
 * The first two dropdowns are linked through TwoLevelSpinnerHelper, and the third uses a plain
 * adapter. The query button checks both date fields before queryGsmx starts a HandlerThread. This
 * activity is the handler's processor, so process builds the bean from the response.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Spinner;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.DownListAdapter;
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
import cn.com.norsaren.xmltax.utils.TwoLevelSpinnerHelper;

import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.Calendar;

/**
 * 个人所得税明细查询界面
 */
public class GrfwGsmxQueryActivity extends AbstractTaxActivity implements ResultProcessor {

	private View queryBtn;// 查询按钮

	private BootstrapEditText skssq_s;// 所属期起

	private BootstrapEditText skssq_z;// 所属期止

	/**
	 * A self reference that the inner click listener passes to the validation helpers.
	 */
	private GrfwGsmxQueryActivity grfwGsmxQueryActivity = this;
	private CommonViewHandler gsmxQueryHandler;

	private DownListAdapter smAdapter = null;
	private Spinner smSpinner;
	private DownListAdapter ysxmAdapter = null;
	private Spinner ysxmSpinner;

	/**
	 * Links smSpinner as parent and ysxmSpinner as child, and supplies both selected values to
	 * queryGsmx.
	 */
	private TwoLevelSpinnerHelper spinnerHelper = null;

	private DownListAdapter sfjnAdapter = null;
	private Spinner sfjnSpinner;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grfw_gsmx_query);
		this.initHeaderLayout(getResources().getString(R.string.activity_grfw_mxsb_title));
		initSkssq();
	    initSmxx();
		initQueryBtn();
	}

    
    private void initSmxx(){
		smSpinner = (Spinner) findViewById(R.id.grfw_gsmx_query_sm_input);
		ysxmSpinner = (Spinner) findViewById(R.id.grfw_gsmx_query_ysxm_input);
		
		spinnerHelper = new TwoLevelSpinnerHelper(smSpinner, ysxmSpinner);
		spinnerHelper.setParentNames(Constants.GSMX_SM_NAMES);
		spinnerHelper.setParentValues(Constants.GSMX_SM_VALUES);
		spinnerHelper.setParentSonKeys(Constants.GSMX_SM_YSXM_KEY);
		spinnerHelper.setSonDatas(Constants.GSMX_YSXM);
		
		// Called only after the names, values, keys and child data have all been set on the
		// helper.
		spinnerHelper.init();
		
		sfjnAdapter = new DownListAdapter(this,
				android.R.layout.simple_spinner_dropdown_item,
				Constants.GSMX_SFJN_NAMES, Constants.GSMX_SFJN_VALUES);
		sfjnSpinner = (Spinner) findViewById(R.id.grfw_gsmx_query_sfjn_input);
		sfjnSpinner.setAdapter(sfjnAdapter);
	}

	/**
	 * 初始化税款所属期
	 */
	private void initSkssq() {
		// 获取控件引用
		skssq_s = (BootstrapEditText) findViewById(R.id.grfw_gsmx_query_skssqs_input);
		skssq_z = (BootstrapEditText) findViewById(R.id.grfw_gsmx_query_skssqz_input);

		// 获取应该的默认日期
		Calendar c = Calendar.getInstance();
		int year_z = c.get(Calendar.YEAR);
		// Calendar months start at 0, hence the +1 when formatting: month index 5 is shown as
		// month 6.
		int month_z = c.get(Calendar.MONTH);
		int day_z = c.get(Calendar.DATE);

		// The default start date is January 1 of the current year.
		c = Calendar.getInstance();
		c.set(Calendar.MONTH, 0);// 1月
		c.set(Calendar.DATE, 1); // 1日
		int year_s = c.get(Calendar.YEAR);
		int month_s = c.get(Calendar.MONTH);
		int day_s = c.get(Calendar.DATE);

		// Today minus three years, used as the earliest date allowed in both pickers.
		c = Calendar.getInstance();
		c.set(Calendar.YEAR, year_z - 3);
		// 设置控件值与其他值
		skssq_z.setText(ComponentUtil.getDateString(year_z, month_z + 1, day_z,
				"-"));
		// TYPE_NULL suppresses the keyboard, so dates change only through the picker listener on
		// click or focus.
		skssq_z.setInputType(InputType.TYPE_NULL);
		DatePickerDialogListener skssq_z_listener = new DatePickerDialogListener(
				this);
		skssq_z_listener.setMinDate(c.getTime().getTime());
		skssq_z.setOnClickListener(skssq_z_listener);
		skssq_z.setOnFocusChangeListener(skssq_z_listener);

		skssq_s.setText(ComponentUtil.getDateString(year_s, month_s + 1, day_s,
				"-"));
		skssq_s.setInputType(InputType.TYPE_NULL);
		DatePickerDialogListener skssq_s_listener = new DatePickerDialogListener(
				this);
		skssq_s_listener.setMinDate(c.getTime().getTime());
		skssq_s.setOnClickListener(skssq_s_listener);
		skssq_s.setOnFocusChangeListener(skssq_s_listener);
	}

	private void initQueryBtn() {
		queryBtn = findViewById(R.id.grfw_gsmx_query_btn);
		queryBtn.setOnClickListener(new GrfwGsmxQueryListener());
	}

	/**
	 * 向服务器发送请求，得到结果，并跳转
	 */
	private void queryGsmx() {

		String cxjsr = GrfwLoginInfo.getInstance().getGRSBH();
		String SKSSQS = skssq_s.getText().toString();
		String SKSSQZ = skssq_z.getText().toString();
		String SM_DM = spinnerHelper.getParentValue();
		String YSXM_DM = spinnerHelper.getSonValue();
		// The spinner's position indexes the parallel value array, not the display names.
		String SFYJN = Constants.GSMX_SFJN_VALUES[sfjnSpinner
				.getSelectedItemPosition()];

		// A new handler is made for each query, with this activity as the processor of its
		// response.
		gsmxQueryHandler = new CommonViewHandler(this);
		gsmxQueryHandler.setProcessor(this);
		
		HandlerThread thread = new HandlerThread(this, gsmxQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
		thread.setFuncID(Constants.FUNCID_GRSDSSBMX_STRING);
		// Eight names and eight values, which must stay in the same order.
		thread.setParams("grsbh;servId;SKSSQS;SKSSQZ;SM_DM;SFYJN;YSXM_DM;dltxid");
		thread.setValues(cxjsr + ";" + Constants.FUNCID_GRSDSSBMX_STRING + ";" + SKSSQS + ";" + SKSSQZ + ";" + 
		SM_DM + ";" + SFYJN + ";"+ YSXM_DM + ";" + GrfwLoginInfo.getInstance().getDLTXID());
		thread.start();
	}
	
	@Override
	public ResultBean process(SSPResponse response) {
		CommonResultBean resultBean = new CommonResultBean();

		// Section 0 holds the jbxx key/value data and section 1 the detail rows; without rows an
		// invalid DATA_NOT_GET bean is returned.
		SSPResponseMsg jbxx = response.getContent().get(0);
		SSPResponseMsg data = response.getContent().get(1);
		if (data.getDatas() == null || data.getDatas().size() < 1) {
			resultBean.setValid(false);
			resultBean.setValidMsg("DATA_NOT_GET");
			return resultBean;
		}

		// 设置列表标题
		resultBean.setListTitle(getString(R.string.activity_grfw_mxsb_title));

		// 设置基本信息
		resultBean.setListJbxxDesc(jbxx.getKeyCn());
		// 基本信息使用widget_result_common_listview_item_2这种布局
		resultBean.setListJbxxRes(R.layout.widget_result_common_listview_item_2);
		resultBean.setListJbxxTo(new int[] { R.id.dataKey, R.id.dataValue });
		// 基本信息的键值按照Raw顺序排列
		Object[] jbxxResult = jbxx.getDataOneRowOneValue(0);
		resultBean.setListJbxxFromAndData(jbxxResult);

		// 设置明细信息
		resultBean.setListDataDesc(data.getKeyCn());
		// 设置明细信息ListView的布局，按照Raw的顺序排列，条目使用widget_result_common_listview_item_grcbxx这种布局
		resultBean
				.setListDataRes(R.layout.widget_result_common_listview_item_grcbxx);
		// 设置每个条目中控件显示的位置
		resultBean.setListDataTo(new int[] { R.id.item3_key_1,
				R.id.item3_value_1, R.id.item3_key_2, R.id.item3_value_2,
				R.id.item3_key_3, R.id.item3_value_3 });

		// 设置每个条目显示的数据，只显示键值YSXM_DM、SKSSQS、YNSE
		Object[] dataResult = data
				.getDatasOneRowOneData(
						new String[] { "YSXM_DM", "SKSSQS", "YNSE" });
		resultBean.setListDataFromAndData(dataResult);

		// 设置详细列表的显示数据
		resultBean.setDetailTitle(getString(R.string.activity_grfw_mxsb_title));
		resultBean.setDetailDesc(getString(R.string.grfw_gsmx_result_detail_desc));
		// 设置详细列表的布局，条目使用widget_result_common_listview_item_4这种布局
		resultBean.setDetailRes(R.layout.widget_result_common_listview_item_4);
		// 设置每个条目中控件显示的位置
		resultBean.setDetailTo(new int[] { R.id.detailKey, R.id.detailValue });

		// 设置每个条目显示的数据
		Object[] detailResult = data.getDatasOneRowOneValue();
		resultBean.setDetailDatas(detailResult);
		return resultBean;
	}
	
	/**
	 * 点击查询按钮后，进行查询
	 *
	 */
	private class GrfwGsmxQueryListener implements View.OnClickListener {

		/**
		 * These ids and the lengths below are parallel arrays: each date field is checked against
		 * a length of 10.
		 */
		private int[] gsmxIds = new int[] { R.id.grfw_gsmx_query_skssqs_input,
				R.id.grfw_gsmx_query_skssqz_input };

		private int[] lengths = new int[] { 10 , 10};

		public void onClick(View v) {
			// The query runs only when both validators return false, meaning no field is empty and
			// no length check failed.
			if (!validateEditTextIsNull(grfwGsmxQueryActivity, gsmxIds)
					&& !validateEditTextLength(grfwGsmxQueryActivity, gsmxIds,
							lengths)) {
				queryGsmx();
			}
		}
	}

}
