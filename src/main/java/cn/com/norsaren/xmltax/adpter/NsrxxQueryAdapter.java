/*
 * Backs a list in which each row holds its own nested list of key/value maps, shown through an
 * inner NewListView with a SimpleAdapter built from the shared from/to mapping and item layout.
 * Rows are appended through add or addAll. These call the data-change listener's before hook at
 * once, then about 100 ms later on the calling thread's looper they change the list, refresh the
 * view and call after. A row button forwards its position to the item-click listener, and is
 * hidden when no such listener is set at bind time.
 */
package cn.com.norsaren.xmltax.adpter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SimpleAdapter;

import cn.com.norsaren.xmdsMobileTax.R;
import cn.com.norsaren.xmltax.widget.newlistview.NewListView;

import com.beardedhen.androidbootstrap.BootstrapButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NsrxxQueryAdapter extends BaseAdapter {

	private Context mcontext;
	private int mresource;
	private int mitemRes;
	private LayoutInflater minflater;
	private Object mLock = new Object();

	private String[] mfrom;
	private int[] mto;

	/**
	 * Outer list owned by the adapter; the constructor adds the caller's row references into it,
	 * so later changes to the caller's outer list do not show here, while the inner row lists
	 * themselves are shared.
	 */
	private List<List<Map<String, String>>> mitemDatas = new ArrayList<List<Map<String, String>>>();
	private OnItemClickListener onItemClickListener;
	private OnDataChangeListener onDataChangeListener;

	public NsrxxQueryAdapter(Context context, int resource,
			List<List<Map<String, String>>> itemDatas, int itemRes,
			String[] from, int[] to) {
		mcontext = context;
		mresource = resource;
		mitemRes = itemRes;
		mfrom = from;
		mto = to;
		minflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (List<Map<String, String>> tmp : itemDatas) {
			mitemDatas.add(tmp);
		}
	}

	@Override
	public int getCount() {
		return mitemDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mitemDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so this must be called from a thread
	 * that has one, normally the UI thread; the lock covers only the scheduling, and the row is
	 * actually appended when the posted runnable runs.
	 */
	public void add(final List<Map<String, String>> item) {
		synchronized (mLock) {
			if (mitemDatas != null) {
				if (onDataChangeListener != null) {
					onDataChangeListener.before();
				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mitemDatas.add(item);
						notifyDataSetChanged();
						if (onDataChangeListener != null) {
							onDataChangeListener.after();
						}
					}
				}, 100);
			}
		}
	}

	public void addAll(final List<List<Map<String, String>>> items) {
		synchronized (mLock) {
			if (mitemDatas != null) {
				if (onDataChangeListener != null) {
					onDataChangeListener.before();
				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mitemDatas.addAll(items);
						notifyDataSetChanged();
						if (onDataChangeListener != null) {
							onDataChangeListener.after();
						}
					}
				}, 100);
			}
		}
	}

	/**
	 * Takes effect at once, without the 100 ms delay and without calling either data-change hook.
	 */
	public void clear() {
		mitemDatas.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder viewHolder;
		if (convertView == null) {
			view = minflater.inflate(mresource, null);
			viewHolder = new ViewHolder();
			viewHolder.itemView = (NewListView) view
					.findViewById(R.id.listItem);
			viewHolder.itemClickView = (BootstrapButton) view
					.findViewById(R.id.itemClick);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}

		// A new SimpleAdapter is built on every bind, recycled views included, so the inner list
		// always shows the row data at this position.
		viewHolder.itemData = mitemDatas.get(position);
		viewHolder.itemAdapter = new SimpleAdapter(mcontext,
				viewHolder.itemData, mitemRes, mfrom, mto);
		viewHolder.itemView.setAdapter(viewHolder.itemAdapter);
		if (onItemClickListener != null) {
			// The listener captures the position at bind time; a recycled view gets a fresh
			// listener, replacing the previous click target.
			viewHolder.itemClickView
					.setOnClickListener(new ItemBtnClickListener(position));
		} else {
			viewHolder.itemClickView.setVisibility(View.GONE);
		}
		return view;
	}

	static class ViewHolder {
		NewListView itemView;
		BootstrapButton itemClickView;
		SimpleAdapter itemAdapter;
		List<Map<String, String>> itemData;
	}

	public interface OnItemClickListener {
		public void onItemClick(int position);
	}

	public interface OnDataChangeListener {
		public void before();

		public void after();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public void setOnDataChangeListener(
			OnDataChangeListener onDataChangeListener) {
		this.onDataChangeListener = onDataChangeListener;
	}

	/**
	 * Checks the listener again at click time, so setting it to null after binding makes the click
	 * do nothing.
	 */
	public class ItemBtnClickListener implements View.OnClickListener {

		private int position;

		public ItemBtnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (onItemClickListener != null) {
				onItemClickListener.onItemClick(position);
			}
		}

	}
}
