package in.renritra.lotusparent;

public final class BuildConfig {
    public static final String APPLICATION_ID = "in.renritra.lotusparent.demo";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "demo";
    public static final String SCHOOL_CODE = "demo";
    /** The school's API, file and address-check host: the stand-in in stubs/ on this machine. */
    public static final String SERVER_URL = "http://127.0.0.1:18080";
    public static final int SCHOOL_EID = 1;
    public static final int VERSION_CODE = 206;
    public static final String VERSION_NAME = "2.0.6";
}
