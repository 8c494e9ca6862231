/*
 * Mutable bounds record holding a title, an integer lowerBound and upperBound, a level, a colour
 * index, sysInfoId and thresholdId. It is neither Serializable nor Parcelable, so it cannot be put
 * into an Intent extra directly.
 */
package com.jalvovel.health.model;

public class RangeInfo {

	private int sysInfoId;

	private String title;

	/**
	 * Bounds are stored as given. Nothing checks that lowerBound is at most upperBound, or says
	 * whether either end is inclusive.
	 */
	private int lowerBound;

	private int colourIndex;

	private int upperBound;

	private int level;

	/**
	 * thresholdId and sysInfoId have setters only, so their values cannot be read from outside this
	 * class.
	 */
	private int thresholdId;

	public String getTitle() {
		return title;
	}

	public void setSysInfoId(int sysInfoId) {
		this.sysInfoId = sysInfoId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLowerBound() {
		return lowerBound;
	}

	public void setLowerBound(int lowerBound) {
		this.lowerBound = lowerBound;
	}

	public int getColourIndex() {
		return colourIndex;
	}

	public void setColourIndex(int colourIndex) {
		this.colourIndex = colourIndex;
	}

	public int getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(int upperBound) {
		this.upperBound = upperBound;
	}

	public int getLevel() {
		return level;
	}

	public void setThresholdId(int thresholdId) {
		this.thresholdId = thresholdId;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
