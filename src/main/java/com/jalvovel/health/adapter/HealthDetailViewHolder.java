/*
 * Holds child views for either detail row layout; fields of the other layout stay null, so a
 * non-null leftBar marks a two-bar row when rows are recycled.
 */
package com.jalvovel.health.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvovel.health.uviews.WaveProgressBar;

class HealthDetailViewHolder {
	// 单个进度条数值范围
	TextView sigbarMaxTx;
	TextView sigbarMinTx;
	TextView sigbarZeroTx;
	LinearLayout percentLayout;
	// 两个进度条模式
	// 左边百分比
	TextView leftPercentTx;
	// 左边状态
	TextView leftStatusTx;
	TextView leftCenterTx;
	// 左边比例图
	WaveProgressBar leftBar;
	// 中间文字
	TextView centerCircleTx;
	// 右边文字
	TextView rightStatusTx;
	TextView rightCenterTx;
	// 右边比例图
	WaveProgressBar rightBar;
	// 右边百分比
	TextView rightPercentTx;
}
