/*
 * Screen for a query over a range of year-month periods. onCreate sets the default start and end
 * periods and wires the button, which calls queryYhdk with no checks. queryYhdk sends the period
 * range and the user's identifiers on a HandlerThread. The handler calls back into process, which
 * turns reply message 0 into list rows and detail data.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;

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

public class GrfwYhwtQueryActivity extends AbstractTaxActivity implements ResultProcessor {

    private BootstrapEditText fkssq_s;
    private BootstrapEditText fkssq_z;
    private BootstrapEditText fsrq_s;
    private BootstrapEditText fsrq_z;
    private BootstrapButton queryBtn;
    /**
     * Replaced with a new handler on every query.
     */
    private CommonViewHandler grfwYhwtQueryHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grfw_yhwtdkcx);
        initHeaderLayout(getResources().getString(R.string.activity_grfw_yhwt_title));
        initYhwtrq();
        initQueryBtn();
    }

    private void initQueryBtn() {
        queryBtn = (BootstrapButton) findViewById(R.id.grfw_yhwtdk_query_btn);
        queryBtn.setOnClickListener(new GrfwYhwtQueryListener());
    }

    /**
     * Finds all four date fields, but gives defaults and year-month pickers only to the two period
     * fields. The end period is the current month and the start period is January of the current
     * year.
     */
    public void initYhwtrq() {
        fkssq_s = (BootstrapEditText) findViewById(R.id.grfw_yhwt_query_fkssqs_input);
        fkssq_z = (BootstrapEditText) findViewById(R.id.grfw_yhwt_query_fkssqz_input);
        fsrq_s = (BootstrapEditText) findViewById(R.id.grfw_yhwt_query_fsrqs_input);
        fsrq_z = (BootstrapEditText) findViewById(R.id.grfw_yhwt_query_fsrqz_input);

        Calendar now = Calendar.getInstance();
        int year_z = now.get(Calendar.YEAR);
        int month_z = now.get(Calendar.MONTH);
        // Only the month is moved to January; the day is left as is, since only the year and month
        // are read.
        Calendar before = Calendar.getInstance();
        before.set(Calendar.MONTH, 0);
        int year_s = before.get(Calendar.YEAR);
        int month_s = before.get(Calendar.MONTH);
        /* 所属期止：当前年月 */
        if (month_z + 1 < 10) {
            fkssq_z.setText(year_z + "-0" + (month_z + 1));
        } else {
            fkssq_z.setText(year_z + "-" + (month_z + 1));
        }
        // Typing is blocked, so the period is set only through the year-month picker.
        fkssq_z.setInputType(EditorInfo.TYPE_NULL);
        DatePickerDialogYMListener listener_zk = new DatePickerDialogYMListener(this);
        fkssq_z.setOnClickListener(listener_zk);
        fkssq_z.setOnFocusChangeListener(listener_zk);
        /* 所属期起：当年一月 */
        if (month_s + 1 < 10) {
            fkssq_s.setText(year_s + "-0" + (month_s + 1));
        } else {
            fkssq_s.setText(year_s + "-" + (month_s + 1));
        }
        fkssq_s.setInputType(EditorInfo.TYPE_NULL);
        DatePickerDialogYMListener listener_ks = new DatePickerDialogYMListener(this);
        fkssq_s.setOnClickListener(listener_ks);
        fkssq_s.setOnFocusChangeListener(listener_ks);

    }

    /**
     * Sends FUNCID_YHWTDK_STRING with the period range. The name and value lists are paired by
     * position, so the order of both must match.
     */
    public void queryYhdk() {

        String grsbh = GrfwLoginInfo.getInstance().getGRSBH();
        String SKSSQS = fkssq_s.getText().toString();
        String SKSSQZ = fkssq_z.getText().toString();
        String FSRQS = fsrq_s.getText().toString();
        String FSRQZ = fsrq_z.getText().toString();

        grfwYhwtQueryHandler = new CommonViewHandler(this);
        // Set before start so that the reply is routed to process.
        grfwYhwtQueryHandler.setProcessor(this);
        HandlerThread thread = new HandlerThread(this, grfwYhwtQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
        thread.setFuncID(Constants.FUNCID_YHWTDK_STRING);
        thread.setParams("grsbh;servId;SKSSQS;SKSSQZ;dltxid");
        thread.setValues(grsbh + ";" + Constants.FUNCID_YHWTDK_STRING + ";" + SKSSQS + ";" + SKSSQZ
                + ";" + GrfwLoginInfo.getInstance().getDLTXID());
        thread.start();
    }

    /**
     * Only reply message 0 is read. If it has no rows, the bean is invalid with "DATA_NOT_GET".
     * Otherwise the summary block is hidden, and the list and detail data are filled.
     */
    @Override
    public ResultBean process(SSPResponse ssp) {
        CommonResultBean resultBean = new CommonResultBean();

        SSPResponseMsg yhwtdk = ssp.getContent().get(0);

        if (yhwtdk.getDatas() == null || yhwtdk.getDatas().size() < 1) {
            resultBean.setValid(false);
            resultBean.setValidMsg("DATA_NOT_GET");
        } else {
            resultBean.setShowJbxx(false);

            resultBean.setListTitle(getString(R.string.activity_grfw_yhwt_title));

            resultBean.setListDataDesc(yhwtdk.getKeyCn());
            resultBean.setListDataRes(R.layout.widget_result_common_listview_item_3);
            // Three key/value view pairs, matching the three keys XZ_DM, SM_DM and JE, in order.
            resultBean.setListDataTo(new int[] { R.id.item3_key_1, R.id.item3_value_1,
                    R.id.item3_key_2, R.id.item3_value_2, R.id.item3_key_3, R.id.item3_value_3 });
            Object[] yhwtdkResult = yhwtdk.getDatasOneRowOneData(new String[] { "XZ_DM", "SM_DM",
                    "JE" });
            resultBean.setListDataFromAndData(yhwtdkResult);

            resultBean.setDetailTitle(getString(R.string.activity_grfw_yhwt_title));
            resultBean.setDetailDesc(getString(R.string.grfw_yhwt_result_detail_desc));
            resultBean.setDetailRes(R.layout.widget_result_common_listview_item_4);
            resultBean.setDetailTo(new int[] { R.id.detailKey, R.id.detailValue });
            // Detail entries come from the same message's rows, shown in detailKey/detailValue
            // views.
            Object[] detailResult = yhwtdk.getDatasOneRowOneValue();
            resultBean.setDetailDatas(detailResult);
        }
        return resultBean;
    }

    /**
     * Calls the query directly, with no field validation.
     */
    public class GrfwYhwtQueryListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            queryYhdk();
        }
    }
}
