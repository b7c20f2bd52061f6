package com.normevik.elink;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.solretro.ailink.health";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "elinkhealth";
  public static final int VERSION_CODE = 2340280;
  public static final String VERSION_NAME = "2.34.02";
}
