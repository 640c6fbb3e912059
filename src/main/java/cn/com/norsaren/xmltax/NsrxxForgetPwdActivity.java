/*
 * Drives the forgotten-password flow. The user enters a phone number and asks for an SMS code,
 * then submits document type, document number and the code to have the password reset. One click
 * listener routes the three buttons. Asking for a code starts a 30-second countdown and sends an
 * SMS request on a HandlerThread. The SMS response fills dxid, and validateAllDatas blocks
 * submission until dxid is set, so a code must be requested first. Once the reset answers,
 * processSendPwd reads the new password field and asks the server to text the phone.
 */
package cn.com.norsaren.xmltax;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.SMSResponse;
import cn.com.norsaren.xmltax.pojo.SSPResponse;
import cn.com.norsaren.xmltax.utils.IDCardUtil;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

import java.util.List;
import java.util.Map;

public class NsrxxForgetPwdActivity extends AbstractTaxActivity {

    /**
     * Countdown length and tick, in milliseconds: 30 seconds in all, updated once per second.
     */
    private static final long millisInFuture = 30000;
    private static final long countDownInterval = 1000;
    private BootstrapEditText zjhmEdit;
    private BootstrapEditText sjhmEdit;
    private Spinner zjlxSpi;
    private BootstrapButton sendValiBtn;
    private BootstrapEditText valiEdit;
    private BootstrapButton sendBtn;
    private BootstrapButton backBtn;
    private TextView countTimer;

    private YzmCountDown nsrxxTimer;

