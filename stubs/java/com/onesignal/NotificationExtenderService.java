// Stand-in for OneSignal 2.x's NotificationExtenderService (2.x is served by no registry): the
// push service is not rebuilt. Started with an Intent whose extra "json_payload" holds
// {"message": ..., "additionalData": {...}}, it hands that payload to onNotificationProcessing.
package com.onesignal;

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
            onNotificationProcessing(payload);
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
