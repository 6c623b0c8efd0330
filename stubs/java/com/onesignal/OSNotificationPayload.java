// Stand-in for OneSignal 2.x's OSNotificationPayload (2.x is served by no registry): the message
// and the additional data of one push alert.
package com.onesignal;

import org.json.JSONObject;

public class OSNotificationPayload {
    public String message;
    public JSONObject additionalData;
}
