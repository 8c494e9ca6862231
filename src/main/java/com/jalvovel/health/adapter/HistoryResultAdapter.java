/*
 * Lists past exam results, one row per ExamInfo, with the score, a level icon, current and target
 * health-level texts, and the test date and time. The score text is parsed to a float and coloured
 * by a 60-point threshold. It is also turned into level texts through the "1_1" range list from
 * HealthLevelUtils. Each row is compared with the one before it, so results on the same day show
 * their date only once.
 */
package com.jalvovel.health.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvovel.health.model.ExamInfo;
import com.jalvovel.health.model.HistoryCommandInfo;
import com.jalvovel.health.model.RangeInfo;
import com.jalvovel.health.util.DateUtil;
import com.jalvovel.health.util.HealthLevelUtils;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class HistoryResultAdapter extends BaseAdapter {
	private ArrayList<ExamInfo> items;
	private LayoutInflater inflater;
	private Context context;

	public HistoryResultAdapter(Context context, ArrayList<ExamInfo> items) {
		super();
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Checks the position against both ends, so getView can ask for position - 1 on the first row
	 * and get null.
	 */
	public ExamInfo getInfo(int position) {
		ExamInfo info = null;
		int count = getCount();
		if (count > 0 && position >= 0 && position < count) {
			info = items.get(position);
		}
		return info;
	}

	/**
	 * Replaces the list without notifying observers; callers need to call notifyDataSetChanged for
	 * a shown list to refresh.
	 */
	public void setItems(ArrayList<ExamInfo> items) {
		this.items = items;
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
		HistoryViewHolder holder = null;
		if (convertView == null) {
			holder = new HistoryViewHolder();
			convertView = inflater.inflate(R.layout.onetimetestlayout, parent, false);
			holder.dayTx = (TextView) convertView.findViewById(R.id.testday);
			holder.hourTx = (TextView) convertView.findViewById(R.id.testhour);
			holder.percentTx = (TextView) convertView.findViewById(R.id.percent_tx);
			holder.currentStatusTx = (TextView) convertView.findViewById(R.id.current_status_tx);
			holder.nextStatusTx = (TextView) convertView.findViewById(R.id.nextstatus_tx);
			holder.divider = convertView.findViewById(R.id.linebelow);
			holder.levelImage = (ImageView) convertView.findViewById(R.id.testleavelimage);
			convertView.setTag(holder);
		} else {
			holder = (HistoryViewHolder) convertView.getTag();
		}

		// The last row hides its divider line; every other row shows it again, in case it was
		// recycled from a last row.
		if (position == items.size() - 1) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}

		ExamInfo info = getInfo(position);
		String datetimestr = info.getCreateTime();
		String mark = info.getMarks();
		holder.percentTx.setText("" + mark);
		float markfloat = 0;
		// A mark that is null or not a number leaves the score at 0.
		try {
			markfloat = Float.valueOf(mark);
		} catch (Exception e) {

		}
		// The "1_1" key selects the range list used to derive the current and target level texts
		// from the score.
		ArrayList<RangeInfo> phycialrangeinfo = HealthLevelUtils.getRangeMap().get("1_1");
		HistoryCommandInfo cmdinfo = HealthLevelUtils.upgradeHistory(markfloat, phycialrangeinfo);
		Log.d("HistoryResultAdapter", "==== markfloat:" + markfloat);
		int imgResId;
		int markcolor;
		// A score of 60 or more, for example 72.5, gets the perfect icon and green text. Anything
		// lower, including an unparsable mark, gets the good icon and aqua text.
		if (markfloat >= 60) {
			imgResId = R.drawable.his_perfect;
			markcolor = context.getResources().getColor(R.color.green);
		} else {
			imgResId = R.drawable.his_good;
			markcolor = context.getResources().getColor(R.color.aqua);
		}
		holder.levelImage.setImageResource(imgResId);
		holder.currentStatusTx.setTextColor(markcolor);
		holder.nextStatusTx.setTextColor(markcolor);
		holder.currentStatusTx.setText("健康度   " + cmdinfo.getCurrentcommnd());
		holder.nextStatusTx.setText("健康度目标   " + cmdinfo.getNextcommnd());
		long datelong = DateUtil.parseDateTime(datetimestr);
		String datetx = DateUtil.formatMonthDay(datelong);
		holder.dayTx.setText("" + datetx);
		holder.hourTx.setText("" + DateUtil.formatHourMinute(datelong));
		// Resets to the full date layout first, because a recycled row may have had its date
		// hidden.
		holder.dayTx.setVisibility(View.VISIBLE);
		holder.hourTx.setGravity(Gravity.TOP);
		ExamInfo preinfo = getInfo(position - 1);
		// When the previous result has the same month-day text, this row hides its date and
		// centres the hour vertically. The first row has no previous result, so it always shows
		// the date.
		if (preinfo != null) {
			String preTestTimeStr = preinfo.getCreateTime();
			String prevDay = DateUtil.formatMonthDay(DateUtil.parseDateTime(preTestTimeStr));
			if (prevDay.equalsIgnoreCase(datetx)) {
				holder.dayTx.setVisibility(View.GONE);
				holder.hourTx.setGravity(Gravity.CENTER_VERTICAL);
			} else {
				holder.dayTx.setVisibility(View.VISIBLE);
				holder.hourTx.setGravity(Gravity.TOP);
			}
		}

		return convertView;
	}
}
