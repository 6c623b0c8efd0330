/*
 * Drives the galleries screen and the full-screen gallery against 45 test galleries. The grid
 * loads in pages of 20 as it is scrolled to its last item, and a tap opens the gallery with its id
 * and name. A failed request ends in the no-connection text, and the image pager shows the image
 * count and the one-based position.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import elvirel.com.alfajer.views.Fullscreen_image;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleriesTest extends ChannelTestBase {

    @Override
    protected JSONObject data() throws Exception {
        JSONArray galleries = new JSONArray();
        for (int id = 1; id <= 45; id++) {
            galleries.put(new JSONObject().put("id", id).put("name", "معرض " + id).put("cover", "c.jpg")
                    .put("images", new JSONArray().put("a-" + id + ".jpg").put("b-" + id + ".jpg")));
        }
        return super.data().put("galleries", galleries);
    }

    @Test
    public void galleriesPageAtEachEndAndTapOpensTheGallery() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickDrawerItem(activity, R.string.drawer_item_5);
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Pages fill 20, then 40, then 45: scrolling to the last loaded item, 19 and then 39, asks
        // for the next page, and the third page holds only the 5 left over.
        waitFor(() -> grid.getAdapter().getItemCount() == 20);
        grid.scrollToPosition(19);
        waitFor(() -> grid.getAdapter().getItemCount() == 40);
        grid.scrollToPosition(39);
        waitFor(() -> grid.getAdapter().getItemCount() == 45);
        assertTrue(api.requests().containsAll(java.util.Arrays.asList(
                "galleries/cursor-1/20", "galleries/cursor-2/20", "galleries/cursor-3/20")));

        grid.scrollToPosition(0);
        waitFor(() -> grid.getLayoutManager().findViewByPosition(0) != null);
        // Position 0 is expected to be gallery 45, so the grid lists galleries highest id first.
        tap(grid, 0);
        Intent gallery = nextStarted();
        assertEquals(Fullscreen_image.class.getName(), gallery.getComponent().getClassName());
        assertEquals("45", gallery.getStringExtra("id"));
        assertEquals("معرض 45", gallery.getStringExtra("title"));
    }

    @Test
    public void failedRequestStopsTheSpinnerAndSaysSo() {
        api.stop();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickDrawerItem(activity, R.string.drawer_item_5);
        waitForNoConnectionText(activity);
    }

    @Test
    public void fullscreenImageShowsTheGalleryImagesTotalAndPosition() {
        Intent start = new Intent().putExtra("id", "7").putExtra("title", "معرض 7");
        Fullscreen_image activity = Robolectric.buildActivity(Fullscreen_image.class, start).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        waitFor(() -> pager.getAdapter().getCount() == 2);

        assertEquals("2 /", ((TextView) activity.findViewById(R.id.total)).getText().toString());
        assertEquals("معرض 7", ((TextView) activity.findViewById(R.id.cover_title)).getText().toString());
        // With smoothScroll false the page changes at once, so the count text can be read right
        // away; position 1 shows as 2.
        pager.setCurrentItem(1, false);
        assertEquals("2", ((TextView) activity.findViewById(R.id.count)).getText().toString());
    }
}
