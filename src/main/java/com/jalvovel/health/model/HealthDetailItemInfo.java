/*
 * Serializable description of one detail row drawn as a pair of bars. It holds a title, a bar
 * style, catageIndex, and exam and exam item ids. For each of the left and right bars it also
 * holds a float percent, a colour type, a text and a percent string. Each field is plain storage
 * with a get/set pair, and the class computes nothing. The float percents and their string forms
 * (Sleftbarpecent, Srightbarpecent) can therefore disagree unless the caller sets both.
 */
package com.jalvovel.health.model;

import java.io.Serializable;

public class HealthDetailItemInfo implements Serializable {

	/**
	 * Java serialization checks this value on read, so changing it makes earlier serialized copies
	 * fail to load.
	 */
	private static final long serialVersionUID = 7597184060280408799L;

	private String itemtitleTx;

	private int barStyle;

	private int catageIndex;

	private float leftbarPercent;

	private float rightbarPercent;

	private int leftbarClourType;
	
	private int rightbarClourType;

	private String leftbarTx;

	private String rightbarTx;

	/**
	 * The setters for this field and Srightbarpecent assign without this. That works only because
	 * their lowercase parameter names differ in case from the fields.
	 */
	private String Sleftbarpecent;

	private String Srightbarpecent;

	private int exam_id;
	
	private int exam_item_id;

	public int getCatageIndex() {
		return catageIndex;
	}

	public void setRightbarPercent(float rightbarPercent) {
		this.rightbarPercent = rightbarPercent;
	}

	public void setCatageIndex(int catageIndex) {
		this.catageIndex = catageIndex;
	}

	public void setSleftbarpecent(String sleftbarpecent) {
		Sleftbarpecent = sleftbarpecent;
	}

	public int getExamId() {
		return exam_id;
	}

	public void setLeftbarPercent(float leftbarPercent) {
		this.leftbarPercent = leftbarPercent;
	}

	public void setExamId(int exam_id) {
		this.exam_id = exam_id;
	}

	public void setSrightbarpecent(String srightbarpecent) {
		Srightbarpecent = srightbarpecent;
	}

	public int getExamItemId() {
		return exam_item_id;
	}

	public void setExamItemId(int exam_item_id) {
		this.exam_item_id = exam_item_id;
	}

	public void setLeftbarTx(String leftbarTx) {
		this.leftbarTx = leftbarTx;
	}

	public String getSleftbarpecent() {
		return Sleftbarpecent;
	}

	public void setLeftbarClourType(int leftbarClourType) {
		this.leftbarClourType = leftbarClourType;
	}

	public void setRightbarTx(String rightbarTx) {
		this.rightbarTx = rightbarTx;
	}

	public String getSrightbarpecent() {
		return Srightbarpecent;
	}

	public void setRightbarClourType(int rightbarClourType) {
		this.rightbarClourType = rightbarClourType;
	}

	public void setItemtitleTx(String itemtitleTx) {
		this.itemtitleTx = itemtitleTx;
	}

	public float getRightbarPercent() {
		return rightbarPercent;
	}

	public void setBarStyle(int barStyle) {
		this.barStyle = barStyle;
	}

	public float getLeftbarPercent() {
		return leftbarPercent;
	}

	public int getLeftbarClourType() {
		return leftbarClourType;
	}

	public int getRightbarClourType() {
		return rightbarClourType;
	}

	public String getLeftbarTx() {
		return leftbarTx;
	}

	public String getRightbarTx() {
		return rightbarTx;
	}

	public String getItemtitleTx() {
		return itemtitleTx;
	}

	public int getBarStyle() {
		return barStyle;
	}

}
