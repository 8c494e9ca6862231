package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable exam record that is written in a fixed order and read back by ExamInfoCreator in that
 * same order.
 */
public class ExamInfo implements Parcelable {
    int examId;
    int sysId;
    int maxTermId;
    String title;
    String description;
    String remark;
    int state;
    int level;
    String url;
    int order;
    int category;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSysId() {
        return sysId;
    }

    public void setSysId(int sysId) {
        this.sysId = sysId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getMaxTermId() {
        return maxTermId;
    }

    public void setMaxTermId(int maxTermId) {
        this.maxTermId = maxTermId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTitle() {
        return title;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getRemark() {
        return remark;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getState() {
        return state;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getLevel() {
        return level;
    }

    public String getUrl() {
        return url;
    }

    public int getOrder() {
        return order;
    }

    public int getCategory() {
        return category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence is three ints, three strings, two ints, one string and then two ints. Any
     * added, removed or reordered field must change ExamInfoCreator identically. Otherwise the
     * following values are read into the wrong fields, or an int is read where a string was
     * written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getExamId());
        dest.writeInt(getSysId());
        dest.writeInt(getMaxTermId());
        dest.writeString(getTitle());
        dest.writeString(getDescription());
        dest.writeString(getRemark());
        dest.writeInt(getState());
        dest.writeInt(getLevel());
        dest.writeString(getUrl());
        dest.writeInt(getOrder());
        dest.writeInt(getCategory());
    }

    public static final Parcelable.Creator<ExamInfo> CREATOR = new ExamInfoCreator();
}
