package com.dorvoza.leapday;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String APPLICATION_ID = "com.dorvoza.leapday";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.142.2";
  public static final int VERSION_CODE = 206;
  public static final boolean DEBUG = false;
}
