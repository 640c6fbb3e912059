/*
 * Invoice lookup screen. The query button checks that code and number are filled and at least 12
 * and 8 characters long. The detail button only checks that code, number and amount are filled.
 * The scan button opens ZbarCaptureActivity. Each query starts a CommonViewHandlerThread subclass
 * with parallel semicolon-separated parameter names and values; the subclass turns the returned
 * JSON into a row list and a flag string, and the shared CommonViewHandler fills the result list.
 * A 20-character scan is split into code and number for a normal query; any other nonempty scan is
 * sent whole as a QR-code query.
 */
package cn.com.norsaren.xmltax;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.CommonListAdapterImpl;
import cn.com.norsaren.xmltax.adpter.thread.CommonViewHandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;
import cn.com.norsaren.xmltax.zbar.ZbarCaptureActivity;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询发票信息
 * @Function: FpcxActivity.java
 */
public class FpcxActivity extends AbstractTaxActivity{
	/**
	 * Lets the inner classes reach the activity.
	 */
	private FpcxActivity fpcxActivity = this;
	private BootstrapEditText fpdmEditText;
	private BootstrapEditText fphmEditText;
	private BootstrapEditText jeEditText;
	private ListView fpcxListView;
	View fpmxInputLayout;
	
	/**
	 * Built in initListView and passed to every query thread, so queries depend on initListView
	 * having run.
	 */
	CommonViewHandler commonViewHandler = null;
	CommonListAdapterImpl commonListAdapterImpl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fpcx);
		initHeaderLayout(this.getResources().getString(R.string.activity_fpcx_title));
		initInputEditText();
		initQueryButtonListener();
		initListView();
	}
	
	private void initQueryButtonListener(){
		BootstrapButton fpcxButton = (BootstrapButton)findViewById(R.id.fpcxButton);
		BootstrapButton scanButton = (BootstrapButton)findViewById(R.id.scanButton);
		BootstrapButton fpcxmxButton = (BootstrapButton)findViewById(R.id.fpmxcxButton);
		fpcxButton.setOnClickListener(new FpcxButtonListener());
		scanButton.setOnClickListener(new FpcxButtonListener());
		fpcxmxButton.setOnClickListener(new FpcxButtonListener());
	}
	
	private void initInputEditText(){
		fpdmEditText = (BootstrapEditText)findViewById(R.id.fpdmEditText);
		fphmEditText = (BootstrapEditText)findViewById(R.id.fphmEditText);
		jeEditText = (BootstrapEditText)findViewById(R.id.jeEditText);
	}
	
	private void initListView(){
		fpcxListView = (ListView)findViewById(R.id.fpResultListView);
		fpmxInputLayout = findViewById(R.id.fpmxInputLayout);
		commonListAdapterImpl = new CommonListAdapterImpl(fpcxActivity,R.layout.widget_result_common_listview_item);
		// The list starts with no rows until a query thread returns data.
		commonListAdapterImpl.setData(new String[0]);
		fpcxListView.setAdapter(commonListAdapterImpl);
		this.commonViewHandler = new CommonViewHandler(this,fpcxListView,commonListAdapterImpl);
		// The detail input layout is the only view handed to the handler through setViews.
		View[] handlerViews = new View[1];
		handlerViews[0] = fpmxInputLayout;
		commonViewHandler.setViews(handlerViews);
	}
	
	private class FpcxButtonListener implements View.OnClickListener{
		private int[] fpcxIds = new int[]{R.id.fpdmEditText,R.id.fphmEditText};
		private int[] fpmxcxIds = new int[]{R.id.fpdmEditText,R.id.fphmEditText,R.id.jeEditText};
		/**
		 * Read in parallel with fpcxIds: the code needs at least 12 characters and the number at
		 * least 8.
		 */
		private int[] lengths = new int[]{12,8};

		@Override
		public void onClick(View v) {
			// One listener class serves all three buttons and picks the action by view id.
			switch(v.getId()){
				case R.id.fpcxButton:
					if(!validateEditTextIsNull(fpcxActivity,fpcxIds)){
						if(!validateEditTextLength(fpcxActivity,fpcxIds,lengths)){
							queryFpKjxxThread();
						}
					}
					break;
				case R.id.scanButton:
					Intent intent = new Intent();
					intent.setClass(fpcxActivity, ZbarCaptureActivity.class);
					// Request code 1 is the one onActivityResult checks for.
					fpcxActivity.startActivityForResult(intent, 1);
					break;
				case R.id.fpmxcxButton:
					// Detail queries check only for empty fields, not for lengths.
					if(!validateEditTextIsNull(fpcxActivity,fpmxcxIds)){
						queryFpKjxxMxThread();
					}
					break;
			}
		}
	}
	
	/**
	 * 处理扫描结果
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or a non-OK result shows the failure toast.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
           String scanResult = data.getStringExtra("SCAN_RESULT");
            if(scanResult.equals("")){
            	ToastCustom.showCustomToast(fpcxActivity, "扫描获取数据失败!");
            }else if(scanResult.length()==20){
            	String fp_dmString = scanResult.substring(0, 12);
            	String fphmString = scanResult.substring(12, 20);
            	fpdmEditText.setText(fp_dmString);
            	fphmEditText.setText(fphmString);
            	queryFpKjxxThread();
            }else{
            	// Any other length is sent unparsed as the ewm value of the QR-code query.
            	FpViewEwmHandlerThread fpViewHandlerThread = new FpViewEwmHandlerThread(commonViewHandler);
           	    fpViewHandlerThread.setFuncID(Constants.FUNCID_FPEWM_STRING);
           	    fpViewHandlerThread.setParams("funcid;ewm");
           	    fpViewHandlerThread.setValues(Constants.FUNCID_FPEWM_STRING+";"+scanResult);
           	 fpViewHandlerThread.start();
            }
        }else{
        	ToastCustom.showCustomToast(fpcxActivity, "扫描获取数据失败!");
        }
    }
	
	/**
	 * 新建查询发票线程
	 */
	public void queryFpKjxxThread(){
		FpViewHandlerThread fpViewHandlerThread = new FpViewHandlerThread(commonViewHandler);
   	    fpViewHandlerThread.setFuncID(Constants.FUNCID_FPCX_STRING);
   	    // Names and values are matched by position: funcid, fpdm and fphm pair with the function
   	    // id and the two box texts.
   	    fpViewHandlerThread.setParams("funcid;fpdm;fphm");
   	    fpViewHandlerThread.setValues(Constants.FUNCID_FPCX_STRING+";"+fpdmEditText.getText()+";"+fphmEditText.getText());
   	 fpViewHandlerThread.start();
	}
	
	public void queryFpKjxxMxThread(){
		FpViewHandlerThread fpViewHandlerThread = new FpViewHandlerThread(commonViewHandler);
   	    fpViewHandlerThread.setFuncID(Constants.FUNCID_FPMXCX_STRING);
   	    // Same as the basic query, plus fpje taken from the amount box.
   	    fpViewHandlerThread.setParams("funcid;fpdm;fphm;fpje");
   	    fpViewHandlerThread.setValues(Constants.FUNCID_FPMXCX_STRING+";"+fpdmEditText.getText()+";"+fphmEditText.getText()+";"+jeEditText.getText());
   	 fpViewHandlerThread.start();
	}
	
	/**
	 * 发票扫描处理线程
	 */
	private class FpViewEwmHandlerThread extends CommonViewHandlerThread {
		
		public FpViewEwmHandlerThread(CommonViewHandler commonViewHandler) {
			super(commonViewHandler);
		}

		@Override
		public List getDataAndColorList(JSONObject dataJson) {
			List listDataList = new ArrayList();
			try {
				// The QR-code response nests the details under all, then fpcxjg, then fpcxjgmx.
				JSONObject fpcxjgmxJson = dataJson.getJSONObject("all").getJSONObject("fpcxjg")
						                            .getJSONObject("fpcxjgmx");
				// xssx lists field names in display order, separated by semicolons. Each name is
				// read from the same object, and names containing @ get the primary button color
				// instead of black. Example: "fpdm;@je" gives two values, and the second is
				// colored.
				String[] xssxArray = fpcxjgmxJson.getString("xssx").split(";");
				String[] dataArray = new String[xssxArray.length];
				int[] colorArray = new int[xssxArray.length];
				int i = 0;
				for(String fieldString : xssxArray){
					if(fieldString.indexOf("@")!=-1){
						colorArray[i] = getResources().getColor(R.color.bbutton_primary);
					}else{
						colorArray[i] = Color.BLACK;
					}
					dataArray[i] = fpcxjgmxJson.getString(fieldString);
					i++;
				}
				// The list holds the values array first and then the colors array; a JSON error
				// before this point leaves it empty.
				listDataList.add(dataArray);
				listDataList.add(colorArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listDataList;
		}
		
		@Override
		public String isHandlerViews(JSONObject dataJson) {
			String sjgdataString = "";
			try {
				String fpdm = dataJson.getString("fpdm");
				String fphm = dataJson.getString("fphm");
				String je = dataJson.getString("je");
				// The response's code, number and amount are mapped to the three input boxes and
				// stored on the handler to be written into them.
				HashMap<View,String> setValueViewMaps=new HashMap<View,String>();  
				setValueViewMaps.put(fpdmEditText, fpdm);
				setValueViewMaps.put(fphmEditText, fphm);
				setValueViewMaps.put(jeEditText, je);
				commonViewHandler.setSetValueViewMaps(setValueViewMaps);
				String jxh = dataJson.getJSONObject("jxh").getString("jxh");
				// Returns Y when jxh contains FS:W and N otherwise, or an empty string if any key
				// is missing.
				sjgdataString = jxh.indexOf("FS:W")!=-1?"Y":"N";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return sjgdataString;
		}
	}	
	
	/**
	 * 查询发票信息线程
	 */
	private class FpViewHandlerThread extends CommonViewHandlerThread {
		
		public FpViewHandlerThread(CommonViewHandler commonViewHandler) {
			super(commonViewHandler);
			commonViewHandler.setSetValueViewMaps(null); // 二维码查询留下的值不再写回输入框
		}

		@Override
		public List getDataAndColorList(JSONObject dataJson) {
			List listDataList = new ArrayList();
			try {
				// Unlike the QR-code response, the details sit directly under fpcxjg.
				JSONObject fpcxjgmxJson = dataJson.getJSONObject("fpcxjg")
						                            .getJSONObject("fpcxjgmx");
				String[] xssxArray = fpcxjgmxJson.getString("xssx").split(";");
				String[] dataArray = new String[xssxArray.length];
				int[] colorArray = new int[xssxArray.length];
				int i = 0;
				for(String fieldString : xssxArray){
					if(fieldString.indexOf("@")!=-1){
						colorArray[i] = getResources().getColor(R.color.bbutton_primary);
					}else{
						colorArray[i] = Color.BLACK;
					}
					dataArray[i] = fpcxjgmxJson.getString(fieldString);
					i++;
				}
				listDataList.add(dataArray);
				listDataList.add(colorArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return listDataList;
		}
		
		@Override
		public String isHandlerViews(JSONObject dataJson) {
			String sjgdataString = "";
			try {
				// The flag is the sfwlfp_dm value, or an empty string when it is missing.
				sjgdataString = dataJson.getJSONObject("fpcxjg")
						.getJSONObject("fpcxjgmx").getString("sfwlfp_dm");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return sjgdataString;
		}
	}
}
