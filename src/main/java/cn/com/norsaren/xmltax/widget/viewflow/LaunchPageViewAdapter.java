/*
 * Supplies the fixed list of guide images as pages. Only the last page shows the enter button,
 * which starts MainActivity and finishes the hosting activity, so the guide is left off the back
 * stack.
 */
package cn.com.norsaren.xmltax.widget.viewflow;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.MainActivity;

/**
 * 首次启动的引导页适配器: 每页一张图片, 最后一页的按钮进入主页面并关闭引导页
 */
public class LaunchPageViewAdapter extends BaseAdapter {

	/**
	 * The array order is the page order, and the button appears on whichever entry comes last.
	 */
	private static final int[] LAUNCH_IMGS = { R.drawable.img_lanuch_1,
			R.drawable.img_lanuch_2, R.drawable.img_lanuch_3,
			R.drawable.img_lanuch_4, R.drawable.img_lanuch_5 };

	private Activity activity;
	private LayoutInflater inflater;

	public LaunchPageViewAdapter(Activity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return LAUNCH_IMGS.length;
	}

	@Override
	public Object getItem(int position) {
		return LAUNCH_IMGS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(
				R.layout.widget_viewflow_launchpage_item, parent, false);
		ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
		imgView.setImageResource(LAUNCH_IMGS[position]);
		View lanchGo = view.findViewById(R.id.lanchGo);
		// Both branches set the visibility because a recycled view may come from the last page,
		// where the button is visible.
		if (position == LAUNCH_IMGS.length - 1) {
			lanchGo.setVisibility(View.VISIBLE);
			lanchGo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Uses the activity given to the constructor, so the adapter must be built
					// with the activity that hosts the flow.
					activity.startActivity(new Intent(activity,
							MainActivity.class));
					activity.finish();
				}
			});
		} else {
			lanchGo.setVisibility(View.GONE);
		}
		return view;
	}
}
