/*
 * Checks two helpers under Robolectric: Utility.isOnline follows the active network that the
 * connectivity shadow reports, and SharedPrefSingleton hands back one instance whose preferences
 * keep a value across init calls.
 */
package elvirel.com.alfajer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import elvirel.com.alfajer.utils.SharedPrefSingleton;
import elvirel.com.alfajer.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void utilityTellsConnectedFromDisconnectedAndPrefsAreOneFile() {
        Application app = RuntimeEnvironment.getApplication();
        // getInstance is given the application before the static isOnline is used.
        Utility.getInstance(app);
        // Robolectric's default active network is connected, so this holds before the shadow is
        // changed.
        assertTrue(Utility.isOnline());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(Utility.isOnline());

        SharedPrefSingleton prefs = SharedPrefSingleton.init(app);
        assertSame(prefs, SharedPrefSingleton.getInstance());
        // commit writes at once, so the value is there when init is called again.
        prefs.getPrefs().edit().putString("k", "v").commit();
        assertEquals("v", SharedPrefSingleton.init(app).getPrefs().getString("k", null));
    }
}
