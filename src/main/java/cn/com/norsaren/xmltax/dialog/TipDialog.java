/*
 * Builds a themed prompt with a title, a message and up to two buttons. Builder collects text and
 * listeners, and its int overloads resolve string resources through the given context. create
 * inflates the layout, fills it and wires each button through initButton. The returned dialog is
 * not shown until the caller shows it.
 */
package cn.com.norsaren.xmltax.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;

/**
 * 提示框(dialog_tip_dialog)：标题、内容及确定、取消按钮，由Builder创建
 */
public class TipDialog extends Dialog {

	public TipDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener;
		private DialogInterface.OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(int title) {
			// The resource-id overloads resolve the string immediately, so the context must be
			// usable while the builder is being filled in.
			return setTitle(context.getString(title));
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(int message) {
			return setMessage(context.getString(message));
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(int text, DialogInterface.OnClickListener listener) {
			return setPositiveButton(context.getString(text), listener);
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int text, DialogInterface.OnClickListener listener) {
			return setNegativeButton(context.getString(text), listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = text;
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * 没有设置的按钮不显示；按钮没有监听器时点击关闭提示框
		 */
		public TipDialog create() {
			TipDialog dialog = new TipDialog(context, R.style.tipDialog);
			// Inflated without a parent because setContentView makes the dialog window its
			// container.
			View layout = LayoutInflater.from(context).inflate(R.layout.dialog_tip_dialog, null);
			dialog.setContentView(layout);
			((TextView) layout.findViewById(R.id.tipTitle)).setText(title);
			((TextView) layout.findViewById(R.id.tipMessage)).setText(message);
			// Listeners receive this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, the same which
			// values a standard dialog reports.
			initButton(dialog, (Button) layout.findViewById(R.id.tipPositiveButton), positiveButtonText,
					positiveButtonClickListener, DialogInterface.BUTTON_POSITIVE);
			initButton(dialog, (Button) layout.findViewById(R.id.tipNegativeButton), negativeButtonText,
					negativeButtonClickListener, DialogInterface.BUTTON_NEGATIVE);
			return dialog;
		}

		private void initButton(final TipDialog dialog, Button button, String text,
				final DialogInterface.OnClickListener listener, final int which) {
			// A null text is the only signal for hiding a button; an empty string still shows an
			// empty button.
			if (text == null) {
				button.setVisibility(View.GONE);
				return;
			}
			button.setText(text);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A listener takes over the click entirely and has to dismiss the dialog
					// itself if it should close; without a listener the click just dismisses it.
					if (listener != null) {
						listener.onClick(dialog, which);
					} else {
						dialog.dismiss();
					}
				}
			});
		}
	}
}
