/*
 * Launcher that opens NsrxxQueryActivity, passing the first NSRXX_QUERY_CONFIG entry as the
 * "params" extra.
 */
package cn.com.norsaren.xmltax;

import android.content.Context;
import android.content.Intent;

import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;

public class NsrxxKcggLaunch implements ComponentUtil.CustomLauncher {
    @Override
    public void launch(Context context) {
        Intent intent = new Intent(context, NsrxxQueryActivity.class);
        intent.putExtra("params", Constants.NSRXX_QUERY_CONFIG[0]);
        context.startActivity(intent);
    }
}
