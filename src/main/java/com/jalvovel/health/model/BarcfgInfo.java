/*
 * Serializable holder for one bar's settings: a float percent, a result text, a function status
 * string and a colour index, each set and read through its accessor pair, with no range check on
 * any of them.
 */
package com.jalvovel.health.model;

import java.io.Serializable;

public class BarcfgInfo implements Serializable {

	/**
	 * Changing this constant makes Java serialization reject streams written with the old value.
	 */
	private static final long serialVersionUID = -1605322806694128602L;

	float percent;

	String result_tx;

	String function_status;

	int colourIndex;

	public String getFunctionStatus() {
		return function_status;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public void setColourIndex(int colourIndex) {
		this.colourIndex = colourIndex;
	}

	public void setFunctionStatus(String function_status) {
		this.function_status = function_status;
	}

	public float getPercent() {
		return percent;
	}

	public void setResultTx(String result_tx) {
		this.result_tx = result_tx;
	}

	public int getColourIndex() {
		return colourIndex;
	}

	public String getResultTx() {
		return result_tx;
	}

}