    /**
     * Server codes for document types, in the same order as the spinner entries.
     */
    private String[] zjlxValues;
    private String sjhm;
    private String zjlx;
    private String zjhm;
    private String valiCode;
    private String rtnVali;
    private String xmm;
    /**
     * SMS record id from the code response; it stays null until that response arrives, and
     * validateAllDatas refuses to submit while it is null.
     */
    private String dxid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsrxx_forget_pwd);
        this.initHeaderLayout(this.getString(R.string.nsrxx_forget_pwd));
        zjlxSpi = (Spinner) this.findViewById(R.id.nsrxxZjlxSelect);
        zjhmEdit = (BootstrapEditText) this.findViewById(R.id.nsrxxZjhmEditText);
        sjhmEdit = (BootstrapEditText) this.findViewById(R.id.nsrxxSjhmEditText);
        valiEdit = (BootstrapEditText) this.findViewById(R.id.nsrxxYzmEditText);
        sendValiBtn = (BootstrapButton) this.findViewById(R.id.nsrxxSendYzmButton);
        sendBtn = (BootstrapButton) this.findViewById(R.id.nsrxxSendButton);
        backBtn = (BootstrapButton) this.findViewById(R.id.nsrxxBackButton);
        countTimer = (TextView) this.findViewById(R.id.nsrxxCountTimer);
        zjlxValues = this.getResources().getStringArray(R.array.nsrxx_register_zjlx_values);
        this.initButton();
    }

    public void initButton() {
        NsrxxForgetPwdListener nsrxxForgetListener = new NsrxxForgetPwdListener();
        sendValiBtn.setOnClickListener(nsrxxForgetListener);
        sendBtn.setOnClickListener(nsrxxForgetListener);
        backBtn.setOnClickListener(nsrxxForgetListener);
    }

    /**
     * Re-reads the phone field into sjhm on each call, so the number sent is always the one typed
     * now; only an empty field or a length other than 11 is rejected.
     */
    public boolean validateSjhm() {
        boolean valid = false;
        this.sjhm = sjhmEdit.getText().toString();
        if(sjhm == null || "".equals(sjhm)) {
            ToastCustom.showCustomToast(this, "请输入手机号码!");
            sjhmEdit.requestFocus();
        } else {
            if(sjhm.length() != 11) {
                ToastCustom.showCustomToast(this, "请输入正确的手机号码!");
                sjhmEdit.requestFocus();
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Checks run in order and stop at the first failure, each with a toast and focus on its field:
     * code typed, code response received, document number typed, then the identity-card rules.
     */
    public boolean validateAllDatas() {
        boolean valid = false;
        this.getDatas();
        if(valiCode == null || "".equals(valiCode)) {
            ToastCustom.showCustomToast(this, "请输入验证码!");
            valiEdit.requestFocus();
        } else {
            if(dxid == null) {
                ToastCustom.showCustomToast(this, "输入验证码不正确!");
                valiEdit.requestFocus();
            } else {
                if(zjhm == null || "".equals(zjhm)) {
                    ToastCustom.showCustomToast(this, "请输入证件号码!");
                    zjhmEdit.requestFocus();
                } else {
                    // "10" is the identity card type, which needs a 15 or 18 digit valid number
                    if("10".equals(zjlx) && (zjhm.length() == 15 || zjhm.length() == 18)) {
                        if(!IDCardUtil.isIdentityId(zjhm)){
                            ToastCustom.showCustomToast(this, "无效身份证号！");
                            zjhmEdit.requestFocus();
                            return valid;
                        }
                    } else if("10".equals(zjlx)){

                        ToastCustom.showCustomToast(this, "身份证号码格式错误，请输入正确的身份证号码！");
                        zjhmEdit.requestFocus();
                        return valid;
                    }
                    valid = true;
                }
            }
        }
        return valid;
    }

    public void getDatas() {
        // The spinner position indexes zjlxValues, so the layout's entries and the values array
        // must keep the same order and length.
        this.zjlx = zjlxValues[zjlxSpi.getSelectedItemPosition()];
        this.zjhm = zjhmEdit.getText().toString();
        this.valiCode = valiEdit.getText().toString();
    }

    public void startSendYzm() {
        CommonViewHandler nsrxxWjmmHandler = new CommonViewHandler(this);
        HandlerThread thread = new HandlerThread(this, nsrxxWjmmHandler, HandlerThread.ACTION_TYPE_SERVER_SMS, 32);
        thread.setFuncID("dxssp_nsrxx");
        // Names pair with setValues by position, split on semicolons: dxlb=nsrxx_wjmm, dhhm=phone,
        // four empty fields, suspend=0; both strings must keep seven parts.
        thread.setParams("dxlb;dhhm;dxnr;fssj;xyxh;xmm;suspend");
        thread.setValues("nsrxx_wjmm;" + sjhm + ";;;;;0");
        thread.start();
    }

    /**
     * Takes the expected code and the SMS id from the first row of the response; an empty row list
     * would throw.
     */
    public void process(SMSResponse response) {
        this.rtnVali = response.getDatas().get(0).get("yzm");
        this.dxid = response.getDatas().get(0).get("dxid");
    }

    public void startSetXmm() {
        CommonViewHandler nsrxxSetPwdHandler = new CommonViewHandler(this);
        HandlerThread thread = new HandlerThread(this, nsrxxSetPwdHandler, HandlerThread.ACTION_TYPE_SERVER, 39);
        thread.setFuncID("nsrxxmmcz");
        thread.setParams("sjhm;zjlx;zjhm;dxid;jym");
        // Sends phone, document type, document number, SMS id and the typed code, in that order,
        // as the reset request.
        thread.setValues(sjhm + ";" + zjlx + ";" + zjhm + ";" + dxid + ";" + valiCode);
        thread.start();
    }

    /**
     * Reads XMM from the first row of the first content block, then sends a second SMS request of
     * kind nsrxx_setxmm to the same phone, built the same way as startSendYzm.
     */
    public void processSendPwd(SSPResponse response) {
        List<Map<String, String>> datas = response.getContent().get(0).getDatas();
        xmm = datas.get(0).get("XMM");
        CommonViewHandler nsrxxSendPwdHandler = new CommonViewHandler(this);
        HandlerThread thread = new HandlerThread(this, nsrxxSendPwdHandler, HandlerThread.ACTION_TYPE_SERVER_SMS, 38);
        thread.setFuncID("dxssp_nsrxx");
        thread.setParams("dxlb;dhhm;dxnr;fssj;xyxh;xmm;suspend");
        thread.setValues("nsrxx_setxmm;" + sjhm + ";;;;;0");
        thread.start();
    }

    class NsrxxForgetPwdListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.nsrxxSendYzmButton:
                    if(validateSjhm()) {
                        // Each accepted click makes a fresh timer; CountDownTimer calls onTick as
                        // soon as it starts, so the button is disabled at once and repeat clicks
                        // are blocked while it runs.
                        nsrxxTimer = new YzmCountDown(millisInFuture, countDownInterval);
                        nsrxxTimer.start();
                        valiEdit.requestFocus();
                        startSendYzm();
                    }
                    break;
                case R.id.nsrxxSendButton:
                    // validateSjhm runs first and short-circuits, so a bad phone number is
                    // reported before any other field.
                    if(validateSjhm() && validateAllDatas()) {
                        startSetXmm();
                    }
                    break;
                case R.id.nsrxxBackButton:
                    // Closes only this screen and returns to whatever started it.
                    NsrxxForgetPwdActivity.this.finish();
                    break;
            }
        }
    }

    class YzmCountDown extends CountDownTimer {

        public YzmCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Disabling on every tick keeps the button off for the whole countdown; seconds come
            // from integer division, so 29,400 ms shows 29.
            sendValiBtn.setEnabled(false);
            countTimer.setVisibility(View.VISIBLE);
            countTimer.setText("30秒后可重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Lets the user request another code and hides the countdown text.
            sendValiBtn.setEnabled(true);
            countTimer.setVisibility(View.GONE);
        }
    }
}
