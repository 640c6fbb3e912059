/*
 * Base for result fragments that share a title bar. Subclasses must assign root before calling
 * initHeaderLayout, because the bar is looked up inside root.
 */
package cn.com.norsaren.xmltax.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.listener.TaxIncludeButtonListener;

/**
 * 查询结果页面的基类: 子类在onCreateView中给root、context、bundle赋值, 再设置标题栏
 */
public abstract class AbstractTaxFragment extends Fragment implements
		TaxIncludeButtonListener {

	protected View root;
	protected Context context;
	protected Bundle bundle;

	/**
	 * root中的标题栏: 设置标题; 返回按钮回到上一页面, 没有上一页面时关闭activity
	 */
	@Override
	public void initHeaderLayout(String title) {
		View headerLayout = root.findViewById(R.id.headTitle);
		View headBackButton = headerLayout.findViewById(R.id.headBackButton);
		TextView textView = (TextView) headerLayout
				.findViewById(R.id.headTitleName);
		textView.setText(title);
		headBackButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Popping returns to the previous fragment in the same activity; with an empty
				// back stack this is the first page, so the whole activity is finished.
				FragmentManager fragmentManager = getFragmentManager();
				if (fragmentManager.getBackStackEntryCount() > 0) {
					fragmentManager.popBackStack();
				} else {
					getActivity().finish();
				}
			}
		});
	}
}
