/*
 * Parcelable item of five strings and seven ints, written by writeToParcel and rebuilt by
 * HomeContentItemInfoCreator through CREATOR. The strings are title, subtitle, value, userId and
 * transition. The ints are sysId, examItemIndex, examItemId, id, maxtermInfoId, examId and
 * examItemWeight. All twelve fields travel in the parcel, and each has both a getter and a setter.
 */
package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeContentItemInfo implements Parcelable {
	private String title;
	private String subtitle;
	private String value;
	private String userId;
	private String transition;
	private int sysId;
	private int examItemIndex;
	private int examItemId;
	private int id;
	private int maxtermInfoId;
	private int examId;
	private int examItemWeight;

	public String getTitle() {
		return title;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUserId() {
		return userId;
	}

	public void setExamItemIndex(int examItemIndex) {
		this.examItemIndex = examItemIndex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getTransition() {
		return transition;
	}

	public void setExamItemId(int examItemId) {
		this.examItemId = examItemId;
	}

	public void setTransition(String transition) {
		this.transition = transition;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getValue() {
		return value;
	}

	public void setMaxtermInfoId(int maxtermInfoId) {
		this.maxtermInfoId = maxtermInfoId;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getSysId() {
		return sysId;
	}

	public void setExamId(int examId) {
		this.examId = examId;
	}

	public int getExamItemIndex() {
		return examItemIndex;
	}

	public void setExamItemWeight(int examItemWeight) {
		this.examItemWeight = examItemWeight;
	}

	public int getExamItemId() {
		return examItemId;
	}

	public int getId() {
		return id;
	}

	public int getMaxtermInfoId() {
		return maxtermInfoId;
	}

	public int getExamId() {
		return examId;
	}

	public int getExamItemWeight() {
		return examItemWeight;
	}

	/**
	 * Returns 0, meaning no file descriptors are flattened into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * All five strings are written before the seven ints, and the creator reads in exactly this
	 * order. A field added here must therefore be read at the same position there, or every later
	 * field shifts. For example, moving the examId write ahead of maxtermInfoId would swap those
	 * two values on read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getTitle());
		dest.writeString(getSubtitle());
		dest.writeString(getValue());
		dest.writeString(getUserId());
		dest.writeString(getTransition());
		dest.writeInt(getSysId());
		dest.writeInt(getExamItemIndex());
		dest.writeInt(getExamItemId());
		dest.writeInt(getId());
		dest.writeInt(getMaxtermInfoId());
		dest.writeInt(getExamId());
		dest.writeInt(getExamItemWeight());
	}

	/**
	 * Android locates the creator through this public static field, which must be named CREATOR.
	 */
	public static final Parcelable.Creator<HomeContentItemInfo> CREATOR = new HomeContentItemInfoCreator();

}
