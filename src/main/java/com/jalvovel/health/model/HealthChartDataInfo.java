/*
 * Parcelable data point made of a label, a count and a value string, which
 * HealthChartDataInfoCreator rebuilds through CREATOR.
 */
package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

public class HealthChartDataInfo implements Parcelable {
    private String value;
    private String label;
    private int count;

    public String getLabel() {
        return label;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is label, count, value, not the order the fields are declared in. The
     * creator reads in this same order, so the two must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getLabel());
        dest.writeInt(getCount());
        dest.writeString(getValue());
    }

    public static final Parcelable.Creator<HealthChartDataInfo> CREATOR = new HealthChartDataInfoCreator();
}
