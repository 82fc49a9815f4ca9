package com.fc.p.bb.ice.cream.perfect.mukbang.asmr.diy;

import com.common.decrypt_string;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(decrypt_string.decrypt(new int[]{6647,131,133,130,146}));
  public static final String APPLICATION_ID = "com.fc.p.bb.ice.cream.perfect.mukbang.asmr.diy";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 10090302;
  public static final String VERSION_NAME = "1.0.09.03.02";
}
