// Stand-in for OneSignal 2.x's NotificationExtenderService (2.x is served by no registry): the
// push service is not rebuilt. Started with an Intent whose extra "json_payload" holds
// {"message": ..., "additionalData": {...}}, it hands that payload to onNotificationProcessing;
// when that returns false it shows the message itself, in a plain notification.
package com.onesignal;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NotificationExtenderService extends Service {

    protected abstract boolean onNotificationProcessing(OSNotificationPayload notification);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("json_payload"));
            OSNotificationPayload payload = new OSNotificationPayload();
            payload.message = json.optString("message");
            payload.additionalData = json.optJSONObject("additionalData");
            if (!onNotificationProcessing(payload)) {
                // Text and a system icon only, keyed by startId; OneSignal's own display also
                // shows a title and opens the app.
                Notification own = new Notification.Builder(this).setContentText(payload.message)
                        .setSmallIcon(android.R.drawable.sym_def_app_icon).build();
                ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(startId, own);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
