/*
 * Turns a Parcel back into an ExamInfo: createFromParcel delegates to readFromParcel, which
 * creates a blank ExamInfo and fills it through its setters, with one read per field in
 * writeToParcel's order.
 */
package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

class ExamInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    /**
     * Nothing is validated, and a null userId or time string written by ExamInfo comes back as
     * null.
     */
    public ExamInfo readFromParcel(Parcel source) {
        ExamInfo exam = new ExamInfo();
        exam.setExamId(source.readInt());
        exam.setIsDeleted(source.readInt());
        exam.setIsAnalyzed(source.readInt());
        exam.setDeleteTime(source.readString());
        exam.setMarks(source.readString());
        exam.setCreateTime(source.readString());
        exam.setLicenseId(source.readInt());
        exam.setDeviceId(source.readInt());
        exam.setUserId(source.readString());
        exam.setIsEnable(source.readInt());
        exam.setExamType(source.readInt());
        return exam;
    }

    public ExamInfo[] createArray(int size) {
        return new ExamInfo[size];
    }

}
