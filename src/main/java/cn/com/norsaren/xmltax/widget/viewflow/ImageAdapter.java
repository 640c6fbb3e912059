/*
 * Supplies one image page for each element of either a Bitmap array or a drawable-resource id
 * array, whichever setter ran last. Each setter clears the other source, so only one is ever
 * active. getView reuses convertView when one is given and binds the image at that position from
 * the active source.
 */
package cn.com.norsaren.xmltax.widget.viewflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.norsaren.xmdsMobileTax.R;

/**
 * 图片轮播适配器: 每页一张图片, 图片来自Bitmap数组或drawable资源id数组
 */
public class ImageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Bitmap[] bitmaps;
	private int[] drawableIds;

	public ImageAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setDrawable(Bitmap[] bitmaps) {
		this.bitmaps = bitmaps;
		// Clearing the other source keeps getCount, getItem and getView reading from the same
		// array.
		this.drawableIds = null;
	}

	public void setDrawable(int[] drawableIds) {
		this.drawableIds = drawableIds;
		this.bitmaps = null;
	}

	@Override
	public int getCount() {
		if (bitmaps != null) {
			return bitmaps.length;
		}
		// With neither source set, the adapter is empty.
		return drawableIds == null ? 0 : drawableIds.length;
	}

	@Override
	public Object getItem(int position) {
		// A resource id comes back boxed as an Integer.
		return bitmaps != null ? bitmaps[position] : drawableIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view already has the item layout, so only its image is rebound.
		View view = convertView != null ? convertView : inflater.inflate(
				R.layout.widget_viewflow_image_item, parent, false);
		ImageView imgView = (ImageView) view.findViewById(R.id.imgView);
		if (bitmaps != null) {
			imgView.setImageBitmap(bitmaps[position]);
		} else {
			imgView.setImageResource(drawableIds[position]);
		}
		return view;
	}
}
