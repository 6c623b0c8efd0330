// The start: runs the app in Robolectric, its host here (there is no device), against the channel
// API stand-in filled with its sample data, and prints what the first screen shows.
// mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package tvchannel.api;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import elvirel.com.alfajer.ChannelTestBase;
import elvirel.com.alfajer.MainActivity;
import elvirel.com.alfajer.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppStart extends ChannelTestBase {

    @Test
    public void start() {
        System.out.println("Channel API stand-in at " + api.baseUrl());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final RecyclerView home = (RecyclerView) activity.findViewById(R.id.recycler_view);
        waitFor(() -> home.getAdapter().getItemCount() > 0);
        System.out.println("Toolbar: " + ((TextView) activity.findViewById(R.id.toolbar_title)).getText());
        System.out.println("Screen and drawer:");
        for (String text : texts(activity.getWindow().getDecorView())) {
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
    }
}
