/*
 * MIDlet entry point that loads descriptor properties into AppInfo, then uses a flag persisted
 * under "CheckADD" to decide how an ad session starts. When the flag is not yet "Yes", the splash
 * is shown while a background thread asks the ad server; a "Yes" answer stores the flag and starts
 * the session, and any other answer lets the splash wait for a key. The menu and game canvases are
 * only built by loadCanvases, which must run before callMainMenu or callGame. midpStop either
 * stops an ad session or destroys the app, depending on the same flag.
 */
package MelnoVio;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import smapps.AdListener;
import smapps.AdSession;

public class ApplicationMidlet extends MIDlet implements AdListener {

    public GameCanvas gameCanvas;
    public MenuCanvas menuCanvas;
    public ImageLoader imageLoader;
    public static Display display;
    private String defaultUrl = "http://apps.example/moreApp/smfa.html";
    public static String pasString = "Yes";
    private String checkKey = "CheckADD";
    public static String isRFWP = "";
    private boolean adShown = false;
    public static ApplicationMidlet midlet;
    private SplashCanvas splashCanvas;    public int fulladSkipAction;
    private AdSession adSession;
    public static boolean IsAsha501;

    public ApplicationMidlet() {
        display = Display.getDisplay(this);
        // read the application properties from the descriptor
        try {
            AppInfo.version = "Version " + getAppProperty("MIDlet-Version");
            AppInfo.vendor = getAppProperty("MIDlet-Vendor");
            AppInfo.appName = getAppProperty("MIDlet-Name");
            AppInfo.smid = getAppProperty("SMID");
            AppInfo.stats = getAppProperty("STATS");
            AppInfo.iof = getAppProperty("IOF");
            getAppProperty("ZID");
            getAppProperty("IA-X-appID");
            getAppProperty("WWWD");
            // Runs last, so the string fields above are already set if SMID is missing or not
            // numeric; the parse failure is swallowed and appId keeps its previous value.
            AppInfo.appId = Integer.parseInt(AppInfo.smid);
        } catch (Exception e) {
        }
        IsAsha501 = isNokiaAsha501();
        midlet = this;
        try {
            // A null IOF throws here, and the outer catch then skips both the splash and the ad
            // session.
            if (AppInfo.iof.equalsIgnoreCase("No")) {
                isRFWP = pasString;
                RecordStorage.setValue(checkKey, pasString);
            }
            // getValue yields an empty string when the key is absent and null on a store error;
            // null makes the next test throw into the outer catch.
            isRFWP = RecordStorage.getValue(checkKey);
            if (!isRFWP.equalsIgnoreCase(pasString)) {
                splashCanvas = new SplashCanvas(this, false);
                display.setCurrent(splashCanvas);
                new Thread() {
                    public void run() {
                        String adStatus = "";
                        try {
                            // This network call blocks, so it runs on its own thread and the
                            // constructor returns at once; any failure leaves adStatus empty, so
                            // the splash waits for input.
                            adStatus = AdFetcher.getInstance().fetchAdStatus();
                        } catch (Exception e) {
                        }
                        if (adStatus == null) {
                            adStatus = "";
                        }
                        // Persisting "Yes" lets the next launch take the else branch below and
                        // skip the network call.
                        if (adStatus.equalsIgnoreCase(pasString)) {
                            adShown = true;
                            isRFWP = pasString;
                            RecordStorage.setValue(checkKey, pasString);
                            startAdsSession();
                        } else {
                            splashCanvas.waitingForInput = true;
                        }
                    }
                }.start();
            } else {
                // This splash is created but not made current; startMainApp later either shows it
                // or goes to the menu.
                splashCanvas = new SplashCanvas(this, false);
                startAdsSession();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected void startApp() {
    }

    public void loadCanvases() {
        imageLoader = new ImageLoader();
        gameCanvas = new GameCanvas(this);
        menuCanvas = new MenuCanvas(this);
    }

    protected void destroyApp(boolean unconditional) {
        notifyDestroyed();
    }

    public void callGame(int level) {
        // reset runs before startLevel, and both sound flags are switched off on every call,
        // whatever they held before.
        gameCanvas.reset();
        gameCanvas.startLevel(level);
        GameCanvas.musicEnabled = false;
        GameCanvas.sfxEnabled = false;
        Display.getDisplay(this).setCurrent(gameCanvas);
    }

    public void callMainMenu() {
        Display.getDisplay(this).setCurrent(menuCanvas);
    }

    public static boolean isNokiaAsha501() {
        boolean isAsha = false;
        String model = System.getProperty("microedition.platform");
        System.out.println("model:" + model);
        // Matches only when the platform string contains both "50" and "Asha", so a string
        // containing "Asha501" qualifies.
        if (model != null && (model.indexOf("50") != -1) && model.indexOf("Asha") != -1) {
            isAsha = true;
        }
        System.out.println("isAsha:" + isAsha);
        return isAsha;
    }

    public void openUrl(String url) {
        System.out.println("openUrl " + url);
        // Empty or non-http URLs fall back to defaultUrl; a null url throws before the check.
        if (url.length() == 0 || !url.startsWith("http")) {
            url = defaultUrl;
        }
        try {
            System.out.println("openUrl " + url);
            platformRequest(url);
        } catch (Exception ex) {
        }
    }

    public void midpStop() {
        if (isRFWP.equalsIgnoreCase(pasString)) {
            // A fresh AdSession is built here instead of reusing the field, and it is then asked
            // to stop.
            adSession = new AdSession(this, AppInfo.appId, AppInfo.stats, this);
            adSession.stopSession();
        } else {
            destroyApp(true);
        }
    }

    protected void pauseApp() {
    }

    private void startAdsSession() {
        adSession = new AdSession(this, AppInfo.appId, AppInfo.stats, this);
        adSession.startSession();
    }

    public void startMainApp() {
        System.out.println("startMainApp");
        // Only when the flag is "Yes" and no ad was shown this run does the splash come back in
        // waiting mode; otherwise the menu is shown, which needs loadCanvases to have run.
        if (isRFWP.equalsIgnoreCase(pasString) && !adShown) {
            if (splashCanvas == null) {
                splashCanvas = new SplashCanvas(this, true);
            } else {
                splashCanvas.waitingForInput = true;
            }
            display.setCurrent(splashCanvas);
        } else {
            callMainMenu();
        }
    }

    public void constructorMainApp() {
        loadCanvases();
    }

    public void ExisMainApp() {
        destroyApp(true);
    }

}
