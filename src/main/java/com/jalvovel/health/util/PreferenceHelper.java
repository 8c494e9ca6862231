/*
 * Stores and reads login details and three pairs of image dimensions in the private
 * SharedPreferences file health_shareprefence. Each save method fetches the file, puts one key and
 * commits. Each getter reads the same key back, with a default of "" for strings, false for the
 * login flag and 0 for sizes. A getter that runs before its save therefore returns that default.
 * The save and get for each value must keep using the same key string.
 */
package com.jalvovel.health.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHelper {
	public static void saveUsername(Context context,String username) {
		// commit blocks until the write finishes, and its boolean result is ignored.
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		editor.putString("sp_logusername", username);
		editor.commit();
	}

	public static String getUsername(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getString("sp_logusername", "");
	}

	public static void savePassword(Context context,String password) {
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		// Stored as the given string; getPassword returns it unchanged, or "" when none was saved.
		editor.putString("sp_logpwd", password);
		editor.commit();
	}

	public static String getPassword(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getString("sp_logpwd", "");
	}

	public static void saveLoginState(Context context,boolean logState) {
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		// Only this flag decides isLoggedIn; it is independent of whether a username or password
		// is saved.
		editor.putBoolean("sp_loginstate", logState);
		editor.commit();
	}

	public static boolean isLoggedIn(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getBoolean("sp_loginstate", false);
	}
	
	/**
	 * The Xia, Jz and Sh pairs each use their own width and height keys; a 0 from a getter means
	 * either nothing was saved or 0 was saved.
	 */
	public static void saveImageXiaWidth(Context context,int width) {
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		editor.putInt("sp_imagexia_width", width);
		editor.commit();
	}

	public static int getImageXiaWidth(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getInt("sp_imagexia_width", 0);
	}
	
	public static void saveImageXiaHeight(Context context,int height) {
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		editor.putInt("sp_imagexia_height", height);
		editor.commit();
	}
	
	public static int getImageXiaHeight(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getInt("sp_imagexia_height", 0);
	}
	
	public static void saveImageJzWidth(Context context,int width) {
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		editor.putInt("sp_imagejz_width", width);
		editor.commit();
	}

	public static int getImageJzWidth(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getInt("sp_imagejz_width", 0);
	}
	
	public static void saveImageJzHeight(Context context,int height) {
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		// This key is spelled sp_imagjz_height, unlike the other image keys; getImageJzHeight
		// reads the same spelling, so changing one requires changing both.
		editor.putInt("sp_imagjz_height", height);
		editor.commit();
	}
	
	public static int getImageJzHeight(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getInt("sp_imagjz_height", 0);
	}
	
	public static void saveImageShWidth(Context context,int width) {
		 SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		editor.putInt("sp_imagesh_width", width);
		editor.commit();
	}

	public static int getImageShWidth(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getInt("sp_imagesh_width", 0);
	}
	
	public static void saveImageShHeight(Context context,int height) {
		SharedPreferences userSettings=context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE);
		Editor editor=userSettings.edit();
		editor.putInt("sp_imagesh_height", height);
		editor.commit();
	}
	
	public static int getImageShHeight(Context context) {
		return context.getSharedPreferences("health_shareprefence", Context.MODE_PRIVATE).
				getInt("sp_imagesh_height", 0);
	}
}
