/*
 * Menu launcher for the login screen. If NsrxxLoginInfo already reports access it only shows a
 * toast; otherwise it starts NsrxxLoginActivity for a result with LOGIN_CODE.
 */
package cn.com.norsaren.xmltax;

import android.content.Context;
import android.content.Intent;

import cn.com.norsaren.xmltax.pojo.NsrxxLoginInfo;
import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.widget.toast.ToastCustom;

public class NsrxxLoginLaunch implements ComponentUtil.CustomLauncher {

    private String hasLogin;
    private NsrxxMenuActivity nsrxxMenu;

    @Override
    public void launch(Context context) {
        // The context must be an NsrxxMenuActivity: the cast fails for any other caller, and the
        // login result goes back to that menu.
        this.nsrxxMenu = (NsrxxMenuActivity) context;
        this.goToActivity();
    }

    public void goToActivity() {
        if (NsrxxLoginInfo.getInstance().isAccess()) {
            ToastCustom.showCustomToast(nsrxxMenu, "已经登录，无需再次登录");
        } else {
            Intent nsrxxLoginIntent = new Intent(nsrxxMenu,NsrxxLoginActivity.class);
            nsrxxMenu.startActivityForResult(nsrxxLoginIntent, NsrxxMenuActivity.LOGIN_CODE);
        }
    }
}
