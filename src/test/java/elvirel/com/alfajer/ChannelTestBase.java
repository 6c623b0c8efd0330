package elvirel.com.alfajer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elvirel.com.alfajer.utils.Utility;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tvchannel.api.ChannelApi;

/**
 * Starts the channel API stand-in for each test and points Utility's three URLs at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ChannelTestBase {
    protected ChannelApi api;

    /** The data the stand-in serves; the sample data unless a test needs other. */
    protected JSONObject data() throws Exception {
        return ChannelApi.sampleData();
    }

    @Before
    public void startApi() throws Exception {
        api = new ChannelApi(data());
        pointAt(api);
    }

    @After
    public void stopApi() {
        // Also runs after a test has stopped the API itself, so stop is then called twice.
        api.stop();
    }

    public static void pointAt(ChannelApi api) {
        Utility.url = api.baseUrl();
        // Both are built from url: a base ending in / gives base/api/1.0/ and base/play/.
        Utility.cat_url = Utility.url + "api/1.0/";
        Utility.play_url = Utility.url + "play/";
    }

    /** Runs the main looper until the condition holds, failing after about ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 500 rounds of 20 ms real sleep give about 10 s. The looper advances 25 s of its own time
        // meanwhile.
        for (int round = 0; round < 500 && !condition.getAsBoolean(); round++) {
            // Runs the paused main looper, where Volley delivers its replies and posted work
            // waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // Real time for the network threads to answer.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more, so a condition met in the last round still passes.
        assertTrue("waited in vain", condition.getAsBoolean());
    }

    /** Waits until the screen's spinner is gone and its no-connection text shows. */
    public static void waitForNoConnectionText(Activity activity) {
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && activity.findViewById(R.id.textView).getVisibility() == View.VISIBLE);
    }

    /** A single tap in the middle of the row at that adapter position. */
    public static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The row's middle in the list's own coordinates, which dispatchTouchEvent on the list
        // expects.
        float x = (row.getLeft() + row.getRight()) / 2f;
        float y = (row.getTop() + row.getBottom()) / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and up 10 ms apart at one point counts as a single tap for GestureDetector.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The next activity the app started, from any of its contexts. */
    public static Intent nextStarted() {
        // Each call takes one recorded start off the list.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Clicks the drawer's item that shows the label. */
    public static void clickDrawerItem(Activity activity, int label) {
        View view = find(activity.getWindow().getDecorView(), activity.getString(label));
        // The label must sit inside a RecyclerView row. This climbs to that row, which takes the
        // click.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root that shows the text. */
    public static View find(View root, String text) {
        // Depth first. Returns null when no view shows the text.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return root;
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every text under the view but those of views that are gone, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A gone view hides its whole subtree; invisible views still count.
        if (view.getVisibility() == View.GONE) {
            return texts;
        } else if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
