/*
 * Checks that the video screen, started with an id extra, loads the play page for that id in its
 * WebView, and that a load error hides the progress view and loads no other page.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import elvirel.com.alfajer.utils.Utility;
import elvirel.com.alfajer.views.Fullscreen_video;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FullscreenVideoTest extends ChannelTestBase {

    @Test
    public void showsThePlayPageOfTheVideo() {
        Intent start = new Intent().putExtra("id", "5011");
        Fullscreen_video activity = Robolectric.buildActivity(Fullscreen_video.class, start).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.webview);
        assertEquals(Utility.cat_url + "play/5011", shadowOf(web).getLastLoadedUrl());

        web.loadUrl("about:blank"); // marks what was loaded before the error
        // Fires the error callback directly on the client the activity set; if the handler loaded
        // a fallback page, the last URL would no longer be about:blank.
        shadowOf(web).getWebViewClient().onReceivedError(web, WebViewClient.ERROR_CONNECT, "unreachable",
                Utility.cat_url + "play/5011");
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progress).getVisibility());
    }
}
