/*
 * Serializable pair of command strings, currentcommnd and nextcommnd, each stored and returned
 * unchanged with no null check.
 */
package com.jalvovel.health.model;

import java.io.Serializable;

public class HistoryCommandInfo implements Serializable {

	/**
	 * Altering this value stops older serialized copies from loading.
	 */
	private static final long serialVersionUID = 7629108434129902950L;

	String currentcommnd;

	String nextcommnd;

	public String getCurrentcommnd() {
		return currentcommnd;
	}

	public void setCurrentcommnd(String currentcommnd) {
		this.currentcommnd = currentcommnd;
	}

	public String getNextcommnd() {
		return nextcommnd;
	}

	public void setNextcommnd(String nextcommnd) {
		this.nextcommnd = nextcommnd;
	}

}
