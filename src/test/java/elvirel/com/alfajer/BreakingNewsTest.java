/*
 * Robolectric tests of the breaking news screen against the ChannelApi server set up by
 * ChannelTestBase. They cover opening it from the main toolbar, the colour of each row's time box,
 * pull to refresh, recovery from a failed request, and how BreakingRecyclerAdapter splits a
 * timestamp. Each test runs the main looper through waitFor until the network answers have
 * arrived.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import elvirel.com.alfajer.adapter.BreakingRecyclerAdapter;
import elvirel.com.alfajer.views.Breaking_news;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BreakingNewsTest extends ChannelTestBase {
    /**
     * The same object the server was built from, so adding to it changes what later requests
     * return.
     */
    private JSONObject served;

    @Override
    protected JSONObject data() throws Exception {
        return served = super.data();
    }

    /**
     * Only works for rows already laid out, which is why the tests wait for the children before
     * calling it.
     */
    private static int colour(RecyclerView list, int position) {
        return ((ColorDrawable) list.getLayoutManager().findViewByPosition(position)
                .findViewById(R.id.time).getBackground()).getColor();
    }

    @Test
    public void toolbarButtonOpensBreakingNewsWithColouredTimes() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        find(main.findViewById(R.id.toolbar), main.getString(R.string.breaking)).performClick();
        Intent started = nextStarted();
        assertEquals(Breaking_news.class.getName(), started.getComponent().getClassName());

        Breaking_news activity = Robolectric.buildActivity(Breaking_news.class, started).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Waits first for the data, then for three laid-out rows, since findViewByPosition returns
        // null for a row not yet placed.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        waitFor(() -> list.getChildCount() == 3);

        TextView first = (TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.title);
        assertEquals("عاجل: خبر ثالث", first.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.md_yellow_800), colour(list, 0));
        assertEquals(activity.getResources().getColor(R.color.md_red_600), colour(list, 1));
    }

    @Test
    public void pullToRefreshReloadsTheListInPlace() throws Exception {
        Breaking_news activity = Robolectric.setupActivity(Breaking_news.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // This fourth entry reaches the server only after the first load, so a count of four
        // proves the refresh fetched again.
        served.getJSONArray("breakings").put(new JSONObject().put("id", 4).put("title", "عاجل: خبر رابع")
                .put("type", "notification").put("created_at", 1700004000));

        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it here takes the place of a pull gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipe_container))).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // The path a refresh must have requested: cursor 0, with 20 entries a page.
        assertTrue(api.requests().contains("breakings/cursor-0/20"));
    }

    @Test
    public void failedRequestStopsTheSpinnerAndLetsAPullRetry() {
        // Stopping the server before the screen starts makes its very first request fail.
        api.stop();
        Breaking_news activity = Robolectric.setupActivity(Breaking_news.class);
        waitForNoConnectionText(activity);
        // The pull gesture stays enabled after the failure, so the user can try again.
        assertTrue(activity.findViewById(R.id.swipe_container).isEnabled());
    }

    @Test
    public void timeIsSplitIntoFourPartsInJerusalemTime() {
        BreakingRecyclerAdapter adapter = new BreakingRecyclerAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // 2023-11-14 22:13:20 UTC is already the 15th in Jerusalem (UTC+2).
        assertEquals("12:13 AM", adapter.Timestamp_to_string(1700000000, "text1"));
        assertEquals("15", adapter.Timestamp_to_string(1700000000, "text2"));
        assertEquals("Nov", adapter.Timestamp_to_string(1700000000, "text3"));
        assertEquals("2023", adapter.Timestamp_to_string(1700000000, "text4"));
    }
}
