/*
 * Drives a registration screen where the user picks a zjlx from a spinner, types zjhm, a password
 * twice and an sjhm, asks for a verification code, then submits. One click listener handles both
 * buttons. The send button checks sjhm, starts a 30-second countdown that keeps itself disabled,
 * and starts an SMS request thread. The register button validates every field and starts the
 * register request. dxid must be set before submitting, and it is filled only by onActivityResult
 * when a successful result with request code YZM arrives.
 */
package cn.com.norsaren.xmltax;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.thread.HandlerThread;
import cn.com.norsaren.xmltax.handler.CommonViewHandler;
import cn.com.norsaren.xmltax.pojo.SMSResponse;
import cn.com.norsaren.xmltax.utils.IDCardUtil;
import cn.com.norsaren.xmltax.utils.MD5;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;

public class NsrxxRegisterActivity extends AbstractTaxActivity {

    /**
     * Extra key under which onActivityResult expects the SMSResponse to be stored.
     */
    public static final String RESULT_YZM = "yzm";
    /**
     * Request code that onActivityResult checks before reading dxid and the code from the returned
     * SMSResponse.
     */
    public static final int YZM = 0x01;

    private BootstrapButton registerButton;
    private BootstrapButton sendYzmButton;
    private TextView countTimer;
    private Spinner zjlxSpi;
    private String[] zjlxValues;

    private BootstrapEditText zjhmEdit;
    private BootstrapEditText pwdEdit;
    private BootstrapEditText pwd2Edit;
    private BootstrapEditText sjhmEdit;
    private BootstrapEditText sjyzmEdit;

    /**
     * Stays null until an onActivityResult for YZM succeeds; validateAllDatas refuses to submit
     * while it is null.
     */
    private String dxid;
    private String zjlx;
    private String zjhm;
    private String pwd;
    private String pwd2;
    private String rtnSjyzm;
    private String sjhm;
    private String sjyzm;

