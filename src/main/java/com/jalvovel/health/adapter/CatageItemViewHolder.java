/*
 * Caches a category row's icon and caption views between bindings.
 */
package com.jalvovel.health.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CatageItemViewHolder {
	ImageView icon;
	TextView title;
}
