/*
 * Signs a user in to the grfw screens, or sends them straight to GrfwMenuActivity when
 * GrfwLoginInfo already reports access. The login button runs validate, which calls getData to
 * read the spinner and the two fields. login then replaces pwd with its upper-case MD5 hash,
 * stores user in GrfwLoginInfo and starts a HandlerThread. The reply comes back through
 * CommonViewHandler to process. On success, process saves the reply, writes zjhm to shared
 * preferences and opens the menu. On the next visit initZjhm shows that saved value masked, and
 * getData swaps the mask back for the real number.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.DownListAdapter;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.GrfwLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.MD5Util;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 描述：个人防伪登陆界面
 */
public class GrfwLoginActivity extends AbstractTaxActivity implements ResultProcessor{
    /**
     * 个人防伪登陆Activity对象
     */
    private  GrfwLoginActivity grfwLoginActivity= this;

    /**
     * 证件类型Spinner控件
     */
    private Spinner zjlxView;

    /**
     * 证件号码EditText控件
     */
    private BootstrapEditText zjhmView;
    /**
     * 密码EditText控件
     */
    private BootstrapEditText pwdView;
    /**
     * 忘记密码控件
     */
    private TextView grfwForgetPwdView;
    /**
     * 扫码登录控件
     */
    private TextView grfwZbarLogin;
    /**
     * 登录按钮
     */
    private BootstrapButton loginBtn;
    /**
     * 清空按钮
     */
    private BootstrapButton resetBtn;
    /**
     * 证件类型名称
     */
    private String[] zjlxNames = {"身份证","护照","军官证","港澳台通行证","其他证件"};
    /**
     * 证件类型值
     */
    private String[] zjlxValues = {"10","20","30","40","90"};
    /**
     * 证件号码本地缓存值
     */
    private String localZjhm="";
    /**
     * 证件号码本地缓存值(临时)
     */
    private String localZjhmTmp="";
	/**
	 * 登录证件类型
	 */
	private String zjlx;
	/**
	 * 用户名
	 */
	private String user;
	/**
	 * 用户密码
	 */
	private String pwd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When access is already granted, the login layout is never inflated. finish() removes
        // this screen so Back from the menu does not return to it.
        if(GrfwLoginInfo.getInstance().isAccess()){
            Intent intent=new Intent(GrfwLoginActivity.this, GrfwMenuActivity.class);
            startActivity(intent);
            finish();
        }else {
            this.setContentView(R.layout.activity_grfw_login);
            initHeaderLayout(getResources().getString(R.string.activity_grfw_title));
            zjlxView = (Spinner) findViewById(R.id.zjlxSelect);
            zjhmView = (BootstrapEditText) findViewById(R.id.zjhmEditText);
            pwdView = (BootstrapEditText) findViewById(R.id.grfwPwdEditText);
            grfwForgetPwdView = (TextView) findViewById(R.id.grfwForgetPwd);
            loginBtn = (BootstrapButton) findViewById(R.id.grfwLoginButton);
            resetBtn = (BootstrapButton) findViewById(R.id.grfwResetButton);
            // The findViewById calls above must come first, because each init method dereferences
            // the fields they fill.
            initZjhm();
            initZjlxSpinner();
            initGrfwButton();
            initForgetPwd();
        }
    }

    private void initForgetPwd() {
        grfwForgetPwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the component key "webview" and a two-element array: the server URL
                // joined with "/grfw/pwd.html", and the page title.
                ComponentUtil.start(
                        GrfwLoginActivity.this, "webview",
                        new String[]{Constants.SERVER_URL+"/grfw/pwd.html","忘记密码"});
            }
        });
    }

    /**
     * 初始化证件号码值
     */
    private void initZjhm() {
        // Reads key "zrrAccount" from the "zrr" preferences, which process writes after a
        // successful login. null means nothing was saved, so no mask or focus listener is set.
        String zjhm = ComponentUtil.getValueFromShared(GrfwLoginActivity.this,
                "zrr", "zrrAccount", null);
        if (zjhm != null) {
            localZjhm = zjhm;
            // Keeps the first 4 and last 3 characters, so "110101199001011234" is shown as
            // "1101*****234". The real value stays in localZjhm.
            localZjhmTmp = zjhm.substring(0, 4) + "*****"
                    + zjhm.substring(zjhm.length() - 3);
            zjhmView.setText(localZjhmTmp);
            zjhmView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        // The field is cleared on focus only while it still shows the exact mask.
                        // Anything the user has typed is left alone.
                        if (zjhmView.getText().toString()
                                .equals(localZjhmTmp)) {
                            zjhmView.setText("");
                        }
                    }

                }
            });
        }
    }


    /**
     * 初始化证件类型Spinner控件
     */
    public void initZjlxSpinner(){
        DownListAdapter zjlxAdapter  =new DownListAdapter(this,
                android.R.layout.simple_spinner_dropdown_item,zjlxNames,zjlxValues);
        zjlxView.setAdapter(zjlxAdapter);
    }

    /**
     * 个人防伪登陆监听器类
     */
	private class GrfwLoginListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // Only the login button id is handled. Any other view routed here does nothing.
            switch (v.getId()){
                case R.id.grfwLoginButton:
                    if (validate()){
                        login();
                    }
                    break;
            }
        }
    }

    /**
     * 此方法用于初始化个人防伪功能操作按钮
     * 如登录、清空
     */
	public void initGrfwButton(){
		GrfwLoginListener grfwLogin = new GrfwLoginListener();
		loginBtn.setOnClickListener(grfwLogin);
		// Reset uses its own listener, so GrfwLoginListener only has to recognise the login
		// button.
		resetBtn.setOnClickListener(new GrfwLoginResetListener());
	}

    /**
     * 得到用户填入的各个文本框值
     */
    private void getData() {
        // The spinner position indexes the value array, so zjlxNames and zjlxValues must keep the
        // same order and length. For example, position 1 ("护照") sends "20".
        zjlx=zjlxValues[zjlxView.getSelectedItemPosition()];
        user = zjhmView.getText().toString();
        // An untouched masked field is replaced by the stored full number. With no saved number
        // both strings are "", so an empty field maps to "" and still fails validation.
        if (user.equals(localZjhmTmp)){
            user=localZjhm;
        }
        pwd = pwdView.getText().toString();
    }

    /**
     * 验证用户填入数据
     */
    private boolean validate() {
        // Checks run in order: the number, then the password. Only the first missing one gets a
        // toast and focus.
        boolean flag = false;
        getData();
        if (user == null || "".equals(user)) {
            ToastCustom.showCustomToast(GrfwLoginActivity.this, "请输入证件号码!");
            zjhmView.requestFocus();
        } else if (pwd == null || "".equals(pwd)) {
            ToastCustom.showCustomToast(GrfwLoginActivity.this, "请输入密码!");
            pwdView.requestFocus();
        }else{
            flag = true;
        }
        return flag;
    }

    /**
     * 调用登陆相关接口
     */
    private void login() {
        // 密码MD5加密
        pwd = MD5Util.digestMD5(pwd).toUpperCase();
        // 个人防伪登陆证件号码值进行包内存储
        GrfwLoginInfo.getInstance().setZjhm(user);
        //进行登陆功能调用
        CommonViewHandler loginHandler = new CommonViewHandler(
                GrfwLoginActivity.this);
        // Setting the processor routes the server reply to this activity's process method.
        loginHandler.setProcessor(GrfwLoginActivity.this);
        HandlerThread thread = new HandlerThread(GrfwLoginActivity.this, loginHandler,
                HandlerThread.ACTION_TYPE_SERVER, 13);
        thread.setAutoFailAction(false);
        thread.setFuncID(Constants.FUNCID_GRFWLOGIN_STRING);// 方法名
        // Names and values are matched by position in their semicolon-separated lists: zjlx, user,
        // the hashed pwd, then the function id again as servId.
        thread.setParams("zjlx;user;pwd;servId");//参数名分隔符为;分割
        thread.setValues(zjlx+";"+user+";"+pwd+";"
                +Constants.FUNCID_GRFWLOGIN_STRING);
        thread.start();
    }

    /**
     * 根据扫码结果进行登陆
     */
    private void zbarLogin(String scanResult) {
        try {
            JSONObject scanJson = new JSONObject(scanResult);
            // getString throws JSONException when a key is absent. All four keys, including zjlx
            // whose value is not kept, must be present or the catch shows a toast and logs the raw
            // scan text.
            String dltxid = scanJson.getString("dltxid");
            String zjhm = scanJson.getString("zjhm");
            scanJson.getString("zjlx");
            String grsbh = scanJson.getString("grsbh");
            // dltxid, grsbh and zjhm are stored before the request. GrfwSbfjfQueryActivity later
            // reads GRSBH and DLTXID from the same GrfwLoginInfo instance.
            GrfwLoginInfo.getInstance().setDLTXID(dltxid);
            GrfwLoginInfo.getInstance().setGRSBH(grsbh);
            GrfwLoginInfo.getInstance().setZjhm(zjhm);
            CommonViewHandler loginHandler = new CommonViewHandler(
                    GrfwLoginActivity.this);
            loginHandler.setProcessor(GrfwLoginActivity.this);
            HandlerThread thread = new HandlerThread(GrfwLoginActivity.this, loginHandler,
                    HandlerThread.ACTION_TYPE_SERVER, 40);
            thread.setAutoFailAction(false);
            thread.setFuncID(Constants.FUNCID_GRFWZABRLOGIN_STRING);
            thread.setParams("grsbh;dltxid;servId");
            thread.setValues(grsbh+";"+dltxid+";"
                    +Constants.FUNCID_GRFWZABRLOGIN_STRING);
            thread.start();
        } catch (JSONException e) {
            ToastCustom.showCustomToast(grfwLoginActivity, "扫描获取数据失败!");
            Log.d("XMDSPMPMOBILE", "GrfwZarbLogin exec run function get scanResult:" + scanResult);
        }
    }

    /**
     * 操作结果处理方法
     */
    @Override
    public ResultBean process(SSPResponse response) {
        if (response.isSuccess()) {
            // GrfwLoginInfo.save decides whether the reply holds usable login data. When it
            // returns false, the user stays here with a toast.
            if(GrfwLoginInfo.save(response)){
                // Saves the zjhm held in GrfwLoginInfo, which is the typed number or the scanned
                // one. initZjhm shows it masked on the next visit.
                ComponentUtil.saveValueToShared(GrfwLoginActivity.this,
                        "zrr","zrrAccount",
                        GrfwLoginInfo.getInstance().getZjhm());
                Intent intent=new Intent(GrfwLoginActivity.this, GrfwMenuActivity.class);
                startActivity(intent);
                finish();
            }else {
                ToastCustom.showCustomToast(GrfwLoginActivity.this, "个人信息丢失，请重新登录!");
            }
        }else {
            String code = response.getReturnCode();
            // Only these three return codes produce a message. Any other failure code shows
            // nothing.
            if ("ZRR0006".equals(code)) {
                ToastCustom.showCustomToast(GrfwLoginActivity.this, "证件号码或密码错误，请重新输入!");
            } else if ("ZRR0008".equals(code)) {
                ToastCustom.showCustomToast(GrfwLoginActivity.this, "帐号已停用!");
            } else if ("ZRR0009".equals(code)) {
                ToastCustom.showCustomToast(GrfwLoginActivity.this, "帐号已注销!");
            }
        }
        // Always returns null, because the outcome is handled here by navigation or toasts.
        return null;
    }


    /**
     * 个人防伪用于调转主界面方法
     */
	public void goMain(){
		Intent it = new Intent();  
        it.setClass(GrfwLoginActivity.this, MainActivity.class);  
        // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the
        // task, instead of stacking a new copy on top.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);
	}
	
	@Override  
    public void onClick(View v) {  
        goMain();  
    } 
	
    @Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
     // Back goes to MainActivity instead of simply closing this screen.
     if(keyCode == KeyEvent.KEYCODE_BACK ){  
    	 goMain();  
     }  
	// Returning true for Back consumes the event, so the default back handling in super does not
	// run. Other keys are passed to super.
	return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);  
      
    }

    /**
     * 登陆界面清空按钮按下调用此类
     */
    public class GrfwLoginResetListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
            // Only the two text fields are cleared; the spinner keeps its selection. Once the mask
            // is cleared, getData uses whatever is typed next.
            zjhmView.setText("");
            pwdView.setText("");
		}

	}

}
