/*
 * Backs a list or grid whose rows each show an icon and a caption taken from a CatageitemViewInfo.
 * getView inflates a row only when no recycled view is given. It keeps the looked-up child views
 * in a CatageItemViewHolder stored as the row's tag, so later bindings only set the icon and text.
 */
package com.jalvovel.health.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.health.model.CatageitemViewInfo;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class CatageItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	private ArrayList<CatageitemViewInfo> items;

	public CatageItemAdapter(Context context, ArrayList<CatageitemViewInfo> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Returns null for a null or empty list, or for a position at or past the end, so getItem and
	 * getView get null for those positions rather than an exception.
	 */
	public CatageitemViewInfo getInfo(int position) {
		CatageitemViewInfo info = null;
		if (items != null && items.size() > 0 && position < items.size()) {
			info = items.get(position);
		}
		return info;
	}

	@Override
	public int getCount() {
		int count = 0;
		// A null list counts as zero rows.
		if (items != null && items.size() > 0) {
			count = items.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getInfo(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CatageItemViewHolder holder = null;
		if (convertView == null) {
			holder = new CatageItemViewHolder();
			convertView = inflater.inflate(R.layout.catageitemlayout, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.catageitme_image);
			holder.title = (TextView) convertView.findViewById(R.id.catageitem_tx);
			// The holder is saved as the tag so that a recycled row takes the else branch and
			// skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (CatageItemViewHolder) convertView.getTag();
		}

		CatageitemViewInfo info = getInfo(position);
		// If no item exists at this position, the recycled row keeps whatever icon and caption it
		// showed before.
		if (info != null) {
			// getImageindex is used as a drawable resource id, not as a position in any list.
			Drawable drawable = context.getResources().getDrawable(info.getImageindex());
			holder.icon.setImageDrawable(drawable);
			holder.title.setText(info.getItemtx());
		}
		return convertView;
	}

}
