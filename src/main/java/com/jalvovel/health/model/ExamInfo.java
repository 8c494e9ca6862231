/*
 * Carries one exam record across Android Parcels: writeToParcel sends eleven fields, made up of
 * ids, int flags, time strings, marks and a user id. ExamInfoCreator, reached through CREATOR,
 * reads them back with matching readInt and readString calls in the same sequence. The fields are
 * package-private, so other classes in this package can read or change them without going through
 * the accessors.
 */
package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable exam record that is written in a fixed isEnable and read back by ExamInfoCreator in that
 * same isEnable.
 */
public class ExamInfo implements Parcelable {
    /**
     * Declaration order matches the parcel order here, but only writeToParcel and the creator
     * define the parcel order, so reordering these fields alone changes nothing.
     */
    int examId;
    int isDeleted;
    int isAnalyzed;
    /**
     * The three time values are kept as strings; this class neither parses them nor checks their
     * format.
     */
    String deleteTime;
    String marks;
    String createTime;
    int licenseId;
    int deviceId;
    String userId;
    int isEnable;
    int examType;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setMarks(String marks) {
        this.marks = marks;
    }

    public int getIsAnalyzed() {
        return isAnalyzed;
    }

    public void setIsAnalyzed(int isAnalyzed) {
        this.isAnalyzed = isAnalyzed;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setLicenseId(int licenseId) {
        this.licenseId = licenseId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMarks() {
        return marks;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getLicenseId() {
        return licenseId;
    }

    public void setExamType(int examType) {
        this.examType = examType;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public int getExamType() {
        return examType;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ints and strings alternate in this sequence. Inserting, dropping or moving a write without
     * the same change in ExamInfoCreator.readFromParcel shifts every later read onto the wrong
     * value. For example, dropping the isAnalyzed write makes the reader take isAnalyzed from the
     * bytes of deleteTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getExamId());
        dest.writeInt(getIsDeleted());
        dest.writeInt(getIsAnalyzed());
        dest.writeString(getDeleteTime());
        dest.writeString(getMarks());
        dest.writeString(getCreateTime());
        dest.writeInt(getLicenseId());
        dest.writeInt(getDeviceId());
        dest.writeString(getUserId());
        dest.writeInt(getIsEnable());
        dest.writeInt(getExamType());
    }

    public static final Parcelable.Creator<ExamInfo> CREATOR = new ExamInfoCreator();
}
