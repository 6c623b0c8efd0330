/*
 * Checks the search screen, opened from the main activity's toolbar search item. A search for a
 * word lists only posts whose titles hold it, and a tap opens their details. Text of spaces alone
 * sends no request.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import elvirel.com.alfajer.views.Details;
import elvirel.com.alfajer.views.Search;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class SearchTest extends ChannelTestBase {
    private Search activity;
    private EditText words;

    @Before
    public void openSearch() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The Search activity is built from the very intent the main activity started, so any
        // extras it adds reach the screen.
        find(main.findViewById(R.id.toolbar), main.getString(R.string.search)).performClick();
        Intent started = nextStarted();
        assertEquals(Search.class.getName(), started.getComponent().getClassName());
        activity = Robolectric.buildActivity(Search.class, started).setup().get();
        words = (EditText) activity.findViewById(R.id.search_text);
    }

    @Test
    public void searchShowsMatchingTitlesAndTapOpensDetails() {
        words.setText("محلي");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // Seven posts are expected to have the word in their title; the second of them is post 11.
        waitFor(() -> list.getAdapter().getItemCount() == 7);

        List<String> shown = texts(list);
        assertTrue(shown.contains("خبر محلي 13"));
        for (String text : shown) {
            // Every shown text that is a post title, those starting with the word for news, must
            // hold the search word.
            assertTrue(!text.startsWith("خبر") || text.contains("محلي"));
        }
        tap(list, 1);
        Intent details = nextStarted();
        assertEquals(Details.class.getName(), details.getComponent().getClassName());
        assertEquals("11", details.getStringExtra("id"));
    }

    @Test
    public void emptyWordsSendNoRequest() {
        words.setText("   ");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        words.setText("محلي");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 7);

        int searches = 0;
        for (String request : api.requests()) {
            // Counts the search requests over both actions; only the second, with real words, may
            // send one.
            searches += request.startsWith("search/") ? 1 : 0;
        }
        assertEquals(1, searches);
    }
}
