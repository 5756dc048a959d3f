package com.dranoren.yunticketing;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.dranoren.yunticketing";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "HuaWei";
  public static final int VERSION_CODE = 21;
  public static final String VERSION_NAME = "v1.8.5";
  public static final boolean LOG_DEBUG = true;
}
