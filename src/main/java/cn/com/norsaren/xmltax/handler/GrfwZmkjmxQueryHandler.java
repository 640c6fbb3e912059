/*
 * Fetches the detail of one certificate and turns it into a label/value result. startThread reads
 * ZMBH from the clicked row and GRSBH and DLTXID from GrfwLoginInfo, then starts a server request.
 * Through setProcessor, CommonViewHandler hands the reply back to process. process reads the first
 * data block and builds a show-type 2 detail from its first row.
 */
package cn.com.norsaren.xmltax.handler;

import android.app.Activity;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;
import cn.com.norsaren.xmltax.result.CommonResultBean;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.utils.Constants;

import java.util.Map;

/**
 * 完税证明开具明细: 以证明开具列表中点击行的证明编号(ZMBH)查询该证明, 显示为标签/值明细
 */
public class GrfwZmkjmxQueryHandler extends DetailHandler {

	public GrfwZmkjmxQueryHandler(Activity activity) {
		super(activity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void startThread(Object data) {

		Map<String, String> m = (Map<String, String>) data;
		String zmbh = m.get("ZMBH");
		// GRSBH and DLTXID come from the current login; before a login they are null and are
		// concatenated as the text null.
		String grsbh = GrfwLoginInfo.getInstance().getGRSBH();

		CommonViewHandler zmkjmxQueryHandler = new CommonViewHandler(
				getActivity());
		zmkjmxQueryHandler.setProcessor(this);

		// 12: 查询成功后由process生成结果, 在GrfwCommonResultActivity中显示
		HandlerThread t = new HandlerThread(getActivity(),
				zmkjmxQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
		t.setFuncID(Constants.FUNCID_GRZMKJMX_STRING);
		// 参数名与参数值按位置一一对应
		t.setParams("zmbh;grsbh;servId;dltxid");
		// The values are joined with semicolons in the same order as the parameter names, giving
		// four values for zmbh;grsbh;servId;dltxid.
		t.setValues(zmbh + ";" + grsbh
				+ ";"
				+ Constants.FUNCID_GRZMKJMX_STRING
				+ ";"
				+ GrfwLoginInfo.getInstance().getDLTXID());
		t.start();
	}

	@Override
	public ResultBean process(SSPResponse result) {
		CommonResultBean resultBean = new CommonResultBean();

		// Only the first content block is read, and an empty content list throws here.
		SSPResponseMsg zmmx = result.getContent().get(0);
		if (zmmx.getDatas() == null || zmmx.getDatas().size() < 1) {
			resultBean.setValid(false);
			// A block with no rows yields an invalid bean carrying this message instead of an
			// empty detail.
			resultBean.setValidMsg("DATA_NOT_GET");
			return resultBean;
		}

		resultBean.setDetailTitle(getActivity().getString(
				R.string.activity_grfw_zmkj_title));
		resultBean.setShowType(2);
		resultBean.setDetailDesc(zmmx.getKeyCn());

		resultBean
				.setDetailRes(R.layout.widget_result_common_listview_item_zmxq);
		resultBean.setDetailTo(new int[] { R.id.key_1, R.id.value_1 });
		// 只显示第一行数据
		Object[] zmmxResult = zmmx.getDataOneRowOneValue(0);
		// The from keys keyCn and value pair with the ids key_1 and value_1, so each shown field
		// puts its display name in key_1 and its value in value_1.
		resultBean.setDetailFromAndData(zmmxResult);
		return resultBean;
	}

}
