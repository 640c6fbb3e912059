/*
 * Shows a themed dialog whose image plays a frame animation. createDialog sets the layout, and the
 * animation is started from the window focus callback.
 */
package cn.com.norsaren.xmltax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import cn.com.norsaren.xmdsMobileTax.R;

/**
 * 加载中的进度框，图片为逐帧动画(anim/loading_progressdialog)
 */
public class LoadingProgressDialog extends Dialog {

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static LoadingProgressDialog createDialog(Context context) {
		LoadingProgressDialog dialog = new LoadingProgressDialog(context, R.style.LoadingProgressDialog);
		dialog.setContentView(R.layout.dialog_loading_progressdialog);
		return dialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change, whether focus is gained or lost, and the image background
		// must be an AnimationDrawable for the cast to succeed.
		ImageView imageView = (ImageView) findViewById(R.id.loading_image_view);
		((AnimationDrawable) imageView.getBackground()).start();
	}
}
