/*
 * Rebuilds BodyImageInfo objects from a Parcel by reading three strings and then three ints, in
 * the order BodyImageInfo.writeToParcel writes them; Android reaches this class through
 * BodyImageInfo.CREATOR.
 */
package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

class BodyImageInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		return readFromParcel(parcel);
	}

	/**
	 * Returns a BodyImageInfo[] typed as Object[], so array covariance lets callers cast it back
	 * to BodyImageInfo[].
	 */
	@Override
	public Object[] newArray(int size) {
		return createArray(size);
	}

	public BodyImageInfo readFromParcel(Parcel source) {
		BodyImageInfo bodyImage = new BodyImageInfo();
		bodyImage.setName(source.readString());
		bodyImage.setValue(source.readString());
		bodyImage.setTransition(source.readString());
		// maxtermInfoId is read before sysId to mirror the write order.
		bodyImage.setMaxtermInfoId(source.readInt());
		bodyImage.setSysId(source.readInt());
		bodyImage.setExamItemId(source.readInt());
		return bodyImage;
	}

	public BodyImageInfo[] createArray(int size) {
		return new BodyImageInfo[size];
	}

}
