/*
 * Wraps one private SharedPreferences file named by NAME behind static setters and getters.
 * getInstance must run once before any other call, because only the private constructor assigns
 * the static sp and editor. Strings are written with apply, which persists asynchronously. Ints,
 * longs, booleans and removals use commit, which writes synchronously. Missing keys read as an
 * empty string, -1, 0 or the caller's default.
 */
package com.dranoren.yunticketing.ui.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranoren.yunticketing.base.BaseApplication;

/**数据持久存储工具
 *
 *
 */
public class PreferencesHelper {

	/**
	 * Renaming this file points every read and write at a different, initially empty store.
	 */
	public static final String NAME="yunfpw_preference";
	private static  PreferencesHelper mPreferencesHelper;
	private static SharedPreferences sp;
	private static SharedPreferences.Editor editor;


	private PreferencesHelper() {
		sp =  BaseApplication.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
		editor = sp.edit();
	}
	public static   synchronized PreferencesHelper getInstance() {
		if (mPreferencesHelper == null) {
			mPreferencesHelper = new PreferencesHelper();
		}
		return mPreferencesHelper;
	}
	/**
	 * 存储String
	 * @param key
	 * @param value
	 */
	public static void setString(String key, String value) {
		// A fresh editor is taken for each write and replaces the one kept in the shared static
		// field.
		editor = sp.edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * 存储int
	 * @param key
	 * @param value
     */
	public static void setInt(String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 存储long
	 * @param key
	 * @param value
     */
	public static void setLong(String key, long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}
	/**
	 * 存储boolean
	 * @param key
	 * @param value
	 */
	public static void setBoolean(String key, boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	/**
	 * 获取String
	 * @param key
	 * @return
     */
	public static String getString(String key) {
		return sp.getString(key, "");
	}
	/**
	 * 获取int
	 * @param key
	 * @return
	 */
	public static int getInt(String key) {
		// A stored value of -1 cannot be told apart from a missing key.
		return sp.getInt(key, -1);
	}
	/**
	 * 获取long
	 * @param key
	 * @return
	 */
	public static long getLong(String key) {
		return sp.getLong(key, 0L);
	}
	/**
	 * 获取boolean
	 * @param key
	 * @param defValue
	 * @return
     */
	public static boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}
	/**
	 * Unlike the other operations, this is an instance method, so it needs the object returned by
	 * getInstance.
	 */
	public void remove(String name){
		editor = sp.edit();
		editor.remove(name);
		editor.commit();
	}


}
