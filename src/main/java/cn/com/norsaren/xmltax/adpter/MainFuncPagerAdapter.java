/*
 * Pages through a fixed list of ready-made views. Each page is added to the container when the
 * pager asks for it and removed when it is dropped, and the view itself serves as the page key.
 */
package cn.com.norsaren.xmltax.adpter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面适配器: 每页是列表中的一个View (首页功能区、选项卡页面)
 */
public class MainFuncPagerAdapter extends PagerAdapter {

	private List<View> pages;

	public MainFuncPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches by identity because instantiateItem returns the page view itself as the key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = pages.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
