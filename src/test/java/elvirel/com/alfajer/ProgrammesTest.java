/*
 * Checks the programme screens. Each of three drawer items loads the playlists of its own parent
 * id (5, 1 and 3), and a tap opens the Episodes screen. A Playlist fragment built directly loads
 * the same way, and failed requests end in the no-connection text. The Episodes screen lists a
 * playlist's videos and opens the play URL of the one tapped.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import elvirel.com.alfajer.fragment.Playlist;
import elvirel.com.alfajer.utils.Utility;
import elvirel.com.alfajer.views.Episodes;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProgrammesTest extends ChannelTestBase {

    @Test
    public void eachProgrammeItemShowsItsPlaylistsAndTapOpensEpisodes() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        int[] items = {R.string.drawer_item_4, R.string.drawer_item_44, R.string.drawer_item_444};
        String[] ids = {"5", "1", "3"};
        for (int k = 0; k < items.length; k++) {
            clickDrawerItem(activity, items[k]);
            // Looked up again on each pass, as the drawer click may replace the list view.
            final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
            waitFor(() -> grid.getAdapter().getItemCount() == 2);
            assertTrue(api.requests().contains("playlists/" + ids[k] + "/cursor-1/100"));
            assertTrue(texts(grid).contains("برنامج " + ids[k] + "-2"));
        }

        // After the loop the grid belongs to the last item, parent 3, so position 1 is playlist
        // 32, named "برنامج 3-2".
        tap((RecyclerView) activity.findViewById(R.id.recycler_view), 1);
        Intent episodes = nextStarted();
        assertEquals(Episodes.class.getName(), episodes.getComponent().getClassName());
        assertEquals("32", episodes.getStringExtra("id"));
        assertEquals("برنامج 3-2", episodes.getStringExtra("title"));
    }

    @Test
    public void playlistMadeWithItsColourAndIdShowsThatIdsPlaylists() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame_container, new Playlist(0, "5")).commitNow();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertTrue(texts(grid).contains("برنامج 5-2"));
    }

    @Test
    public void failedRequestsStopTheSpinnerAndSaySo() {
        api.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickDrawerItem(activity, R.string.drawer_item_4);
        waitForNoConnectionText(activity);

        Intent start = new Intent().putExtra("id", "51").putExtra("title", "برنامج 5-1");
        // The Episodes screen shows the same no-connection text when its own request fails.
        waitForNoConnectionText(Robolectric.buildActivity(Episodes.class, start).setup().get());
    }

    @Test
    public void episodesShowThePlaylistsVideosAndTapPlaysOne() {
        Intent start = new Intent().putExtra("id", "51").putExtra("title", "برنامج 5-1");
        Episodes activity = Robolectric.buildActivity(Episodes.class, start).setup().get();
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Playlist 51 is expected to hold three videos; position 1 is the second, video 5012.
        waitFor(() -> grid.getAdapter().getItemCount() == 3);

        // The toolbar title comes from the title extra.
        assertEquals("برنامج 5-1", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(texts(grid).contains("حلقة 2"));
        tap(grid, 1);
        Intent play = nextStarted();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals(Utility.play_url + "5012", play.getDataString());
    }
}
