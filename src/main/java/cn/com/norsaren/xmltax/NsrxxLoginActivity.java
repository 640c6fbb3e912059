/*
 * Logs a taxpayer in with document type, document number and password, and remembers the last
 * successful account number. initZjhm fills the number field with a masked form of the saved
 * account. getData swaps the mask back for the real number before validate checks that both fields
 * are filled. nsrxxLoginThread hashes the password with MD5 and posts the request on a
 * HandlerThread whose handler has this activity as its result processor. On success, process saves
 * the login, stores the account, returns NSRXX_LOGIN_OK and closes the screen.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.result.ResultBean;
import cn.com.norsaren.xmltax.result.ResultProcessor;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;
import cn.com.norsaren.xmltax.utils.MD5;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.beardedhen.androidbootstrap.FontAwesomeText;

public class NsrxxLoginActivity extends AbstractTaxActivity implements ResultProcessor {

    private BootstrapEditText zjhmEdit;
    private BootstrapEditText pwdEdit;
    private BootstrapButton loginButton;
    private FontAwesomeText jbxxBtn;
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private BootstrapButton resetBtnView;
    private TextView forgetBtn;
    private CommonViewHandler nsrxxLoginHandler;
    private NsrxxLoginActivity nsrxxLoginActivity = this;

    /**
     * Display names and server codes are parallel arrays: spinner position i selects zjlxdm[i], so
     * both must keep the same order.
     */
    private String[] zjlx = {"身份证", "护照", "港澳台通行证"};
    private String[] zjlxdm = {"10", "20", "40"};
    /**
     * The default "10" matches the first spinner entry.
     */
    private String selectedZjlx = "10";
    private String zjhm = "";
    private String pwd = "";
    private int page = 1;

    /**
     * The real saved account number; localZjhmTmp holds the masked form shown in the field.
     */
    private String localZjhm = "";
    private String localZjhmTmp = "";

    /**
     * Result code handed to the caller after a successful login.
     */
    public static final int NSRXX_LOGIN_OK = 1;
    private String xyxh;
    private String dltxid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_nsrxx_login);

        this.initHeaderLayout(this.getResources().getString(R.string.nsrxx_menu_xydl));

        this.zjhmEdit = (BootstrapEditText) this.findViewById(R.id.nsrxxZjhmEditText);
        this.pwdEdit = (BootstrapEditText) this.findViewById(R.id.nsrxxPwdEditText);
        this.spinner = (Spinner) this.findViewById(R.id.nsrxxZjlxSelect);
        this.resetBtnView = (BootstrapButton)this.findViewById(R.id.nsrxxResetButton);
        this.forgetBtn = (TextView)this.findViewById(R.id.nsrxxForgetPwd);

        this.initZjhm();
        this.initSpinner();
        this.initButton();

        // Focusing the password field means the focus listener does not clear the masked account
        // at start.
        this.pwdEdit.requestFocus();
    }

    // Shows the saved account masked; clears it when the field is focused unchanged
    private void initZjhm() {
        String zjhm = ComponentUtil.getValueFromShared(this, "nsrxx", "nsrxxAccount", null);
        if(zjhm != null) {
            localZjhm = zjhm;
            // Keeps the first four and last three characters, so ABCD12345XYZ shows as
            // ABCD*****XYZ; the saved value needs at least four characters for these substrings.
            localZjhmTmp = zjhm.substring(0, 4) + "*****" + zjhm.substring(zjhm.length() - 3);
            zjhmEdit.setText(localZjhmTmp);
            zjhmEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Clears only while the text is still the mask, so a number the user typed is
                    // kept.
                    if(hasFocus && zjhmEdit.getText().toString().equals(localZjhmTmp)) {
                        zjhmEdit.setText("");
                    }
                }
            });
        }
    }

    public void initButton() {
        NsrxxButtonOnClickListener nsrxxListener = new NsrxxButtonOnClickListener();
        this.loginButton = (BootstrapButton) this.findViewById(R.id.nsrxxLoginButton);
        loginButton.setOnClickListener(nsrxxListener);
        forgetBtn.setOnClickListener(nsrxxListener);
        resetBtnView.setOnClickListener(new NsrxxLoginResetListener());
    }

    public void initSpinner() {
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, zjlx);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public void getData() {
        selectedZjlx = zjlxdm[spinner.getSelectedItemPosition()];
        zjhm = zjhmEdit.getText().toString();
        // An unchanged mask stands for the saved account; any edited text is sent as typed.
        if(zjhm.equals(localZjhmTmp)){
            zjhm = localZjhm;
        }
        pwd = pwdEdit.getText().toString();
    }

    public boolean validate() {
        boolean valid = false;
        getData();
        // The account is checked before the password, and the first empty one gets a toast and
        // focus.
        if(zjhm == null || "".equals(zjhm)) {
            ToastCustom.showCustomToast(this, "请输入证件号码!");
            zjhmEdit.requestFocus();
        } else {
            if(pwd == null || "".equals(pwd)) {
                ToastCustom.showCustomToast(this, "请输入密码!");
                pwdEdit.requestFocus();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    public void nsrxxLoginThread() {
        // Stores the real number before the call, so process can save it as the remembered
        // account.
        NsrxxLoginInfo.getInstance().setZjhm(zjhm);
        MD5 md5 = new MD5(pwd);
        // Replaces pwd with its hash; getData re-reads the plain text on the next attempt, so the
        // hash is never hashed again.
        pwd = md5.getMD5ofStr();
        nsrxxLoginHandler = new CommonViewHandler(this);
        nsrxxLoginHandler.setProcessor(this);
        HandlerThread thread = new HandlerThread(this, nsrxxLoginHandler, HandlerThread.ACTION_TYPE_SERVER, 17);
        thread.setFuncID(Constants.FUNCID_NSRXXLOGIN_STRING);
        thread.setParams("grzjlx;grzjhm;GRPASSWORD;YHDLLX");
        // Values pair with the parameter names by position; YHDLLX is always "01".
        thread.setValues(selectedZjlx + ";" + zjhm + ";" + pwd + ";" + "01");
        thread.start();
    }

    @Override
    public ResultBean process(SSPResponse response) {
        // Every path returns null; a failed response leaves the screen open with its fields
        // unchanged.
        if(!response.isSuccess()) {
            return null;
        }
        if(NsrxxLoginInfo.save(response)) {
            setResult(NSRXX_LOGIN_OK);
            // Saves the account so initZjhm can mask it on the next visit.
            ComponentUtil.saveValueToShared(nsrxxLoginActivity, "nsrxx", "nsrxxAccount", NsrxxLoginInfo.getInstance().getZjhm());
            finish();
        }
        return null;
    }


    public void forgetPwd() {
        // Opens the password-reset screen by its class name.
        ComponentUtil.start(this, "native", new String[]{NsrxxForgetPwdActivity.class.getName()});
    }

    class NsrxxButtonOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.nsrxxLoginButton:
                    if(validate()) {
                        nsrxxLoginThread();
                    }
                    break;
                case R.id.nsrxxForgetPwd:
                    forgetPwd();
                    break;
            }
        }
    }

    private class NsrxxLoginResetListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            // Cleared text no longer equals the mask, so getData will not substitute the saved
            // account.
            zjhmEdit.setText("");
            pwdEdit.setText("");
            zjhmEdit.requestFocus();
        }
    }
}
