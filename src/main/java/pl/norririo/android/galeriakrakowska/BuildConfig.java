package pl.norririo.android.galeriakrakowska;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "pl.norririo.android.galeriakrakowska";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 71;
  public static final String VERSION_NAME = "1.6.6";
  public static final String API_URL = "https://mall-api.example/";
}
