/*
 * Checks that the comparator orders result items by their values as numbers. Values that are not
 * numbers, including null and "NaN", sort after all numbers and compare equal to one another.
 * Anything that is not a result item is rejected.
 */
package com.jalvovel.health.model;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class ValueComparatorTest {
	/**
	 * Builds an item that holds only a value, which is all the comparator reads.
	 */
	static ResultItem item(String value) {
		ResultItem item = new ResultItem();
		item.setValue(value);
		return item;
	}

	@Test
	public void valuesCompareAsNumbers() {
		ValueComparator comparator = new ValueComparator();
		assertEquals(-1, comparator.compare(item("3"), item("12")));
		assertEquals(1, comparator.compare(item("12"), item("-7.5")));
		// "5" and "5.0" are compared as numbers, not as text.
		assertEquals(0, comparator.compare(item("5"), item("5.0")));
		// what isn't a number comes after every number, and equals what isn't one either
		assertEquals(1, comparator.compare(item("正常"), item("3")));
		assertEquals(-1, comparator.compare(item("3"), item(null)));
		// The text "NaN" counts as not a number, even though it would parse as a double.
		assertEquals(1, comparator.compare(item("NaN"), item("-3")));
		assertEquals(0, comparator.compare(item("NaN"), item("正常")));
		List<ResultItem> items = new ArrayList<>();
		for (String v : new String[] {"63", "-99", "正常", "0.5", "-61", "70"}) {
			items.add(item(v));
		}
		Collections.sort(items, comparator);
		StringBuilder order = new StringBuilder();
		for (ResultItem i : items) {
			order.append(i.getValue()).append(' ');
		}
		// Numbers come in ascending order (-99, -61, 0.5, 63, 70), and the text value comes last.
		assertEquals("-99 -61 0.5 63 70 正常 ", order.toString());
		try {
			// Plain strings must make the comparator throw ClassCastException, not be compared.
			comparator.compare("3", "12");
			fail();
		} catch (ClassCastException expectedForOtherThings) {
		}
	}
}
