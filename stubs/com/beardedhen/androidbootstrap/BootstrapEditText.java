// 替身: Android-Bootstrap 1.x 的 BootstrapEditText. 该库 1.x 没有可用的发布版本, 应用只用到 EditText
// 的方法 (getText/setText/getHint/setInputType ...), 故以 EditText 子类代替, 不读 be_* 属性.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class BootstrapEditText extends EditText {

	public BootstrapEditText(Context context) {
		super(context);
	}

	public BootstrapEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
