package com.fenverex.www;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenverex.www";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jiujiu_008";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "3.0.3";
}
