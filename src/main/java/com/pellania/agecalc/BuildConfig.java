package com.pellania.agecalc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pellania.agecalc";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 57;
  public static final String VERSION_NAME = "4.5";
}
