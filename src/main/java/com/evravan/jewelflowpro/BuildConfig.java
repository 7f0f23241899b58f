package com.evravan.jewelflowpro;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.evravan.jewelflowpro.winjewellery";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "winjewellery";

  public static final int VERSION_CODE = 5;

  public static final String VERSION_NAME = "2023.100.1";
}
