package elvirel.com.alfajer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Static helpers shared by the screens.
 */
public class StaticClass {

    /**
     * Opens the URL with ACTION_VIEW in a new task, as callers may pass the application context.
     */
    public static void openUrl(String url, Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // startActivity throws ActivityNotFoundException if no app handles the URI.
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }
}
