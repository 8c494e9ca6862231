/*
 * Serializable record for one item view: an item text, a title bar type, two index values and
 * three ids (exam, sys and maxterm), each exposed through a get/set pair with no validation.
 */
package com.jalvovel.health.model;

import java.io.Serializable;

public class CatageitemViewInfo implements Serializable {

	/**
	 * Java serialization compares this value on read, so altering it makes earlier serialized
	 * copies fail to load.
	 */
	private static final long serialVersionUID = -3497025296449639695L;

	private String itemtx;

	private int titlebartype;

	private int catageitemindex;

	private int imageindex;

	/**
	 * The snake_case fields are reached through camelCase accessors such as getExamId, but
	 * serialization records the field names, so a renamed field reads back from old streams as its
	 * default.
	 */
	private int exam_id;

	private int sys_id;

	private int maxterm_id;

	public int getCatageitemindex() {
		return catageitemindex;
	}

	public void setCatageitemindex(int catageitemindex) {
		this.catageitemindex = catageitemindex;
	}

	public void setItemtx(String itemtx) {
		this.itemtx = itemtx;
	}

	public int getTitlebartype() {
		return titlebartype;
	}

	public void setTitlebartype(int titlebartype) {
		this.titlebartype = titlebartype;
	}

	public int getExamId() {
		return exam_id;
	}

	public void setExamId(int exam_id) {
		this.exam_id = exam_id;
	}

	public int getMaxtermId() {
		return maxterm_id;
	}

	public void setMaxtermId(int maxterm_id) {
		this.maxterm_id = maxterm_id;
	}

	public int getSysId() {
		return sys_id;
	}

	public void setSysId(int sys_id) {
		this.sys_id = sys_id;
	}

	public int getImageindex() {
		return imageindex;
	}

	public void setImageindex(int imageindex) {
		this.imageindex = imageindex;
	}

	public String getItemtx() {
		return itemtx;
	}

}
