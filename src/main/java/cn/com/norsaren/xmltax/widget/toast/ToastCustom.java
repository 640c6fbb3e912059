/*
 * Shows a short toast with a custom layout, reposting itself to the main looper when it is called
 * from any other thread, so inflating and showing always happen there.
 */
package cn.com.norsaren.xmltax.widget.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.norsaren.xmdsMobileTax.R;

/**
 * 自定义样式的提示(widget_toast_custom)
 */
public class ToastCustom {

	/**
	 * 显示提示信息；非主线程(如网页的JavaScript接口)调用时转到主线程显示
	 */
	public static void showCustomToast(final Context context, final String message) {
		// A thread with no looper also fails this test, because myLooper() is null there, so it
		// takes the repost path too.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					showCustomToast(context, message);
				}
			});
			return;
		}
		View layout = LayoutInflater.from(context).inflate(R.layout.widget_toast_custom, null);
		TextView text = (TextView) layout.findViewById(R.id.tvForToast);
		text.setText(message);
		// The toast is built on the application context, while the layout was inflated from the
		// context passed in.
		Toast toast = new Toast(context.getApplicationContext());
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}
}
