/*
 * Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineData, written from
 * HomeFragment: the x labels and the lines drawn over them.
 */
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
	private final List<String> xVals;
	private final List<LineDataSet> dataSets;

	public LineData(ArrayList<String> xVals, ArrayList<LineDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	/** The data sets (HomeFragment casts the list back to the ArrayList it built). */
	public List<LineDataSet> m() {
		return dataSets;
	}

	/** Sets, for every data set, whether its values are written above its points. */
	public void a(boolean drawValues) {
		for (LineDataSet set : dataSets) {
			set.f(drawValues);
		}
	}

	public List<String> getXVals() {
		return xVals;
	}
}
