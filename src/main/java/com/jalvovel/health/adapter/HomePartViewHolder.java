/*
 * Caches a home row's status, title and progress bar views.
 */
package com.jalvovel.health.adapter;

import android.widget.TextView;

import com.jalvovel.health.uviews.CustomHorprogressbar;

class HomePartViewHolder {
	TextView statusTx;
	TextView titleTx;
	CustomHorprogressbar progressBar;
}
