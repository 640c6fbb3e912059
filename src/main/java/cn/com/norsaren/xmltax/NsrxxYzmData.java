/*
 * Passes an SMS verification response straight back: onCreate reads the serializable "yzm" extra
 * from the starting intent, sets it under the same key as the OK result, and finishes at once.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.pojo.SMSResponse;

/**
 * 将验证码结果返回给注册界面
 */
public class NsrxxYzmData extends AbstractTaxActivity {

	private SMSResponse yzmSSP;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_get_data);
		initDatas();
		returnDatas();

	}

	public void initDatas() {
		Intent intent = this.getIntent();
		// 获得传递数据的bundle
		Bundle bundle = intent.getExtras();
		// getExtras returns null when the intent has no extras, so the starter must always supply
		// the "yzm" extra.
		yzmSSP = (SMSResponse) bundle.getSerializable("yzm");

	}

	public void returnDatas() {
		// The result goes to whichever activity started this one for a result; the class set on
		// this intent does not change that.
		Intent intent = new Intent(this, NsrxxRegisterActivity.class);
		// 将数据装入intent
		intent.putExtra("yzm",yzmSSP);
		// 设置结果，并进行传送
		this.setResult(RESULT_OK, intent);
		this.finish();
	}

}
