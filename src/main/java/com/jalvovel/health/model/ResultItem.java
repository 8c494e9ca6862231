/*
 * Plain mutable result row of twelve fields, several sharing names with HomeContentItemInfo
 * (sysId, examItemId, maxtermInfoId, transition, examId, examItemWeight). It has no serialization
 * support of its own.
 */
package com.jalvovel.health.model;

/**
 * Mutable result row. examItemIndex, id, userId and examItemWeight have setters only, and every int defaults to
 * 0.
 */
public class ResultItem {

	String name;
	int sysId;
	int examItemIndex;
	int examItemId;
	/**
	 * sysName, like the fields named in the class comment, has a setter but no getter.
	 */
	String sysName;
	/**
	 * ValueComparator orders ResultItem rows by this string parsed as a float, so only its text
	 * decides where a row sorts.
	 */
	String value;
	int id;
	String userId;
	int maxtermInfoId;
	String transition;
	int examId;
	int examItemWeight;

	public String getName() {
		return name;
	}

	public void setSysId(int sysId) {
		this.sysId = sysId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSysId() {
		return sysId;
	}

	public void setExamItemIndex(int examItemIndex) {
		this.examItemIndex = examItemIndex;
	}

	public void setSysName(String sysName) {
		this.sysName = sysName;
	}

	public int getExamItemId() {
		return examItemId;
	}

	public void setExamItemId(int examItemId) {
		this.examItemId = examItemId;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getMaxtermInfoId() {
		return maxtermInfoId;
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

	public void setExamId(int examId) {
		this.examId = examId;
	}

	public int getExamId() {
		return examId;
	}

	public void setExamItemWeight(int examItemWeight) {
		this.examItemWeight = examItemWeight;
	}
}
