package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Creator for ExamInfo whose reads must follow ExamInfo.writeToParcel exactly.
 */
class ExamInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public ExamInfo readFromParcel(Parcel source) {
        ExamInfo exam = new ExamInfo();
        // The sequence is three ints, three strings, two ints, one string and then two ints. A
        // mismatch misassigns values or misreads ints as strings.
        exam.setExamId(source.readInt());
        exam.setSysId(source.readInt());
        exam.setMaxTermId(source.readInt());
        exam.setTitle(source.readString());
        exam.setDescription(source.readString());
        exam.setRemark(source.readString());
        exam.setState(source.readInt());
        exam.setLevel(source.readInt());
        exam.setUrl(source.readString());
        exam.setOrder(source.readInt());
        exam.setCategory(source.readInt());
        return exam;
    }

    public ExamInfo[] createArray(int size) {
        return new ExamInfo[size];
    }

}
