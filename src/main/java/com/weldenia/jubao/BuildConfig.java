package com.weldenia.jubao;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.weldenia.jubao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanfang";
  public static final int VERSION_CODE = 120;
  public static final String VERSION_NAME = "5.2.5";
}
