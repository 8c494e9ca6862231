package com.jalvovel.health.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable home-screen item that HomeContentItemInfoCreator reads back field by field in the
 * same order.
 */
public class HomeContentItemInfo implements Parcelable {
	private String title;
	private String subtitle;
	private String iconUrl;
	private String linkUrl;
	private String summary;
	private int itemType;
	private int sortOrder;
	private int width;
	private int height;
	private int colourType;
	private int viewCount;
	private int clickCount;

	public String getTitle() {
		return title;
	}

	public void setItemType(int itemType) {
		this.itemType = itemType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setColourType(int colourType) {
		this.colourType = colourType;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public int getItemType() {
		return itemType;
	}

	public void setViewCount(int viewCount) {
		this.viewCount = viewCount;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public int getColourType() {
		return colourType;
	}

	public int getViewCount() {
		return viewCount;
	}

	public int getClickCount() {
		return clickCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getTitle());
		dest.writeString(getSubtitle());
		dest.writeString(getIconUrl());
		dest.writeString(getLinkUrl());
		dest.writeString(getSummary());
		// All of these ints are written even when unset, in which case they are written as 0.
		dest.writeInt(getItemType());
		dest.writeInt(getSortOrder());
		dest.writeInt(getWidth());
		dest.writeInt(getHeight());
		dest.writeInt(getColourType());
		dest.writeInt(getViewCount());
		dest.writeInt(getClickCount());
	}

	public static final Parcelable.Creator<HomeContentItemInfo> CREATOR = new HomeContentItemInfoCreator();

}
