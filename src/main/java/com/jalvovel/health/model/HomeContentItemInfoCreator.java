package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for HomeContentItemInfo that mirrors its writeToParcel order.
 */
class HomeContentItemInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public HomeContentItemInfo readFromParcel(Parcel source) {
		HomeContentItemInfo homecontentItem = new HomeContentItemInfo();
		// Five strings are read first, in the write order of title, subtitle, icon, link and
		// summary.
		homecontentItem.setTitle(source.readString());
		homecontentItem.setSubtitle(source.readString());
		homecontentItem.setIconUrl(source.readString());
		homecontentItem.setLinkUrl(source.readString());
		homecontentItem.setSummary(source.readString());
		// Then seven ints follow in the same order they were written. Reordering any of them
		// silently swaps values.
		homecontentItem.setItemType(source.readInt());
		homecontentItem.setSortOrder(source.readInt());
		homecontentItem.setWidth(source.readInt());
		homecontentItem.setHeight(source.readInt());
		homecontentItem.setColourType(source.readInt());
		homecontentItem.setViewCount(source.readInt());
		homecontentItem.setClickCount(source.readInt());
		return homecontentItem;
	}

	public HomeContentItemInfo[] createArray(int size) {
		return new HomeContentItemInfo[size];
	}

}
