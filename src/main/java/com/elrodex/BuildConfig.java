package com.elrodex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elrodex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 8;
  public static final String VERSION_NAME = "1.0.7";

  public static final String KOCHAVA_GUID = "YOUR_KOCHAVA_APP_GUID";

  public static final String GEO_API_ENDPOINT = System.getProperty("geo.api.endpoint", "https://nominatim.openstreetmap.org/");



}
