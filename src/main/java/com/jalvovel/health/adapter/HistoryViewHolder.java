/*
 * Caches the views of a history row so recycled rows skip view lookups.
 */
package com.jalvovel.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HistoryViewHolder {
	TextView dayTx;
	TextView hourTx;
	TextView percentTx;
	TextView currentStatusTx;
	TextView nextStatusTx;
	ImageView levelImage;
	View divider;
}
