/*
 * Launcher that opens NsrxxQueryActivity configured by row 1 of Constants.NSRXX_QUERY_CONFIG,
 * passed as the "params" string-array extra.
 */
package cn.com.norsaren.xmltax;

import android.content.Context;
import android.content.Intent;

import cn.com.norsaren.xmltax.utils.ComponentUtil;
import cn.com.norsaren.xmltax.utils.Constants;

/**
 * 培训课目
 */
public class NsrxxPxkjLaunch implements ComponentUtil.CustomLauncher{

	@Override
	public void launch(Context context) {
		Intent intent = new Intent(context, NsrxxQueryActivity.class);
		intent.putExtra("params", Constants.NSRXX_QUERY_CONFIG[1]);
		context.startActivity(intent);
	}

}
