/*
 * Rebuilds HealthChartDataInfo from a Parcel by reading a string, an int and a string into label,
 * count and value.
 */
package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

class HealthChartDataInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    /**
     * Returns a HealthChartDataInfo[] behind the Object[] type, which callers can cast back.
     */
    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public HealthChartDataInfo readFromParcel(Parcel source) {
        HealthChartDataInfo healthChartData = new HealthChartDataInfo();
        healthChartData.setLabel(source.readString());
        healthChartData.setCount(source.readInt());
        healthChartData.setValue(source.readString());
        return healthChartData;
    }

    public HealthChartDataInfo[] createArray(int size) {
        return new HealthChartDataInfo[size];
    }

}
