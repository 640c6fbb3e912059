/*
 * Sends a server query for the logged-in user under FUNCID_GRCBXX_STRING and turns the reply into
 * a CommonResultBean that shows only a data list. launch stores the calling Activity, registers
 * this object as the processor of a new CommonViewHandler and starts a HandlerThread. process then
 * builds the bean from the response. process reads sourceActivity, so launch must run first.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.content.Context;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.handler.GrfwGrcbdwQueryHandler;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.CommonResultBean;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;

import java.util.Date;

public class GrfwGrcbxxLauncher implements ComponentUtil.CustomLauncher, ResultProcessor {

    Activity sourceActivity;
    private CommonViewHandler grcbxxQueryHandler;

    @Override
    public void launch(Context sourceActivity) {
	this.sourceActivity = (Activity) sourceActivity;
	String cxjsr = GrfwLoginInfo.getInstance().getGRSBH();

	String startDate = ComponentUtil.getDateString(new Date(), 1, -3);

	String endDate = ComponentUtil.getDateString(new Date());

	grcbxxQueryHandler = new CommonViewHandler(this.sourceActivity);
	grcbxxQueryHandler.setProcessor(this);
	
	HandlerThread thread = new HandlerThread(this.sourceActivity,
		grcbxxQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
	thread.setFuncID(Constants.FUNCID_GRCBXX_STRING);
	// Names and values are parallel semicolon-separated lists, so the three values below must stay
	// in this order: grsbh, servId, dltxid.
	thread.setParams("grsbh;servId;dltxid");
	thread.setValues(cxjsr + ";" + Constants.FUNCID_GRCBXX_STRING + ";"
		+ GrfwLoginInfo.getInstance().getDLTXID());
	thread.start();
    }

    @Override
    public ResultBean process(SSPResponse response) {
	// get(2) requires the response to hold at least three sections, but only the rows of section 1
	// are displayed.
	SSPResponseMsg basicInfo = response.getContent()
		.get(0);
	SSPResponseMsg data = response.getContent().get(1);
	SSPResponseMsg detail = response.getContent().get(2);

	CommonResultBean resultBean = new CommonResultBean();

	// When section 1 has no rows, the result is an invalid bean with message key DATA_NOT_GET
	// instead of a list.
	if (data.getDatas() == null || data.getDatas().size() < 1) {
	    resultBean.setValid(false);
	    resultBean.setValidMsg("DATA_NOT_GET");
	    return resultBean;
	}

	resultBean.setListTitle(sourceActivity
		.getString(R.string.activity_grfw_grcb_title));
	resultBean.setShowJbxx(false);
	resultBean.setListDataDesc(data.getKeyCn());
	resultBean.setListDataRes(R.layout.widget_result_common_listview_item_grcbxx);

	// Six view ids form three key/value slots, one for each of the three columns selected below.
	resultBean.setListDataTo(new int[] { R.id.item3_key_1,
		R.id.item3_value_1, R.id.item3_key_2, R.id.item3_value_2,
		R.id.item3_key_3, R.id.item3_value_3 });

	Object[] datas = data.getDatasOneRowOneData(new String[] { "XZ_DM",
		"DWYJJE", "GRYJJE" });
	resultBean.setListDataFromAndData(datas);

	// 点击条目时重新查询详细数据
	resultBean.setDetailDataGetType(2);
	resultBean.setDetailHandlerClass(GrfwGrcbdwQueryHandler.class);

	return resultBean;
    }

}
