/*
 * Application subclass that, when the process starts, sets up the ActiveAndroid store, Universal
 * Image Loader's singleton with default settings, and OneSignal push. It hands out one lazily
 * built Volley RequestQueue and one Volley ImageLoader through the static getInstance. Screens
 * call AppController.getInstance().addToRequestQueue, which builds the queue on first use.
 */
package elvirel.com.alfajer.helper;

import android.app.Application;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.activeandroid.ActiveAndroid;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.onesignal.OneSignal;

/**
 * The Application: holds the one Volley request queue and image loader, and starts the local
 * store, Universal Image Loader and push alerts.
 */
public class AppController extends Application {

    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getInstance works for code that runs later. getInstance returns null until
        // onCreate has run.
        mInstance = this;
        ActiveAndroid.initialize(this);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance()
                .init(ImageLoaderConfiguration.createDefault(this));
        OneSignal.startInit(this).init();
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built from the application context so the queue does not hold on to an activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // sizeOf is not overridden, so this LruCache counts entries: at most 20 bitmaps stay
            // cached, keyed by URL.
            final LruCache<String, Bitmap> cache = new LruCache<>(20);
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
                @Override
                public Bitmap getBitmap(String url) {
                    return cache.get(url);
                }

                @Override
                public void putBitmap(String url, Bitmap bitmap) {
                    cache.put(url, bitmap);
                }
            });
        }
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}
