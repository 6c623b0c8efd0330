/*
 * Checks the home list built from the sample data. Its first row is a header holding the three
 * newest posts, the media strip and the link buttons, and the later rows hold the other posts one
 * each. The showHome setup runs before each test and leaves the list and that header row in
 * fields, and each tap is checked by the intent it starts.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elvirel.com.alfajer.utils.Utility;
import elvirel.com.alfajer.views.Details;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends ChannelTestBase {
    private RecyclerView list;
    private View header;

    @Before
    public void showHome() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The header is read only after the adapter has items, since position 0 has no laid-out
        // view before the first load.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        header = list.getLayoutManager().findViewByPosition(0);
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsFirstThreePostsAndEpisodesThenTheRest() {
        assertEquals("خبر دولي 14", text(header, R.id.txtHeader1));
        assertEquals("محليات", text(header, R.id.txtcat2));
        assertEquals("خبر دولي 12", text(header, R.id.txtHeader3));
        assertEquals(8, ((ViewGroup) header.findViewById(R.id.media)).getChildCount());
        // Fourteen posts with three of them in the header give 14 - 3 + 1 = 12 rows, written here
        // as 14 - 2.
        assertEquals(14 - 2, list.getAdapter().getItemCount());

        list.scrollToPosition(1);
        // Idling the main looper lets the scroll lay out position 1 before its view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("خبر محلي 11", text(list.getLayoutManager().findViewByPosition(1), R.id.title));
    }

    @Test
    public void tapsOpenThePostTheSocialLinkOrTheEpisode() {
        int[] buttons = {R.id.facebook, R.id.youtube, R.id.twitter, R.id.radio, R.id.live};
        String[] links = {"https://facebook.example/channel", "https://youtube.example/channel",
                "https://twitter.example/channel", "http://radio.tv-channel.example/", "http://live.tv-channel.example/"};
        for (int i = 0; i < buttons.length; i++) {
            header.findViewById(buttons[i]).performClick();
            Intent link = nextStarted();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(links[i], link.getDataString());
        }

        ((ViewGroup) header.findViewById(R.id.media)).getChildAt(7).findViewById(R.id.image_view).performClick();
        // The eighth media item, index 7, opens the play URL ending in 108.
        assertEquals(Utility.play_url + "108", nextStarted().getDataString());

        // i2 is the header's second post, post 13 of the three newest (14, 13, 12).
        header.findViewById(R.id.i2).performClick();
        assertEquals("13", nextStarted().getStringExtra("id"));

        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        tap(list, 1);
        Intent details = nextStarted();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("11", details.getStringExtra("id"));
        assertEquals("خبر محلي 11", details.getStringExtra("title"));
    }
}
