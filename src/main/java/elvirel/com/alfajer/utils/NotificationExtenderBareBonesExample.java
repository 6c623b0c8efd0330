/*
 * Intercepts incoming OneSignal push payloads. For those whose additional data has post_id 0, it
 * posts its own notification that opens the Breaking_news screen. That notification uses the app
 * name as its title, the push message as its text and the default notification sound, and it is
 * dismissed when tapped. A missing post_id, or any failure while building or posting the
 * notification, falls through to the false return.
 */
package elvirel.com.alfajer.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.views.Breaking_news;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationPayload;

import java.util.Random;

import org.json.JSONException;

public class NotificationExtenderBareBonesExample extends NotificationExtenderService {

    private static int i=0;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected boolean onNotificationProcessing(OSNotificationPayload notification) {
        try {
            // Only payloads whose post_id is 0 produce this notification; any other is left to
            // OneSignal's own display.
            if (notification.additionalData.getInt("post_id")==0) {

                try {
                    Intent intent = new Intent(getApplicationContext(), Breaking_news.class);
                    // The current time, cut to an int, is the request code, so each notification
                    // gets its own PendingIntent instead of matching an earlier one.
                    PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), (int) System.currentTimeMillis(), intent, 0);
                    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    Notification n = new Notification.Builder(getApplicationContext())
                            .setContentTitle(getString(R.string.app_name))
                            .setContentText(notification.message)
                            .setSmallIcon(R.drawable.alfajer_logo)
                            .setContentIntent(pIntent)
                            .setSound(soundUri)
                            .setAutoCancel(true).build();
                    Random random= new Random();
                    // nextInt(9934) gives 0 to 9933, so ids fall between 65 and 9998. Random ids
                    // let several notifications stand side by side, though two may draw the same
                    // id, and the later one then replaces the earlier.
                    int i=random.nextInt(9934)+65;
                    NotificationManager notificationManager =
                            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationManager.notify(i, n);
                    return true;
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // false lets OneSignal show its own notification; true above kept it from doing so
        return false;
    }



}
