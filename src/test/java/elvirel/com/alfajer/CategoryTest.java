/*
 * Robolectric tests of the News list opened from MainActivity's drawer. They cover the first page
 * request, tapping a row, fetching and appending the next page, a failed page, and starting with
 * no network. data serves 1003 posts, so the first page of 1000 is full and the second holds 3.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import elvirel.com.alfajer.views.Details;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** News (drawer identifier 1): the "posts" category, 1000 posts a page. */
public class CategoryTest extends ChannelTestBase {
    private MainActivity activity;

    @Override
    protected JSONObject data() throws Exception {
        JSONArray posts = new JSONArray();
        // Ids run from 1 to 1003 with created_at rising by id, so a newer post has a higher id.
        for (int id = 1; id <= 1003; id++) {
            posts.put(new JSONObject().put("id", id).put("title", "خبر " + id).put("image", "p.jpg").put("text", "")
                    .put("category", "أخبار").put("category_id", 1).put("created_at", 1700000000 + id)
                    .put("updated_at", 1700000000 + id));
        }
        return super.data().put("posts", posts);
    }

    private RecyclerView showNews() {
        activity = Robolectric.setupActivity(MainActivity.class);
        clickDrawerItem(activity, R.string.drawer_item_2);
        assertEquals(activity.getString(R.string.drawer_item_2),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Exactly 1000 means one full first page has arrived and nothing more yet.
        waitFor(() -> list.getAdapter().getItemCount() == 1000);
        return list;
    }

    @Test
    public void newsListsPostsAndTapOpensDetails() {
        RecyclerView list = showNews();
        assertTrue(api.requests().contains("posts/cursor-0/1000"));
        tap(list, 2);
        Intent details = nextStarted();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        // Position 2 is expected to hold post 1001, the third highest id, so the list runs from
        // newest to oldest.
        assertEquals("1001", details.getStringExtra("id"));
    }

    @Test
    public void reachingTheEndAsksForTheNextCursorAndAppends() {
        final RecyclerView list = showNews();
        // Bringing the last of the 1000 rows on screen triggers the end-of-list fetch; the 3
        // remaining posts then make 1003.
        list.scrollToPosition(999);
        waitFor(() -> list.getAdapter().getItemCount() == 1003);
        assertTrue(api.requests().contains("posts/cursor-1/1000"));
    }

    @Test
    public void aFailedPageStopsTheSpinnersAndSaysSo() {
        final RecyclerView list = showNews();
        // Stopped after the first page has arrived, so only the next-page request fails.
        api.stop();
        list.scrollToPosition(999);
        waitForNoConnectionText(activity);
        // Both the list's spinner and the pull-to-refresh indicator must be stopped.
        assertFalse(((SwipeRefreshLayout) activity.findViewById(R.id.swipe_container)).isRefreshing());
    }

    @Test
    public void withoutNetworkTheListShowsNoConnectionAndAsksNothing() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the screen must not even try a request.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickDrawerItem(activity, R.string.drawer_item_2);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertTrue(api.requests().isEmpty());
    }
}
