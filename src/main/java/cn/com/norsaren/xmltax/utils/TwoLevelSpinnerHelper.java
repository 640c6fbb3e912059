/*
 * Drives a pair of spinners where the parent's selection decides which list the child spinner
 * shows, using DownListAdapter for both. All data comes from setters and must be in place before
 * init(). init() fills both spinners and rebuilds the child list each time the parent selection
 * changes.
 */
package cn.com.norsaren.xmltax.utils;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import cn.com.norsaren.xmltax.adpter.DownListAdapter;

import java.util.Map;

/**
 * 二级列表选择帮助类
 */
public class TwoLevelSpinnerHelper {

	private Spinner parent;
	private Spinner son;

	private String[] parentNames = null;
	private String[] parentValues = null;
	/**
	 * Indexed by parent position to get the prefix looked up in sonDatas, so it needs an entry for
	 * every parent item.
	 */
	private String[] parentSonKeys = null;
	/**
	 * Child lists are keyed as prefix + "_names" and prefix + "_values"; e.g. prefix "a" needs
	 * "a_names" and "a_values".
	 */
	private Map<String, String[]> sonDatas = null;

	private SpinnerAdapter pAdapter;
	private SpinnerAdapter sAdapter;

	public TwoLevelSpinnerHelper(Spinner parent, Spinner son) {
		this.parent = parent;
		this.son = son;
	}

	/**
	 * Shows the child list of the first parent item at once, so parentSonKeys needs at least one
	 * entry.
	 */
	public void init() {
		setParentData();
		setSonData(0);
		// 父列表改变监听
		parent.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view,
					int position, long id) {
				// A new child adapter replaces the old one on each parent selection, so the child
				// selection starts over.
				setSonData(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	private void setParentData() {
		pAdapter = new DownListAdapter(parent.getContext(),
				android.R.layout.simple_spinner_dropdown_item, parentNames,
				parentValues);
		parent.setAdapter(pAdapter);
	}

	/**
	 * Selecting parent position 1 with keys {"a","b"} shows "b_names" with values from "b_values".
	 */
	private void setSonData(int parentPosition) {
		String[] sonNames = sonDatas.get(parentSonKeys[parentPosition]
				+ "_names");
		String[] sonValues = sonDatas.get(parentSonKeys[parentPosition]
				+ "_values");
		sAdapter = new DownListAdapter(son.getContext(),
				android.R.layout.simple_spinner_dropdown_item, sonNames,
				sonValues);
		son.setAdapter(sAdapter);
	}

	public String getParentValue() {
		int position = parent.getSelectedItemPosition();
		return parentValues[position];
	}

	public String getSonValue() {
		// Uses the same key lookup as setSonData, so it requires both a selected parent and a
		// selected child.
		int parentPosition = parent.getSelectedItemPosition();
		String key = parentSonKeys[parentPosition];
		int sonPosition = son.getSelectedItemPosition();
		String[] sValues = sonDatas.get(key + "_values");
		return sValues[sonPosition];
	}

	public String[] getParentNames() {
		return parentNames;
	}

	public void setParentNames(String[] parentNames) {
		this.parentNames = parentNames;
	}

	public String[] getParentValues() {
		return parentValues;
	}

	public void setParentValues(String[] parentValues) {
		this.parentValues = parentValues;
	}

	public String[] getParentSonKeys() {
		return parentSonKeys;
	}

	public void setParentSonKeys(String[] parentSonKeys) {
		this.parentSonKeys = parentSonKeys;
	}

	public Map<String, String[]> getSonDatas() {
		return sonDatas;
	}

	public void setSonDatas(Map<String, String[]> sonDatas) {
		this.sonDatas = sonDatas;
	}
}
