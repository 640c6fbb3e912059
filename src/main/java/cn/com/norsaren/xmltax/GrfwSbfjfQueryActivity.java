/*
 * Queries a grfw payment record for a year-month range, using GRSBH and DLTXID stored in
 * GrfwLoginInfo at login. initSbfFkssrq fills the range with January of the current year through
 * the current month, in "yyyy-MM" form. The query button calls querySbjf, which starts a
 * HandlerThread. Its reply is passed to process, which fills a CommonResultBean with a summary
 * list and a detail list, or marks the bean invalid when no rows came back.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.listener.DatePickerDialogYMListener;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.CommonResultBean;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.Constants;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.Calendar;

/**
 * 
 * 描述： 个人防伪申报缴费查询
 */
public class GrfwSbfjfQueryActivity extends AbstractTaxActivity implements ResultProcessor {

    /**
     * 申报缴费年月开始EditText控件
     */
    private BootstrapEditText fkssq_s;
    /**
     * 申报缴费年月结束 EditText控件
     */
    private BootstrapEditText fkssq_z;
    /**
     * 查询申报缴费情况按钮
     */
    private BootstrapButton queryBtn;
    /**
     * 申报缴费情况处理handler
     */
    private CommonViewHandler sbjfQueryHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grfw_sbfjfxxcx);
        initHeaderLayout(getResources().getString(
                R.string.activity_grfw_sbjf_title));
        initSbfFkssrq();
        initQueryBtn();
    }
    
    /**
     * 初始化查询申报缴费情况按钮
     */
    private void initQueryBtn() {
        queryBtn = (BootstrapButton) findViewById(R.id.grfw_sbfjf_query_btn);
        queryBtn.setOnClickListener(new GrfwSbfjfQueryListener());
    }
    /**
     * 初始化年月控件（开始和结束）
     */
    public void initSbfFkssrq(){
        fkssq_s = (BootstrapEditText) findViewById(R.id.grfw_sbfjf_query_fkssqs_input);
        fkssq_z = (BootstrapEditText) findViewById(R.id.grfw_sbfjf_query_fkssqz_input);
        Calendar cal=Calendar.getInstance();
        int year_z=cal.get(Calendar.YEAR);//获取年份
        // Calendar.MONTH is zero-based (January is 0), which is why one is added before
        // formatting.
        int month_z=cal.get(Calendar.MONTH);//获取月份

        // 开始年月默认为当年一月
        Calendar cal_s=Calendar.getInstance();
        // Only the month is changed, so the start stays in the current year.
        cal_s.set(Calendar.MONTH, 0);
        int year_s=cal_s.get(Calendar.YEAR);//获取年份
        int month_s=cal_s.get(Calendar.MONTH);//获取月份
        // Months below 10 get a leading zero. Month index 2 becomes "-03", while index 10 becomes
        // "-11".
        if((month_z+1)<10){
            fkssq_z.setText(year_z+"-0"+(month_z+1));
        }else {
            fkssq_z.setText(year_z+"-"+(month_z+1));
        }
        // TYPE_NULL stops keyboard input. The listener is attached for both click and focus
        // change, so the value is set only through DatePickerDialogYMListener.
        fkssq_z.setInputType(InputType.TYPE_NULL);
        DatePickerDialogYMListener ddll_z=new DatePickerDialogYMListener(this);
        fkssq_z.setOnClickListener(ddll_z);
        fkssq_z.setOnFocusChangeListener(ddll_z);

        if((month_s+1)<10){
            fkssq_s.setText(year_s+"-0"+(month_s+1));
        }else {
            fkssq_s.setText(year_s+"-"+(month_s+1));
        }
        fkssq_s.setInputType(InputType.TYPE_NULL);
        DatePickerDialogYMListener ddll_s=new DatePickerDialogYMListener(this);
        fkssq_s.setOnClickListener(ddll_s);
        fkssq_s.setOnFocusChangeListener(ddll_s);

    }

    /**
     * 发送查询申报缴费情况界面请求
     */
    public void querySbjf(){
        String grsbh = GrfwLoginInfo.getInstance().getGRSBH();
        String FKSSQS = fkssq_s.getText().toString();//申报缴费年月开始
        String FKSSQZ = fkssq_z.getText().toString();//申报缴费年月结束
        // A new handler is created for each query, and this activity is set as its processor.
        sbjfQueryHandler = new CommonViewHandler(
                GrfwSbfjfQueryActivity.this);
        sbjfQueryHandler.setProcessor(GrfwSbfjfQueryActivity.this);
        HandlerThread thread = new HandlerThread(GrfwSbfjfQueryActivity.this, sbjfQueryHandler,
                HandlerThread.ACTION_TYPE_SERVER, 12);
        thread.setFuncID(Constants.FUNCID_SBJF_STRING);// 方法名
        // Names and values pair by position. The date range follows servId, and dltxid comes last.
        thread.setParams("grsbh;servId;FKSSQS;FKSSQZ;dltxid");//参数名分隔符为;分割
        thread.setValues(grsbh+";"+ Constants.FUNCID_SBJF_STRING+";"+FKSSQS+";"+FKSSQZ+";"
                +GrfwLoginInfo.getInstance().getDLTXID());
        thread.start();
    }
  //查询申报缴费
  	@Override
  	public ResultBean process(SSPResponse response) {
        CommonResultBean resultBean=new CommonResultBean();
        // Only the first message in the reply content is read.
        SSPResponseMsg sbjfxx = response.getContent().get(0);
        // At least one data row is needed. Otherwise the bean is marked invalid with the message
        // key "DATA_NOT_GET".
        if(sbjfxx.getDatas()!=null && sbjfxx.getDatas().size()>=1){
        	      //不需要显示“基本信息”栏
			  	  resultBean.setShowJbxx(false);
			  	  //加入“申报缴费相关信息”
			  	  //设置列表控件标题
			  	  resultBean.setListTitle(getString(R.string.activity_grfw_sbjf_title));
			  	  //设置列表描述
			  	  resultBean.setListDataDesc(sbjfxx.getKeyCn());
			  	  //设置列表项布局
			  	  resultBean.setListDataRes(R.layout.widget_result_common_listview_item_sbjf);
			  	  //设置列表显示控件对应相应value
			  	  int[] sbjfListTo = {R.id.item3_key_1, R.id.item3_value_1,R.id.item3_key_2,
	                    R.id.item3_value_2,R.id.item3_key_3,R.id.item3_value_3};
			  	  resultBean.setListDataTo(sbjfListTo);
			  	  //从响应报文中获取数据，并置入list
			  	  String[] sbjfListFrom = {"FKSSQS", "GRALLSUM","DJDWNSR_MC"};
			  	  // The three column names FKSSQS, GRALLSUM and DJDWNSR_MC select what goes into
			  	  // the list rows.
			  	  Object[] sbjfxxResult = sbjfxx.getDatasOneRowOneData(sbjfListFrom);
			  	  resultBean.setListDataFromAndData(sbjfxxResult);
			  	  
			  	  //加入“相关缴费信息”
			  	  resultBean.setDetailTitle(getString(R.string.activity_grfw_sbjf_title));
			  	  resultBean.setDetailDesc(getString(R.string.grfw_sbjf_result_detail_desc));
			  	  resultBean.setDetailRes(R.layout.widget_result_common_listview_item_4);
			  	  // Each detail row binds one key and one value, taken from getDatasOneRowOneValue
			  	  // below.
			  	  int[] sbjfDetailTo = {R.id.detailKey,R.id.detailValue};
			  	  resultBean.setDetailTo(sbjfDetailTo);
			  	   
			  	  //从响应报文中获取数据，并置入list
			  	  Object[] sbjfDetailData = sbjfxx.getDatasOneRowOneValue();
			  	  resultBean.setDetailDatas(sbjfDetailData);
			  	  
        }else{
        	resultBean.setValid(false);
 			resultBean.setValidMsg("DATA_NOT_GET");
        }
		return resultBean;
  	}
	
    /**
     * 个人防伪申报缴费情况查询监听器类
     */
    public class GrfwSbfjfQueryListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
           // Each click reads the current field text and sends a new request.
           querySbjf();
        }

    }

}
