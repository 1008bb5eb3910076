package jp.ne.obbelor.dc;

public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "com.bushiroad.conanrunner";
  public final static String BUILD_TYPE = "release";
  public final static String FLAVOR = "master";
  public final static int VERSION_CODE = 1000201;
  public final static String VERSION_NAME = "1.0.2";
}
