/*
 * Serializable profile record of string and int fields, among them user id and name, tel, email,
 * pwd, sex, birthday, height, weight, medical history and an open id. Several accessors use
 * camelCase names for snake_case fields; for example, getUserName reads user_name. Nothing is
 * checked or converted: dates stay strings, and height and weight stay plain ints. No field is
 * transient, so Java serialization writes every field into the stream, pwd included.
 */
package com.jalvovel.health.model;

import java.io.Serializable;

public class PerSonDataInfo implements Serializable {

	/**
	 * Changing this value makes Java serialization refuse objects written earlier.
	 */
	private static final long serialVersionUID = 3315346828717111546L;

	String user_id;

	String user_name;

	String tel;

	String email;

	String pwd;

	int sex;

	String birthday;

	String qq;

	String photo_path;

	String id_card;

	String creattime;

	String delettime;

	int height;

	int weight;

	String medical_history;
	
	String open_id;
	
	/**
	 * isEnable is a plain int, and the class gives no value of it special meaning.
	 */
	int isEnable;

	String idcard;
	

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setIsEnable(int isEnable) {
		this.isEnable = isEnable;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getEmail() {
		return email;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getQq() {
		return qq;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setDelettime(String delettime) {
		this.delettime = delettime;
	}

	public String getDelettime() {
		return delettime;
	}

	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}

	public String getCreattime() {
		return creattime;
	}

	public void setOpenId(String open_id) {
		this.open_id = open_id;
	}

	public int getIsEnable() {
		return isEnable;
	}
	
	public void setUserName(String user_name) {
		this.user_name = user_name;
	}

	public String getOpenId() {
		return open_id;
	}
	
	/**
	 * setIdCard and getIdCard reach id_card, not the similarly named idcard field.
	 */
	public void setIdCard(String id_card) {
		this.id_card = id_card;
	}

	public String getUserName() {
		return user_name;
	}
	
	public void setMedicalHistory(String medical_history) {
		this.medical_history = medical_history;
	}

	public String getIdCard() {
		return id_card;
	}

	public void setPhotoPath(String photo_path) {
		this.photo_path = photo_path;
	}

	public int getWeight() {
		return weight;
	}

	public void setUserId(String user_id) {
		this.user_id = user_id;
	}

	public String getMedicalHistory() {
		return medical_history;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPhotoPath() {
		return photo_path;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getUserId() {
		return user_id;
	}

	public String getTel() {
		return tel;
	}

	public String getPwd() {
		return pwd;
	}

	public int getHeight() {
		return height;
	}

}
