package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record whose write order must match the read order in BodyImageInfoCreator.
 */
public class BodyImageInfo implements Parcelable {

	private String name;
	private String url;
	private String remark;
	private int width;
	private int height;
	private int sortIndex;

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out as three strings and then three ints; height is written before width.
		dest.writeString(getName());
		dest.writeString(getUrl());
		dest.writeString(getRemark());
		// Height precedes width here and in the reader, so swapping either side alone exchanges
		// the two values.
		dest.writeInt(getHeight());
		dest.writeInt(getWidth());
		dest.writeInt(getSortIndex());
	}

	public static final Parcelable.Creator<BodyImageInfo> CREATOR = new BodyImageInfoCreator();
}
