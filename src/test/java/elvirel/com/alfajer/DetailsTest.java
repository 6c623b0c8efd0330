/*
 * Robolectric tests of the post screen Details, opened three ways: with extras from a list, from a
 * view link to a post, and from a link without a post id. They check what the screen shows, the
 * related posts it fetches, what tapping one of them does, and the text it shares.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import elvirel.com.alfajer.utils.Utility;
import elvirel.com.alfajer.views.Details;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends ChannelTestBase {

    @Test
    public void showsThePostItsRelatedPostsAndShares() {
        // These are the extras a list passes. The body text is not among them, so the WebView
        // content must come from the server.
        Intent start = new Intent().putExtra("id", "13").putExtra("title", "خبر محلي 13")
                .putExtra("cat", "محليات").putExtra("image", "uploads/post-13.jpg");
        Details activity = Robolectric.buildActivity(Details.class, start).setup().get();
        final ViewGroup related = (ViewGroup) activity.findViewById(R.id.related);
        waitFor(() -> related.getChildCount() > 0);

        assertEquals("خبر محلي 13", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("محليات", ((TextView) activity.findViewById(R.id.category)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("نص الخبر رقم 13"));
        assertEquals(6, related.getChildCount());
        assertTrue(texts(related.getChildAt(0)).contains("خبر محلي 11"));

        ((ViewGroup) related.getChildAt(0)).getChildAt(0).performClick(); // the ripple hands clicks to its child
        Intent next = nextStarted();
        assertEquals(Details.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("id"));

        activity.findViewById(R.id.share).performClick();
        // The share button starts a chooser, which carries the ACTION_SEND intent inside it as
        // EXTRA_INTENT.
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        // The shared text is the title, a line break, then the post link built from Utility.url
        // and the id.
        assertEquals("خبر محلي 13\n" + Utility.url + "post/13", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deepLinkOpensThatPost() {
        // The link gives only the id 8 at the end of its path, so the title must come from the
        // post/8 request.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tv-channel.example/post/8"));
        final Details activity = Robolectric.buildActivity(Details.class, link).setup().get();
        waitFor(() -> ((TextView) activity.findViewById(R.id.title)).getText().toString().equals("خبر دولي 8"));
        assertTrue(api.requests().contains("post/8"));

        activity.findViewById(R.id.share).performClick();
        Intent shared = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared link uses Utility.url, the configured base, not the host of the link that
        // opened the screen.
        assertEquals("خبر دولي 8\n" + Utility.url + "post/8", shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void linkWithoutAPostOpensAndSaysTheLoadFailed() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tv-channel.example/post/"));
        final Details activity = Robolectric.buildActivity(Details.class, link).setup().get();
        // With no id to ask for, the screen still opens, hides its loading view and shows the
        // no-connection toast.
        waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.INVISIBLE);
        assertEquals(activity.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }
}
