package com.jalvovel.health.model;

/**
 * Plain range record with int lower and upper bounds. Nothing here enforces that lowerBound is no
 * greater than upperBound.
 */
public class RangeInfo {

	private int kind;

	private String title;

	private int lowerBound;

	private int upperBound;

	private int sortIndex;

	private int level;

	/**
	 * colourIndex and kind have setters only, so their values cannot be read from outside this
	 * class.
	 */
	private int colourIndex;

	public String getTitle() {
		return title;
	}

	public void setKind(int kind) {
		this.kind = kind;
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

	public int getUpperBound() {
		return upperBound;
	}

	public void setUpperBound(int upperBound) {
		this.upperBound = upperBound;
	}

	public int getSortIndex() {
		return sortIndex;
	}

	public void setSortIndex(int sortIndex) {
		this.sortIndex = sortIndex;
	}

	public int getLevel() {
		return level;
	}

	public void setColourIndex(int colourIndex) {
		this.colourIndex = colourIndex;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
