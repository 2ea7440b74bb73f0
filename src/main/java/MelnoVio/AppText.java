/*
 * Shared static strings for the info and help screens, plus screen size fields that the splash
 * canvas fills in.
 */
package MelnoVio;

public final class AppText {

    // screen width and height, assigned by the splash canvas
    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static String siteUrl = "http://apps.example/pp/pp.html";
    /**
     * Built once when the class initializes, so it uses whatever AppInfo.vendor holds at that
     * moment.
     */
    public static String infoText = "This game is developed purely for fun.\n \n"
            + " All images used in the application are public domain image.If anyone has any objection regarding image or content please write to: info@" + AppInfo.vendor + ".in";
    public static String helpText = "Select two similar Images at one after other to remove those images. "
            + "You have to remove all images to complete level";
}
