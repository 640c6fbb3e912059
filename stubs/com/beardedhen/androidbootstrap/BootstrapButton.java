// 替身: Android-Bootstrap 1.x 的 BootstrapButton. 该库 1.x 没有可用的发布版本, 应用只用到普通
// Button 的方法 (setText/setOnClickListener/setVisibility ...), 故以 Button 子类代替, 不读 bb_* 属性.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BootstrapButton extends Button {

	public BootstrapButton(Context context) {
		super(context);
	}

	public BootstrapButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
