/*
 * Binds health detail rows, each with a central title, one or two WaveProgressBar bars, and their
 * percent and status texts. getView picks the row layout from the item's barStyle: style 1
 * inflates the two-bar layout, and any other style inflates a single-bar layout with a labelled
 * scale. Recycled rows are reused only when their holder matches the needed layout. The first
 * inflated row fixes the shared textWidth that pads the percent labels of every later row, and bar
 * colours come from HealthUtil.getBarColor using each side's colour type.
 */
package com.jalvovel.health.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.health.model.HealthDetailItemInfo;
import com.jalvovel.health.uviews.WaveProgressBar;
import com.jalvovel.health.util.HealthUtil;
import com.jalvovel.heathdetect.R;

import java.util.ArrayList;

public class HealthDetailAdapter extends BaseAdapter {
	private ArrayList<HealthDetailItemInfo> items;
	private LayoutInflater inflater;
	/**
	 * Width of the text "-99" in the right percent label's paint, measured once when the first row
	 * is inflated; zero means it has not been measured yet.
	 */
	private float textWidth = 0;
	private Context context;

	public HealthDetailAdapter(Context context, ArrayList<HealthDetailItemInfo> items) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	public HealthDetailItemInfo getInfo(int position) {
		HealthDetailItemInfo info = null;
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
		HealthDetailItemInfo info = getInfo(position);
		// Style 1 selects the two-bar layout and every other value selects the single-bar layout;
		// styles 3 and 4 also change the percent visibility further down.
		int barStyle = info.getBarStyle();
		HealthDetailViewHolder holder = null;
		// A recycled row is reused only if it has this barStyle's layout; only the barStyle 1 layout
		// has leftBar.
		if (convertView == null
				|| (((HealthDetailViewHolder) convertView.getTag()).leftBar != null) != (barStyle == 1)) {
			holder = new HealthDetailViewHolder();

			if (barStyle == 1) {
				convertView = inflater.inflate(R.layout.healthdetailbaritem, parent, false);
				// 左边百分比
				holder.leftPercentTx = (TextView) convertView.findViewById(R.id.leftpercent);
				// 左边状态
				holder.leftStatusTx = (TextView) convertView.findViewById(R.id.left_status_tx);
				holder.leftCenterTx = (TextView) convertView.findViewById(R.id.left_status_center_tx);
				// 左边比例图
				holder.leftBar = (WaveProgressBar) convertView.findViewById(R.id.left_statusbar);

			} else {
				convertView = inflater.inflate(R.layout.healthdetailbaritem_single, parent, false);
				holder.percentLayout = (LinearLayout) convertView.findViewById(R.id.percentlayout);
				holder.sigbarMaxTx = (TextView) convertView.findViewById(R.id.sigbarMax_tx);
				holder.sigbarMinTx = (TextView) convertView.findViewById(R.id.sigbarMin_tx);
				holder.sigbarZeroTx = (TextView) convertView.findViewById(R.id.sigbarZero_tx);
			}

			// 中间的文字
			holder.centerCircleTx = (TextView) convertView.findViewById(R.id.center_cicle);
			// 右边状态
			holder.rightStatusTx = (TextView) convertView.findViewById(R.id.right_status_tx);
			holder.rightCenterTx = (TextView) convertView.findViewById(R.id.right_status_center_tx);
			// 右边比例图
			holder.rightBar = (WaveProgressBar) convertView.findViewById(R.id.right_statusbar);
			holder.rightPercentTx = (TextView) convertView.findViewById(R.id.rightpercent);

			// Measured only once, so every row shares the width taken from the first inflated
			// label.
			if (textWidth == 0) {
				textWidth = holder.rightPercentTx.getPaint().measureText("-99");
			}
			convertView.setTag(holder);

		} else {
			holder = (HealthDetailViewHolder) convertView.getTag();
		}
		// Only the single-bar layout has the scale labels, so they are set only for styles other
		// than 1. catageIndex picks the scale: 13 gives -20 to 20, and 14 gives 0 to 25 with the
		// zero label hidden. 11, 12, 15 and 16 give -10 to 10, and any other index gives -100 to
		// 100.
		if (barStyle != 1) {
			int catageIndex = info.getCatageIndex();
			// 是否是正负数值，范围
			if (catageIndex >= 11 && catageIndex < 17) {
				if (catageIndex == 13) {
					// 范围 -20~20
					holder.sigbarMinTx.setText("-20");
					holder.sigbarMaxTx.setText("20");
					holder.sigbarZeroTx.setVisibility(View.VISIBLE);
				} else if (catageIndex == 14) {

					// 范围 0~25
					holder.sigbarMinTx.setText("0");
					holder.sigbarMaxTx.setText("25");
					holder.sigbarZeroTx.setVisibility(View.INVISIBLE);
				} else {
					// 范围 -10~10
					holder.sigbarMinTx.setText("-10");
					holder.sigbarMaxTx.setText("10");
					holder.sigbarZeroTx.setVisibility(View.VISIBLE);
				}

			} else {
				holder.sigbarMinTx.setText("-100");
				holder.sigbarMaxTx.setText("100");
				holder.sigbarZeroTx.setVisibility(View.VISIBLE);
			}
		}

		if (barStyle == 1) {
			// 左边文字
			float margn = 0;
			int leftClourType = info.getLeftbarClourType();
			int leftbarColour = HealthUtil.getBarColor(context, leftClourType, true);
			String leftvtext = info.getSleftbarpecent();
			// Pads the label on its right by the part of the "-99" width that the value does not
			// fill. Empty text gets the whole width, one character gets two thirds, two characters
			// get one third, and three or more get none. For example, if "-99" measures 30 pixels,
			// "5" gets 20 pixels of padding, so shorter values line up with three-character ones.
			if (TextUtils.isEmpty(leftvtext)) {
				margn = textWidth;
			} else if (leftvtext.length() == 1) {
				margn = 2 * textWidth / 3;
			} else if (leftvtext.length() == 2) {
				margn = 1 * textWidth / 3;
			}

			holder.leftPercentTx.setPadding(0, 0, (int) margn, 0);
			holder.leftPercentTx.setText("" + leftvtext);
			holder.leftPercentTx.setTextColor(leftbarColour);

			// Colour types 1 and 2 show the text in white in the centre view and hide the status
			// view; other types show it in the status view in the bar colour. Both views are set
			// every time because the row may be recycled from the other case.
			if (leftClourType == 1 || leftClourType == 2) {
				holder.leftCenterTx.setVisibility(View.VISIBLE);
				holder.leftCenterTx.setTextColor(Color.WHITE);
				holder.leftCenterTx.setText("" + info.getLeftbarTx());
				holder.leftStatusTx.setVisibility(View.GONE);
			} else {
				holder.leftCenterTx.setVisibility(View.GONE);
				holder.leftStatusTx.setVisibility(View.VISIBLE);
				holder.leftStatusTx.setTextColor(leftbarColour);
				holder.leftStatusTx.setText("" + info.getLeftbarTx());
			}

			// The percent is divided by 100 before it is passed to the bar.
			holder.leftBar.setBarpecent(info.getLeftbarPercent() / 100);
			Log.d("HealthDetailAdapter", "left percent:" + info.getLeftbarPercent());
			holder.leftBar.setBgcolurType(leftClourType);
		}

		String titletx = info.getItemtitleTx();
		if (!TextUtils.isEmpty(titletx)) {
			int titletxlen = titletx.length();
			// Shrinks longer titles: up to 4 characters use size 10, 5 or 6 use 9.5, and 7 or more
			// use 8.5, all in scaled pixels. An empty title leaves whatever size the recycled row
			// already had.
			if (titletxlen > 4) {
				if (titletxlen < 7) {
					holder.centerCircleTx.setTextSize(9.5f);
				} else {
					holder.centerCircleTx.setTextSize(8.5f);
				}
			} else {
				holder.centerCircleTx.setTextSize(10.0f);
			}
		}
		holder.centerCircleTx.setText("" + titletx);
		// 右边
		float margn = 0;
		int rightClourType = info.getRightbarClourType();
		int rightbarColour = HealthUtil.getBarColor(context, rightClourType, true);
		holder.rightPercentTx.setTextColor(rightbarColour);
		String valueText = info.getSrightbarpecent();
		if (TextUtils.isEmpty(valueText)) {
			margn = textWidth;
		} else if (valueText.length() == 1) {
			margn = 2 * textWidth / 3;
		} else if (valueText.length() == 2) {
			margn = 1 * textWidth / 3;
		}
		holder.rightPercentTx.setPadding((int) margn, 0, 0, 0);
		holder.rightPercentTx.setText(valueText);
		// Only styles 3 and 4 set these visibilities. Both use the single-bar layout, so
		// percentLayout is present. Style 4 hides the scale and makes the percent label invisible
		// while keeping its space, and style 3 shows both again, which matters when a row of the
		// other style is recycled.
		if (barStyle == 4 || barStyle == 3) {
			// 返回的是正常，设定百分比的值和百分都要隐藏
			if (barStyle == 4) {
				holder.percentLayout.setVisibility(View.GONE);
				holder.rightPercentTx.setText("正常");
				holder.rightPercentTx.setVisibility(View.INVISIBLE);
			} else {
				holder.percentLayout.setVisibility(View.VISIBLE);
				holder.rightPercentTx.setVisibility(View.VISIBLE);
			}
		}

		// Makes the same centre-or-status choice as the left side, using the right colour type.
		if (rightClourType == 1 || rightClourType == 2) {
			holder.rightCenterTx.setVisibility(View.VISIBLE);
			holder.rightCenterTx.setTextColor(Color.WHITE);
			holder.rightCenterTx.setText("" + info.getRightbarTx());
			holder.rightStatusTx.setVisibility(View.GONE);
		} else {
			holder.rightCenterTx.setVisibility(View.GONE);
			holder.rightStatusTx.setVisibility(View.VISIBLE);
			holder.rightStatusTx.setTextColor(rightbarColour);
			holder.rightStatusTx.setText("" + info.getRightbarTx());
		}

		holder.rightBar.setBarpecent(info.getRightbarPercent() / 100);

		holder.rightBar.setBgcolurType(rightClourType);
		return convertView;
	}
}
