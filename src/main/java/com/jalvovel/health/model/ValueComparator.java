package com.jalvovel.health.model;

import java.util.Comparator;

// Orders items by the numeric value of their value string; a null, non-numeric or NaN value sorts
// after every number, and such values are equal among themselves.
public class ValueComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {
		// The casts sit outside the try block, so non-ResultItem arguments throw
		// ClassCastException.
		return compareValues((ResultItem) object1, (ResultItem) object2);
	}

	public int compareValues(ResultItem object1, ResultItem object2) {
		int compare = 0;
		String leftValue = object1.getValue();
		String rightValue = object2.getValue();
		if (isNumber(leftValue) != isNumber(rightValue)) {
			return isNumber(leftValue) ? -1 : 1;
		}
		// Two values that aren't numbers make Float.valueOf throw or give NaN, and the result stays 0.
		try {
			if (Float.valueOf(leftValue) - Float.valueOf(rightValue) > 0) {
				compare = 1;
			} else if (Float.valueOf(leftValue) - Float.valueOf(rightValue) < 0) {
				compare = -1;
			}
		} catch (Exception e) {
		}
		return compare;
	}

	private static boolean isNumber(String value) {
		try {
			return !Float.isNaN(Float.valueOf(value));
		} catch (Exception e) {
			return false;
		}
	}
}
