/*
 * Holds one process-wide SharedPreferences handle, opened in private mode under this class's fully
 * qualified name. init must run first: getInstance returns null until then, and later init calls
 * ignore their context.
 */
package elvirel.com.alfajer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefSingleton {
    private static SharedPrefSingleton instance;

    private SharedPreferences prefs;

    private SharedPrefSingleton(Context context) {
        prefs = context.getSharedPreferences(SharedPrefSingleton.class.getName(), Context.MODE_PRIVATE);
    }

    public static SharedPrefSingleton getInstance() {
        return instance;
    }

    public static SharedPrefSingleton init(Context context) {
        if (instance == null) {
            instance = new SharedPrefSingleton(context);
        }
        return instance;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }
}
