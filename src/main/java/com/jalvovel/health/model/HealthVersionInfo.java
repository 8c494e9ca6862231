/*
 * Serializable record of description, versioncode and upDataUrl strings, plus two int fields set
 * through setId and setOsType. versioncode is a String, so any numeric comparison needs parsing by
 * the caller.
 */
package com.jalvovel.health.model;

import java.io.Serializable;

public class HealthVersionInfo implements Serializable {

	/**
	 * Changing this value makes previously serialized copies fail to deserialize.
	 */
	private static final long serialVersionUID = 2235188916105862228L;

	String description;

	String versioncode;

	String upDataUrl;

	int id;
	
	int os_type;

	public String getDescription() {
		return description;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUpDataUrl() {
		return upDataUrl;
	}
	
	public void setOsType(int os_type) {
		this.os_type = os_type;
	}

	public void setUpDataUrl(String upDataUrl) {
		this.upDataUrl = upDataUrl;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

}
