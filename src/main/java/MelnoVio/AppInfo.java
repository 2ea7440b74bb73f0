package MelnoVio;

/**
 * The application's properties, filled by the MIDlet's constructor from the app descriptor.
 */
public final class AppInfo {

    /**
     * Static fields, so Strings read null and appId 0 until assigned.
     */
    public static String version;
    public static String vendor;
    public static String appName;
    public static String smid;
    public static String stats;
    public static String iof;
    public static int appId;
}
