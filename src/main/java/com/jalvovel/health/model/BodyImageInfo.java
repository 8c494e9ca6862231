package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable record whose write order must match the read order in BodyImageInfoCreator.
 */
public class BodyImageInfo implements Parcelable {

	private String name;
	private String value;
	private String transition;
	private int sysId;
	private int maxtermInfoId;
	private int examItemId;

	public int getExamItemId() {
		return examItemId;
	}

	public void setExamItemId(int examItemId) {
		this.examItemId = examItemId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setMaxtermInfoId(int maxtermInfoId) {
		this.maxtermInfoId = maxtermInfoId;
	}

	public void setTransition(String transition) {
		this.transition = transition;
	}

	public String getTransition() {
		return transition;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public int getSysId() {
		return sysId;
	}

	public int getMaxtermInfoId() {
		return maxtermInfoId;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields go out as three strings and then three ints; maxtermInfoId is written before sysId.
		dest.writeString(getName());
		dest.writeString(getValue());
		dest.writeString(getTransition());
		// maxtermInfoId precedes sysId here and in the reader, so swapping either side alone exchanges
		// the two values.
		dest.writeInt(getMaxtermInfoId());
		dest.writeInt(getSysId());
		dest.writeInt(getExamItemId());
	}

	public static final Parcelable.Creator<BodyImageInfo> CREATOR = new BodyImageInfoCreator();
}
