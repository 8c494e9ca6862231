/*
 * Rebuilds HomeContentItemInfo from a Parcel. createFromParcel delegates to readFromParcel, which
 * fills a new instance through its setters, and newArray delegates to createArray.
 */
package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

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
		// Five strings are read first, in the write order of title, subtitle, value, user id
		// and transition.
		homecontentItem.setTitle(source.readString());
		homecontentItem.setSubtitle(source.readString());
		homecontentItem.setValue(source.readString());
		homecontentItem.setUserId(source.readString());
		homecontentItem.setTransition(source.readString());
		// The seven ints follow in write order: sysId, examItemIndex, examItemId, id,
		// maxtermInfoId, examId, examItemWeight. Reading fewer or more leaves the parcel position
		// off for whatever is read next from the same parcel.
		homecontentItem.setSysId(source.readInt());
		homecontentItem.setExamItemIndex(source.readInt());
		homecontentItem.setExamItemId(source.readInt());
		homecontentItem.setId(source.readInt());
		homecontentItem.setMaxtermInfoId(source.readInt());
		homecontentItem.setExamId(source.readInt());
		homecontentItem.setExamItemWeight(source.readInt());
		return homecontentItem;
	}

	public HomeContentItemInfo[] createArray(int size) {
		return new HomeContentItemInfo[size];
	}

}
