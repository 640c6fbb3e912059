/*
 * Runs a server query that has no input screen. launch takes the calling context as an Activity
 * and sends the user's identifiers and ID-card number on a HandlerThread. process then builds list
 * and detail data from reply message 0. process reads strings through sourceActivity, so launch
 * must run first on the same instance.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.content.Context;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.CommonResultBean;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;

public class GrfwYktcxLauncher implements ComponentUtil.CustomLauncher, ResultProcessor {

	private CommonViewHandler yktcxQueryHandler;

	/**
	 * Set only in launch; process needs it to resolve the title and description strings.
	 */
	Activity sourceActivity;

	@Override
	public void launch(Context context) {
		// The context must be an Activity, or the cast throws.
		this.sourceActivity = ((Activity) context);

		String grsbh = GrfwLoginInfo.getInstance().getGRSBH();
		String sfzh = GrfwLoginInfo.getInstance().getSFZH();
		yktcxQueryHandler = new CommonViewHandler(sourceActivity);
		yktcxQueryHandler.setProcessor(this);
		HandlerThread thread = new HandlerThread(sourceActivity,
				yktcxQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
		thread.setFuncID(Constants.FUNCID_GRYKTXX_STRING);
		// Names pair with the semicolon values below by position.
		thread.setParams("grsbh;servId;sfzh;dltxid");
		thread.setValues(grsbh + ";" + Constants.FUNCID_GRYKTXX_STRING + ";"
				+ sfzh + ";" + GrfwLoginInfo.getInstance().getDLTXID());
		thread.start();
	}

	@Override
	public ResultBean process(SSPResponse ssp) {
		CommonResultBean resultBean = new CommonResultBean();

		SSPResponseMsg yktxx = ssp.getContent().get(0);

		// An empty or missing row list gives an invalid bean with "DATA_NOT_GET" and no list data.
		if (yktxx.getDatas() == null || yktxx.getDatas().size() < 1) {
			resultBean.setValid(false);
			resultBean.setValidMsg("DATA_NOT_GET");
		} else {
			resultBean.setListTitle(sourceActivity
					.getString(R.string.activity_grfw_ykt_title));
			resultBean.setShowJbxx(false);

			resultBean.setListDataDesc(yktxx.getKeyCn());
			resultBean
					.setListDataRes(R.layout.widget_result_common_listview_item_grcbxx);
			// Three key/value view pairs for YHZH, YKTSQ_ZT and SXRQ_DATE, in that order.
			resultBean.setListDataTo(new int[] { R.id.item3_key_1,
					R.id.item3_value_1, R.id.item3_key_2, R.id.item3_value_2,
					R.id.item3_key_3, R.id.item3_value_3 });
			Object[] yktxxResult = yktxx.getDatasOneRowOneData(new String[] {
					"YHZH", "YKTSQ_ZT", "SXRQ_DATE" });
			resultBean.setListDataFromAndData(yktxxResult);

			resultBean.setDetailTitle(sourceActivity
					.getString(R.string.activity_grfw_ykt_title));
			resultBean
					.setDetailDesc(sourceActivity
							.getString(R.string.grfw_ykt_result_detail_desc));
			resultBean.setDetailRes(R.layout.widget_result_common_listview_item_4);
			resultBean
					.setDetailTo(new int[] { R.id.detailKey, R.id.detailValue });
			// Detail entries are taken from the same message's rows.
			Object[] detailResult = yktxx.getDatasOneRowOneValue();
			resultBean.setDetailDatas(detailResult);
		}
		return resultBean;
	}

}
