/*
 * Requests the record for one DWSBH value together with the logged-in GRSBH and DLTXID, then
 * builds the detail result shown for it. startThread reads the DWSBH from the passed row and
 * starts a HandlerThread whose reply goes to a CommonViewHandler holding this object as its
 * processor. That handler's case 12 calls process, then shows the returned CommonResultBean or the
 * no-data toast.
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

public class GrfwGrcbdwQueryHandler extends DetailHandler {

	public GrfwGrcbdwQueryHandler(Activity activity) {
		super(activity);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void startThread(Object data) {

		// data must be a Map<String, String> row; a missing DWSBH key puts the text "null" into
		// the request values.
		Map<String, String> m = (Map<String, String>) data;
		String dwsbh = m.get("DWSBH");
		// 这里使用的是私有的grsbh
		String grsbh = GrfwLoginInfo.getInstance().getGRSBH();

		CommonViewHandler grcbdwxxQueryHandler = new CommonViewHandler(
				getActivity());
		grcbdwxxQueryHandler.setProcessor(this);

		HandlerThread t = new HandlerThread(getActivity(),
				grcbdwxxQueryHandler, HandlerThread.ACTION_TYPE_SERVER, 12);
		t.setFuncID(Constants.FUNCID_GRCBDWXX_STRING);
		// Names and values are matched by position in two semicolon-joined lists, so both must
		// keep the same order; servId repeats the function id.
		t.setParams("dwsbh;grsbh;servId;dltxid");
		t.setValues(dwsbh + ";" + grsbh
				+ ";"
				+ Constants.FUNCID_GRCBDWXX_STRING
				+ ";"
				+ GrfwLoginInfo.getInstance().getDLTXID());
		t.start();
	}

	@Override
	public ResultBean process(SSPResponse result) {
		CommonResultBean resultBean = new CommonResultBean();

		SSPResponseMsg cbdw = result.getContent().get(0);
		// A missing or empty row list gives an invalid bean marked DATA_NOT_GET, which
		// CommonViewHandler turns into its no-data toast.
		if (cbdw.getDatas() == null || cbdw.getDatas().size() < 1) {
			resultBean.setValid(false);
			resultBean.setValidMsg("DATA_NOT_GET");
			return resultBean;
		}

		resultBean.setDetailTitle(getActivity().getString(
				R.string.activity_grfw_grcb_title));
		resultBean.setShowType(2);
		resultBean.setDetailDesc(cbdw.getKeyCn());

		resultBean
				.setDetailRes(R.layout.widget_result_common_listview_item_grcbdw);
		resultBean.setDetailTo(new int[] { R.id.detailKey, R.id.detailValue });
		// Only the first row's values are shown, filled into the key and value views of the item
		// layout.
		Object[] cbdwResult = cbdw.getDataOneRowOneValue(0);
		resultBean.setDetailFromAndData(cbdwResult);
		return resultBean;
	}

}
