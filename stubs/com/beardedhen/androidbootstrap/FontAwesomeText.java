// 替身: Android-Bootstrap 1.x 的 FontAwesomeText. 该库 1.x 没有可用的发布版本, 应用只点击它
// (setOnClickListener), 故以 TextView 子类代替, 不读 fa_icon 属性, 也不带图标字体.
package com.beardedhen.androidbootstrap;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FontAwesomeText extends TextView {

	public FontAwesomeText(Context context) {
		super(context);
	}

	public FontAwesomeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
