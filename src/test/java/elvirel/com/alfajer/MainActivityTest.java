/*
 * Checks the main activity with the sample data. It covers the first screen's title, drawer
 * entries and home posts, the error text when api is stopped, and the links opened by the live
 * item and the developer button. It also covers the contact page and the breaking-news switch,
 * which is saved in preferences and read back by a second activity.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends ChannelTestBase {

    @Test
    public void startShowsTitleDrawerAndHomePosts() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(activity.getString(R.string.drawer_item_1),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        // The title text lives in the toolbar_title view while the Toolbar's own title stays
        // empty.
        assertTrue(TextUtils.isEmpty(((Toolbar) activity.findViewById(R.id.toolbar)).getTitle()));
        // The decor view is the window's root, so its texts cover the drawer as well as the
        // content.
        List<String> shown = texts(activity.getWindow().getDecorView());
        for (int item : new int[]{R.string.drawer_item_2, R.string.drawer_item_3, R.string.drawer_item_4,
                R.string.drawer_item_44, R.string.drawer_item_444, R.string.drawer_item_5, R.string.drawer_item_6}) {
            assertTrue(shown.contains(activity.getString(item)));
        }
        assertTrue(shown.contains("خبر دولي 14"));
    }

    @Test
    public void startWithTheServerDownStopsTheSpinnerAndSaysSo() {
        api.stop();
        waitForNoConnectionText(Robolectric.setupActivity(MainActivity.class));
    }

    @Test
    public void liveItemAndDeveloperLinkOpenTheirUrls() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickDrawerItem(activity, R.string.drawer_item_3);
        Intent live = nextStarted();
        assertEquals(Intent.ACTION_VIEW, live.getAction());
        assertEquals("http://live-tv.example/live/", live.getDataString());

        // onClickBtn is called with null, so the test needs it not to read its view argument.
        activity.onClickBtn(null);
        assertEquals("http://developer-site.example/", nextStarted().getDataString());
    }

    @Test
    public void contactItemShowsTheContactPage() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        clickDrawerItem(activity, R.string.drawer_item_6);

        assertEquals(activity.getString(R.string.drawer_item_6),
                ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());
        List<String> shown = texts(activity.findViewById(R.id.frame_container));
        assertTrue(shown.contains(activity.getString(R.string.contact_name)));
        assertTrue(shown.contains(activity.getString(R.string.contact_phone)));
        // getUrls returns the URL spans on the text, so one each means the email and the website
        // are shown as links.
        assertEquals(1, ((TextView) activity.findViewById(R.id.contact_email)).getUrls().length);
        assertEquals(1, ((TextView) activity.findViewById(R.id.contact_website)).getUrls().length);
    }

    @Test
    public void breakingSwitchIsSavedAndShownAtTheNextStart() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        SwitchCompat toggle = switchIn(activity.getWindow().getDecorView());
        assertTrue(toggle.isChecked());
        // Clicking turns the switch off, which is stored as the string "false" under "key" in the
        // "NOT" preferences.
        toggle.performClick();
        assertEquals("false", activity.getSharedPreferences("NOT", Context.MODE_PRIVATE).getString("key", null));

        // A second activity in the same test reads the same preferences, so it must start with the
        // switch off.
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertFalse(switchIn(again.getWindow().getDecorView()).isChecked());
    }

    /**
     * Depth-first search of the view tree in child order: returns the view itself if it is a
     * SwitchCompat, else the first one found among its descendants, or null when the subtree has
     * none.
     */
    private static SwitchCompat switchIn(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SwitchCompat found = switchIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
