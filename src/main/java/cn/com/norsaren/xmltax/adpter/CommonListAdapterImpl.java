/*
 * Shows a list with one text row per string. A recycled row view is reused when one is given, and
 * an optional parallel array sets each row's text color.
 */
package cn.com.norsaren.xmltax.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 通用文本列表适配器: 每行一个文本, 可按行设置文字颜色
 */
public class CommonListAdapterImpl extends BaseAdapter {

	private LayoutInflater inflater;
	private int resource;
	private String[] data;
	private int[] color;

	public CommonListAdapterImpl(Context context, int resource) {
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
	}

	public void setData(String[] data) {
		this.data = data;
	}

	/**
	 * 每行的文字颜色 (ARGB), 与setData的数组一一对应; 未设置时使用布局的颜色
	 */
	public void setColor(int[] color) {
		this.color = color;
	}

	@Override
	public int getCount() {
		// A null array counts as an empty list, so the adapter can be attached before setData is
		// called.
		return data == null ? 0 : data.length;
	}

	@Override
	public Object getItem(int position) {
		return data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 条目布局的根视图是TextView
		TextView view = (TextView) (convertView == null ? inflater.inflate(
				resource, parent, false) : convertView);
		view.setText(data[position]);
		// When no color array is set the row keeps its current color, which for a freshly inflated
		// row is the layout's own.
		if (color != null) {
			view.setTextColor(color[position]);
		}
		return view;
	}
}
