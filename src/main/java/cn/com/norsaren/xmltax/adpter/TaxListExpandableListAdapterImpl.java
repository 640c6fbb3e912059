/*
 * Feeds an expandable list from two parallel structures: groups holds one map per group, and
 * childs holds, at the same index, the list of child maps for that group. Group rows show the
 * group's name. Child rows show a name and an address, with the drawable resource id stored under
 * pic drawn to the left of the name. Rows are inflated from fixed layouts and reused when the list
 * passes in a recycled view.
 */
package cn.com.norsaren.xmltax.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.com.norsaren.xmdsMobileTax.R;

import java.util.List;
import java.util.Map;

/**
 * 办税地图的区局/服务厅扩展列表: 组为区局或服务厅(name), 子项为办税地点(name、addr、pic图标)
 */
public class TaxListExpandableListAdapterImpl extends BaseExpandableListAdapter {

	private LayoutInflater inflater;
	private List<Map<String, Object>> groups;
	private List<List<Map<String, Object>>> childs;

	public TaxListExpandableListAdapterImpl(Context context,
			List<Map<String, Object>> groups,
			List<List<Map<String, Object>>> childs) {
		inflater = LayoutInflater.from(context);
		this.groups = groups;
		this.childs = childs;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// childs needs an entry for every group index, or this throws.
		return childs.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childs.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first child of every group is 0), which is
		// consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(
				R.layout.widget_tax_baidumap_expandlist_main, parent, false);
		TextView title = (TextView) view.findViewById(R.id.main_tree_title_id);
		// The group map's name value must be a String, or the cast fails.
		title.setText((String) groups.get(groupPosition).get("name"));
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : inflater.inflate(
				R.layout.widget_tax_baidumap_expandlist_child, parent, false);
		Map<String, Object> child = childs.get(groupPosition).get(
				childPosition);
		TextView name = (TextView) view.findViewById(R.id.taxLocName);
		// Every child map needs a String name, a String addr and an Integer pic; a missing pic
		// unboxes from null and throws.
		name.setText((String) child.get("name"));
		// 图标画在名称左侧
		name.setCompoundDrawablesWithIntrinsicBounds(
				(Integer) child.get("pic"), 0, 0, 0);
		TextView addr = (TextView) view.findViewById(R.id.taxLocAddr);
		addr.setText((String) child.get("addr"));
		return view;
	}

	// 子项须可选中, 否则列表的OnChildClickListener收不到点击
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
