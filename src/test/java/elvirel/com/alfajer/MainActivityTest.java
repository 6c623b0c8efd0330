package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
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
        List<String> shown = texts(activity.getWindow().getDecorView());
        for (int item : new int[]{R.string.drawer_item_2, R.string.drawer_item_4, R.string.drawer_item_5, R.string.drawer_item_6}) {
            assertTrue(shown.contains(activity.getString(item)));
        }
        assertTrue(shown.contains("خبر دولي 14"));
    }
}
