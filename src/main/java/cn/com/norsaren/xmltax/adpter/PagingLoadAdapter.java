/*
 * A SimpleAdapter whose backing list can grow, so paged results are appended to the rows already
 * shown.
 */
package cn.com.norsaren.xmltax.adpter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分页加载适配器: 与SimpleAdapter相同, 另可追加数据 (加载更多)
 */
public class PagingLoadAdapter extends SimpleAdapter {

	private List<Map<String, ?>> items;

	public PagingLoadAdapter(Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		// The incoming rows are copied into a new list owned by this adapter, so later appends
		// never touch the caller's list.
		this(context, new ArrayList<Map<String, ?>>(data), resource, from, to);
	}

	private PagingLoadAdapter(Context context, ArrayList<Map<String, ?>> items,
			int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		this.items = items;
	}

	/**
	 * 追加数据, 之后由调用者notifyDataSetChanged
	 */
	public void addItems(List<? extends Map<String, ?>> newItems) {
		// Appends to the same list that was handed to SimpleAdapter, so the new rows appear once
		// the data change is announced.
		items.addAll(newItems);
	}
}
