/*
 * Shows the service-platform entry screen. Its login button only opens QyfwFolderListActivity; no
 * credentials are read or checked here.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.norsaren.xmdsMobileTax.R;

import com.beardedhen.androidbootstrap.BootstrapButton;

/**
 * 企业服务平台界面
 */
public class QyfwLoginActivity extends AbstractTaxActivity {

	private BootstrapButton loginButton;
	private QyfwLoginActivity qyfwLoginActivity = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qyfw_login);
		initHeaderLayout(getResources().getString(R.string.activity_qyfw_title));
		// The layout must hold a BootstrapButton under this id, or the cast fails.
		loginButton = (BootstrapButton) findViewById(R.id.qyfwLoginButton);
		initQyfwButton();

	}

	// 登陆按钮
	public void enterQyfwFolder() {
		Intent intent = new Intent(this, QyfwFolderListActivity.class);
		startActivity(intent);
	}

	// 初始化登陆按钮
	public void initQyfwButton() {

		loginButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				enterQyfwFolder();

			}

		});
	}

}
