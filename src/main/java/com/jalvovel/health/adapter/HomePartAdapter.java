/*
 * Binds home-screen health rows, each with a status value, a subtitle and a CustomHorprogressbar.
 * Long status text is shortened. The bar colour and fill come from HealthLevelUtils: the row whose
 * subtitle is "体质指数" looks up a range list and fills the bar to its value, while other rows are
 * coloured by level and filled completely. Each row's views are looked up once and reused through
 * HomePartViewHolder.
 */
package com.jalvovel.health.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvovel.health.model.HomeContentItemInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.uviews.CustomHorprogressbar;
import com.jalvovel.health.util.HealthLevelUtils;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

/**
 * Adapter for the home-screen health rows; the value and status text come from getValue.
 */
public class HomePartAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<HomeContentItemInfo> items;
	private Context context;

	public HomePartAdapter(Context context, ArrayList<HomeContentItemInfo> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Returns null for a null or empty list, or for a position past the end; getView then skips
	 * binding.
	 */
	public HomeContentItemInfo getInfo(int position) {
		HomeContentItemInfo info = null;
		if (items != null && items.size() > 0 && position < items.size()) {
			info = items.get(position);
		}
		return info;
	}

	@Override
	public int getCount() {
		int count = 0;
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
		HomePartViewHolder viewholder = null;
		if (convertView == null) {
			viewholder = new HomePartViewHolder();
			convertView = inflater.inflate(R.layout.healtpart_layout, parent, false);
			viewholder.statusTx = (TextView) convertView.findViewById(R.id.health_status_tx);
			viewholder.titleTx = (TextView) convertView.findViewById(R.id.health_title_tx);
			viewholder.progressBar = (CustomHorprogressbar) convertView.findViewById(R.id.health_progressbar);
			convertView.setTag(viewholder);
		} else {
			viewholder = (HomePartViewHolder) convertView.getTag();
		}

		HomeContentItemInfo info = getInfo(position);
		if (info != null) {
			// Values longer than four characters are cut to three characters plus an ellipsis, so
			// "123.45" becomes "123..."; four characters is the longest value shown whole.
			String status = info.getValue() + "";
			if (status.length() > 4) {
				status = status.substring(0, 3);
				status = status + "...";
			}
			viewholder.statusTx.setText(status);
			viewholder.titleTx.setText("" + info.getSubtitle());
			// Rows at positions 3 and 5 hide the bar but keep its space; their colour and progress
			// are still set below.
			if (position == 3 || position == 5) {
				viewholder.progressBar.setVisibility(View.INVISIBLE);
			} else {
				viewholder.progressBar.setVisibility(View.VISIBLE);
				Log.d("healthadapter", "percent:" + info.getValue());
			}
			int clour = context.getResources().getColor(R.color.green);
			String itemName = null;
			if (info.getSubtitle().equalsIgnoreCase("体质指数")) {
				// The range table is keyed "maxtermInfoId_sysId"; an unknown key passes null
				// ranges on to colorForValue.
				String mapkey = info.getMaxtermInfoId() + "_" + info.getSysId();
				ArrayList<RangeInfo> curentrangeinfo = HealthLevelUtils.getRangeMap().get(mapkey);
				String percentstr = info.getValue();
				float value = 0;
				// An unparsable value falls back to 0 for both the colour lookup and the progress.
				try {
					value = Float.valueOf(percentstr);
				} catch (Exception e) {
				}
				clour = HealthLevelUtils.colorForValue(context, value, curentrangeinfo);
				viewholder.progressBar.setProgress(value);
			} else {
				// Other rows take their colour from the title and raw value, and the bar is always
				// filled to 100, so only its colour varies.
				itemName = info.getTitle();
				clour = HealthLevelUtils.colorByLevel(context, itemName, info.getValue());
				viewholder.progressBar.setProgress(100);
			}

			viewholder.progressBar.setProgressbarclour(clour);
		}
		return convertView;
	}
}