    //倒数间隔的时间长度
    private static final long countDownInterval = 1000;
    //需要倒数的总时间
    private static final long millisInFuture = 30 * 1000;
    /**
     * A new timer is created on each accepted send click.
     */
    private YzmCountDown nsrxxTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nsrxx_register);

        initHeaderLayout(getResources().getString(R.string.nsrxx_menu_xyzc));

        zjlxSpi = (Spinner) findViewById(R.id.nsrxxZjlxSelect);
        zjhmEdit = (BootstrapEditText) findViewById(R.id.nsrxxZjhmEditText);
        pwdEdit = (BootstrapEditText) findViewById(R.id.nsrxxPwdEditText);
        pwd2Edit = (BootstrapEditText) findViewById(R.id.nsrxxSurePwdEditText);
        sjhmEdit = (BootstrapEditText) findViewById(R.id.nsrxxSjhmEditText);
        sjyzmEdit = (BootstrapEditText) findViewById(R.id.nsrxxYzmEditText);
        sendYzmButton = (BootstrapButton) findViewById(R.id.nsrxxSendYzmButton);
        registerButton = (BootstrapButton) findViewById(R.id.nsrxxRegisterButton);
        countTimer = (TextView) findViewById(R.id.nsrxxCountTimer);
        zjlxValues = getResources().getStringArray(R.array.nsrxx_register_zjlx_values);

        initButton();
    }

    /**
     * A single listener instance serves both buttons and tells them apart by view id in onClick.
     */
    public void initButton() {
        NsrxxRegisterListener nsrxxRegisterListener = new NsrxxRegisterListener();
        sendYzmButton.setOnClickListener(nsrxxRegisterListener);
        registerButton.setOnClickListener(nsrxxRegisterListener);
    }

    class NsrxxRegisterListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.nsrxxSendYzmButton:
                    if (validateForSjhm()) {
                        // The timer starts before the request is sent, so the button is disabled
                        // straight away. onTick keeps it disabled and onFinish re-enables it after
                        // 30000 ms.
                        nsrxxTimer = new YzmCountDown(millisInFuture, countDownInterval);
                        nsrxxTimer.start();// 开始计时
                        sjyzmEdit.requestFocus();
                        sendSjYzmThread();
                    }
                    break;

                case R.id.nsrxxRegisterButton:
                    // Order matters here. validateAllDatas fills zjlx, zjhm, pwd, pwd2 and sjyzm
                    // first, and sjhm is read only if that passes, so every value sent comes from
                    // the fields as they are on this click.
                    if (validateAllDatas() && validateForSjhm()) {
                        nsrxxRegisterThread();
                    }
                    break;

            }
        }
    }

    // 验证手机号码
    public boolean validateForSjhm() {
        // Reads sjhmEdit into sjhm and accepts it only when it is non-empty and exactly 11
        // characters long. On failure a toast explains why and focus moves to that field; only the
        // length is checked.
        boolean result = false;

        sjhm = sjhmEdit.getText().toString();
        if (sjhm == null || "".equals(sjhm)) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "请输入手机号码!");
            sjhmEdit.requestFocus();
            return result;
        }

        if (sjhm.length() != 11) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "请输入正确的手机号码!");
            sjhmEdit.requestFocus();
            return result;
        }

        return true;
    }

    // 验证全部数据
    public boolean validateAllDatas() {
        // Checks fields in a fixed order and stops at the first failure, showing a toast and
        // focusing the matching field. The checks are: zjhm non-empty; for zjlx "10", a length of
        // 15 or 18 plus IDCardUtil.isIdentityId; both passwords non-empty and equal; sjyzm
        // non-empty; and dxid already set.
        boolean result = false;
        getDatas();

        if (zjhm == null || "".equals(zjhm)) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "请输入证件号码!");
            zjhmEdit.requestFocus();
            return result;
        }

        if ("10".equals(zjlx)) {
            if (zjhm.length() != 15 && zjhm.length() != 18) {
                ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "身份证号码格式错误，请输入正确的身份证号码！");
                zjhmEdit.requestFocus();
                return result;
            }

            if (!IDCardUtil.isIdentityId(zjhm)) {
                ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "无效身份证号！");
                zjhmEdit.requestFocus();
                return result;
            }
        }

        if (pwd == null || "".equals(pwd)) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "请输入密码!");
            pwdEdit.requestFocus();
            return result;
        }

        if (pwd2 == null || "".equals(pwd2)) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "请再次输入密码!");
            pwd2Edit.requestFocus();
            return result;
        }

        // On a mismatch, focus goes to the first password field, not the second.
        if (!pwd.equals(pwd2)) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "两次输入的密码不一致!");
            pwdEdit.requestFocus();
            return result;
        }

        if (sjyzm == null || "".equals(sjyzm)) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "请输入验证码!");
            sjyzmEdit.requestFocus();
            return result;
        }

        // A typed code alone is not enough, because dxid is sent together with sjyzm and only
        // arrives with the SMS result. Without it the submit is rejected with the wrong-code
        // toast.
        if (dxid == null) {
            ToastCustom.showCustomToast(NsrxxRegisterActivity.this, "输入验证码不正确!");
            sjyzmEdit.requestFocus();

            return result;
        }

        return true;
    }

    // 存放数据
    public void getDatas() {
        // The spinner position indexes nsrxx_register_zjlx_values, so that array must list its
        // values in the same order as the spinner entries.
        zjlx = zjlxValues[zjlxSpi.getSelectedItemPosition()];
        zjhm = zjhmEdit.getText().toString();
        pwd = pwdEdit.getText().toString();
        pwd2 = pwd2Edit.getText().toString();
        sjyzm = sjyzmEdit.getText().toString();
    }

    // 发送验证码线程
    public void sendSjYzmThread() {
        CommonViewHandler nsrxxRegisterHandler = new CommonViewHandler(this);

        // Request code 32 tags this request. Params and values are two semicolon-joined strings
        // whose items pair up by position.
        HandlerThread thread = new HandlerThread(this, nsrxxRegisterHandler, HandlerThread.ACTION_TYPE_SERVER_SMS, 32);
        thread.setFuncID("dxssp_nsrxx");
        thread.setParams("dxlb;" + "dhhm;" + "dxnr;" + "fssj;" + "xyxh;" + "xmm;" + "suspend");
        // Seven values for seven names: dxlb gets nsrxx_xyzc, dhhm gets sjhm, the next four are
        // empty and suspend gets 0.
        thread.setValues("nsrxx_xyzc;" + this.sjhm + ";" + ";" + ";" + ";" + ";" + "0");
        thread.start();
    }

    // 注册线程
    public void nsrxxRegisterThread() {
        // pwd is overwritten with its MD5 string, so only the hash goes out as dlmm. Repeated
        // clicks do not hash twice, because validateAllDatas reloads pwd from the field before
        // this runs.
        MD5 md5 = new MD5(pwd);
        pwd = md5.getMD5ofStr();
        CommonViewHandler nsrxxRegisterHandler = new CommonViewHandler(this);

        // Request code 33. The six values follow the order dxid, jym (filled with sjyzm), sjhm,
        // zjlx, zjhm, dlmm.
        HandlerThread thread = new HandlerThread(this, nsrxxRegisterHandler, HandlerThread.ACTION_TYPE_SERVER, 33);
        thread.setFuncID("nsrxxxyzc");

        thread.setParams("dxid;" + "jym;" + "sjhm;" + "zjlx;" + "zjhm;" + "dlmm");
        thread.setValues(dxid + ";" + sjyzm + ";" + sjhm + ";" + zjlx + ";" + zjhm + ";" + pwd);
        thread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for YZM is read, and the first data row of the SMSResponse
        // supplies both the code and dxid.
        if (resultCode == RESULT_OK && requestCode == YZM) {
            SMSResponse smsRes = (SMSResponse) data.getExtras().getSerializable(RESULT_YZM);

            rtnSjyzm = smsRes.getDatas().get(0).get("yzm");
            dxid = smsRes.getDatas().get(0).get("dxid");
        }
    }

    //倒数计时
    class YzmCountDown extends CountDownTimer {

        /**
         * The activity passes 30000 ms in total and a 1000 ms tick.
         */
        public YzmCountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            sendYzmButton.setEnabled(true);
            countTimer.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            sendYzmButton.setEnabled(false);
            countTimer.setVisibility(View.VISIBLE);
            // Shows whole seconds remaining, truncated, so 29400 ms displays as 29.
            countTimer.setText("30秒后可重新发送(" + millisUntilFinished / 1000 + ")");
        }
    }
}
