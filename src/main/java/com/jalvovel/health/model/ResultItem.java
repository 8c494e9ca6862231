package com.jalvovel.health.model;

/**
 * Mutable result row. count, flag, label and weight have setters only, and every int defaults to
 * 0.
 */
public class ResultItem {

	String name;
	int index;
	int count;
	int total;
	String unit;
	/**
	 * The value is held as a string, and ValueComparator parses it as a float when sorting.
	 */
	String value;
	int flag;
	String label;
	int status;
	String note;
	int score;
	int weight;

	public String getName() {
		return name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIndex() {
		return index;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public int getScore() {
		return score;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
