package md.elway.webapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "md.elway.webapp";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 993;
  public static final String VERSION_NAME = "9.93";
  public static final String ADMOB_HOME_NATIVE_ID = "ca-app-pub-0000000000000000/0000000000";
  public static final String ADMOB_ID = "ca-app-pub-0000000000000000~0000000000";
}
