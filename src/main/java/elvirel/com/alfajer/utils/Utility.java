/*
 * Holds the server base URLs, two shared fonts and a single instance that keeps a context for
 * connectivity checks. getInstance(Context) must run before isOnline or any read of tf and tff,
 * which stay null until then.
 */
package elvirel.com.alfajer.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utility {
    public static Typeface tf;
    public static Typeface tff;
    public static String url = "http://tv-channel.example/";
    public static String cat_url = "http://tv-channel.example/api/1.0/";
    public static String play_url = "http://tv-channel.example/play/";
    private static Utility instance = null;
    protected Context mContext;

    protected Utility() {

    }

    /**
     * Only the first call's context is kept and the fonts loaded; later calls return the same
     * instance and ignore their argument.
     */
    public static Utility getInstance(Context ac) {
        if (instance == null) {
            instance = new Utility();
            instance.mContext = ac;
            tf = Typeface.createFromAsset(ac.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
            tff = Typeface.createFromAsset(ac.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");

        }
        return instance;
    }

    public static boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) instance.mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

        // Unlike a bare null check, this also requires the active network to be connected.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }

        return false;
    }

}
