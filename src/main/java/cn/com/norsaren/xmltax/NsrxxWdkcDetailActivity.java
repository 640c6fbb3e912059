/*
 * Shows one course's details from the SSPResponse placed in the static sspDetail before launch,
 * and offers one action button chosen by the course's btnState. onCreate reads the first response
 * message and turns its first row into label/value pairs for a SimpleAdapter. It then maps the
 * state to a service id and shows the matching button, whose click sends kcbm, xyxh and dltxid to
 * that service.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponseMsg;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NsrxxWdkcDetailActivity extends AbstractTaxActivity {

    public static final String WDKC = "wdkc";
    /**
     * Must be set by the launching screen before onCreate, which reads it immediately.
     */
    public static SSPResponse sspDetail;
    private String kcState;
    private String[] subKeys;
    private Map<String, String> subKeysCn;
    private String kcbm;
    private String xyxh;
    private String dltxid;
    private SSPResponseMsg detailMsg;
    private SimpleAdapter adapter;
    private List<Map<String, String>> datas;

    private ListView wdkcList;
    private String servId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsrxx_wdkc_detail);

        initHeaderLayout(getResources().getString(R.string.nsrxx_menu_wdkc));

        wdkcList = (ListView) findViewById(R.id.nsrxxWdkcDetail);

        initDatas();
        initDetailDatas();
        initKczt();
    }

    public void initDatas() {
        detailMsg = sspDetail.getContent().get(0);
        subKeys = detailMsg.getSubKeys();
        subKeysCn = detailMsg.getSubKeysCn();
        datas = detailMsg.getDatas();
        // Taken from the first data row's btnState, it decides both which rows are hidden and
        // which button appears.
        kcState = detailMsg.getDatas().get(0).get("btnState");
    }

    public void initDetailDatas() {
        Object[] obj = getWdkcDatas(0);

        String[] from = (String[]) obj[0];
        List<Map<String, String>> adapterDatas = (List<Map<String, String>>) obj[1];

        adapter = new SimpleAdapter(this, adapterDatas, R.layout.widget_listview_inner_item, from, new int[]{R.id.itemName, R.id.itemValue});

        wdkcList.setAdapter(adapter);
    }

    /**
     * Walks subKeys in order and adds a keyCn/value row for each key that has both a label in
     * subKeysCn and a non-null value in the chosen row. When kcState is "3", BMZZSJ, SKSJ, SKDZ
     * and ZJR are also left out. For example, keys KC_BM and SKSJ, both labelled and filled, yield
     * only the KC_BM row in state "3".
     */
    public Object[] getWdkcDatas(int position) {
        Object obj[] = new Object[2];
        List<Map<String, Object>> datas = new ArrayList<Map<String, Object>>();

        Map<String, String> values = this.datas.get(position);

        Map<String, Object> map;
        for (String subKey : subKeys) {
            map = new HashMap<String, Object>();
            String cnKey = subKeysCn.get(subKey);
            if (cnKey != null) {
                Object value = values.get(subKey);

                if (value != null) {
                    if (!"3".equals(kcState) || (!"BMZZSJ".equals(subKey) && !"SKSJ".equals(subKey) && !"SKDZ".equals(subKey) && !"ZJR".equals(subKey))) {
                        map.put("keyCn", cnKey);
                        map.put("value", value);
                        datas.add(map);
                    }
                }
            }
        }

        obj[0] = new String[]{"keyCn", "value"};
        obj[1] = datas;

        return obj;
    }

    //初始化课程状态
    public void initKczt() {
        // States "0" to "3" each pick a service id; any other state leaves servId null and shows
        // no button.
        if ("0".equals(kcState)) {
            servId = "nsrxx_xybm";
            initButton();
        } else if ("1".equals(kcState)) {
            servId = "nsrxx_qxbm";
            initButton();
        } else if ("2".equals(kcState)) {
            servId = "nsrxx_xyyy";
            initButton();
        } else if ("3".equals(kcState)) {
            servId = "nsrxx_qxyy";
            initButton();
        }
    }

    public void initButton() {
        // The button is found by name, so state "2" resolves nsrxxCancelButton2, and the layout
        // needs one such id for each handled state.
        BootstrapButton cancelButton = (BootstrapButton) findViewById(getResources().getIdentifier("nsrxxCancelButton" + kcState, "id", getPackageName()));

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Values are read at click time from the first data row and from NsrxxLoginInfo.
                kcbm = detailMsg.getDatas().get(0).get("KC_BM");
                xyxh = NsrxxLoginInfo.getInstance().getXYXH();
                dltxid = NsrxxLoginInfo.getInstance().getDLTXID();
                cancelThread();
            }
        });
    }

    public void cancelThread() {
        CommonViewHandler nsrxxCancelHandler = new CommonViewHandler(this);
        HandlerThread thread;

        // Request code 35. The service id comes from initKczt, and this runs only from a button
        // that initKczt made visible.
        thread = new HandlerThread(this, nsrxxCancelHandler, HandlerThread.ACTION_TYPE_SERVER, 35);
        thread.setFuncID(servId);
        thread.setParams("kcbm;xyxh;dltxid");
        thread.setValues(kcbm + ";" + xyxh + ";" + dltxid);

        thread.start();
    }
}
