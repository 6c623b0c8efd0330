/*
 * Starts the notification service with a push payload whose additionalData carries a post_id, then
 * reads back what it posted through the notification shadow. With post_id 0 it posts one
 * notification with the message as its text and an intent that opens Breaking_news. With another
 * id it posts one notification with the same text but no content intent.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import elvirel.com.alfajer.utils.NotificationExtenderBareBonesExample;
import elvirel.com.alfajer.views.Breaking_news;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushAlertTest extends ChannelTestBase {

    private List<Notification> push(String postId) {
        Intent alert = new Intent().putExtra("json_payload",
                "{\"message\":\"عاجل: خبر أول\",\"additionalData\":{\"post_id\":" + postId + "}}");
        // Creates the service and sends one start command, flags 0 and start id 1, carrying the
        // payload intent.
        Robolectric.buildService(NotificationExtenderBareBonesExample.class, alert).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void postIdZeroPostsANotificationThatOpensBreakingNews() {
        List<Notification> posted = push("0");
        assertEquals(1, posted.size());
        assertEquals("عاجل: خبر أول", shadowOf(posted.get(0)).getContentText().toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(Breaking_news.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void anotherPostIdIsLeftToOneSignalsOwnNotification() {
        List<Notification> posted = push("5");
        assertEquals(1, posted.size());
        assertEquals("عاجل: خبر أول", shadowOf(posted.get(0)).getContentText().toString());
        assertNull(posted.get(0).contentIntent);
    }
}
