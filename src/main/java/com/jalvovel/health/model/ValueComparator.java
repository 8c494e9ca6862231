package com.jalvovel.health.model;

import java.util.Comparator;

// Orders items by the numeric value of their value string; unparsable values compare as equal.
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
		// A null or non-numeric value makes Float.valueOf throw, and the result stays 0. NaN also
		// gives 0, because both comparisons are false.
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
}
