/*
 * Backs a drop-down with two parallel arrays: rows show names, while getItem returns the value at
 * the same index, so choosing row 2 yields values[2].
 */
package cn.com.norsaren.xmltax.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 下拉框适配器: 显示名称, 每项对应一个取值; 数组为null时没有条目
 */
public class DownListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private int resource;
	private String[] names;
	private String[] values;

	public DownListAdapter(Context context, int resource, String[] names,
			String[] values) {
		this.inflater = LayoutInflater.from(context);
		this.resource = resource;
		this.names = names;
		this.values = values;
	}

	@Override
	public int getCount() {
		// The row count follows names alone, so values must be at least as long for getItem to
		// work on every row.
		return names == null ? 0 : names.length;
	}

	@Override
	public Object getItem(int position) {
		return values[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 条目布局的根视图是TextView (如simple_spinner_dropdown_item)
		TextView view = (TextView) (convertView == null ? inflater.inflate(
				resource, parent, false) : convertView);
		// A recycled view is reused as it is, and only its text is replaced.
		view.setText(names[position]);
		return view;
	}
}
