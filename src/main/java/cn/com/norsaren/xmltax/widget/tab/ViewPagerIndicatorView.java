/*
 * Builds a tab strip above a ViewPager from a map of titles to views. setupLayout inflates the
 * indicator layout, adds one clickable tab for each entry and collects each view as a page, then
 * adds the pager below the strip. A tab click moves the pager to that tab's index. The pager's
 * page-selected callback calls selectTab, which recolours every tab and shows the bottom line only
 * under the selected one, so the tabs list is the state that ties the two directions together.
 */
package cn.com.norsaren.xmltax.widget.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.adpter.MainFuncPagerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 带选项卡的ViewPager: 上方每个标题一个选项卡, 下方每个View一页;
 * 点击选项卡切换页面, 滑动页面选中对应的选项卡
 */
public class ViewPagerIndicatorView extends LinearLayout {

	/**
	 * Taken from the indicator layout's tab_host, which is inflated again on each setupLayout
	 * call.
	 */
	private LinearLayout tabHost;
	private ViewPager viewPager;
	/**
	 * Tabs in map order: index i is the tab for pager page i, which both the click listeners and
	 * selectTab rely on.
	 */
	private List<View> tabs = new ArrayList<View>();

	public ViewPagerIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * 标题与页面, 按Map的遍历顺序排列
	 */
	public void setupLayout(Map<String, View> titleViewMap) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Clearing the views and the tab list first lets setupLayout run again without leaving
		// duplicate tabs or a second pager.
		removeAllViews();
		tabs.clear();
		inflater.inflate(R.layout.tab_indicator_layout, this, true);
		tabHost = (LinearLayout) findViewById(R.id.tab_host);

		List<View> pages = new ArrayList<View>();
		for (Map.Entry<String, View> entry : titleViewMap.entrySet()) {
			// Read before the tab is added, so the first tab captures 0, the second 1, and so on,
			// matching its page's index in pages.
			final int position = tabs.size();
			View tab = inflater.inflate(R.layout.tab_indicator_item, tabHost,
					false);
			((TextView) tab.findViewById(R.id.indicator_text)).setText(entry
					.getKey());
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// viewPager is only assigned after the loop, but clicks arrive later, once it
					// is set.
					viewPager.setCurrentItem(position);
				}
			});
			tabHost.addView(tab);
			tabs.add(tab);
			pages.add(entry.getValue());
		}

		viewPager = new ViewPager(getContext());
		// Height 0 with weight 1 makes the pager fill whatever height the tab strip leaves in this
		// vertical layout.
		addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				0, 1));
		viewPager.setAdapter(new MainFuncPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Highlights the first tab to match the pager's initial page 0; with an empty map the loop
		// finds nothing to mark.
		selectTab(0);
	}

	private void selectTab(int position) {
		// A position outside 0..size-1 leaves every tab in the normal colour with its line hidden.
		int selectedColor = getResources().getColor(R.color.title);
		int normalColor = getResources().getColor(R.color.frame);
		for (int i = 0; i < tabs.size(); i++) {
			View tab = tabs.get(i);
			boolean selected = i == position;
			((TextView) tab.findViewById(R.id.indicator_text))
					.setTextColor(selected ? selectedColor : normalColor);
			tab.findViewById(R.id.bottom_line).setVisibility(
					selected ? View.VISIBLE : View.INVISIBLE);
		}
	}
}
