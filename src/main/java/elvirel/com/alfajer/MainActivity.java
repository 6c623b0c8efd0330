/*
 * Sets up the app's main screen. It forces a right-to-left layout, loads a regular and a bold
 * Arabic font from assets, and shows the Home fragment in frame_container. It then builds a
 * navigation drawer on the right edge. Each drawer click is mapped by item identifier to a
 * fragment that replaces the container content and retitles the toolbar, or to a web page. A
 * switch item keeps its on/off state as a "true"/"false" string in the private "NOT" preferences
 * file, which onCreate reads back when it builds the drawer. Public View-argument methods start
 * the search and breaking-news screens or open a web page.
 */
package elvirel.com.alfajer;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import elvirel.com.alfajer.fragment.Album;
import elvirel.com.alfajer.fragment.Category;
import elvirel.com.alfajer.fragment.Contact;
import elvirel.com.alfajer.fragment.Home;
import elvirel.com.alfajer.fragment.Playlist;
import elvirel.com.alfajer.utils.StaticClass;
import elvirel.com.alfajer.views.Breaking_news;
import elvirel.com.alfajer.views.Search;

import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.interfaces.OnCheckedChangeListener;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SwitchDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.Nameable;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends AppCompatActivity {

    /**
     * Null until the DrawerBuilder chain at the end of onCreate builds it.
     */
    private Drawer result = null;
    int flag = 0;
    /**
     * Regular face, used only for the toolbar title; tff holds the bold face given to every drawer
     * item.
     */
    Typeface tf;
    TextView mTitle;
    Typeface tff;
    private Bundle bundle;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // setLayoutDirection exists only from API 17, so older devices keep their default
        // direction. The drawer gravity of RIGHT set below matches the right-to-left side.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Force right-to-left layout
            getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which search this layout.
        setContentView(R.layout.activity_mainn);

        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        tff = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is a TextView inside the toolbar, looked up there, so every screen change
        // below sets its text directly.
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(tf);
        setSupportActionBar(toolbar);
        // for test hashkey
        printHashKey(MainActivity.this);

        // The start screen is the same fragment and title that drawer item 0 produces, so the
        // first drawer entry and the content agree.
        Fragment f = Home.newInstance(getString(R.string.drawer_item_1), "home");
        mTitle.setText(getString(R.string.drawer_item_1));

        bundle = new Bundle();

        // Runs on every onCreate, including recreation, so whatever frame_container held is
        // replaced by a new Home. The commit is scheduled and does not run immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, f).commit();

        // "NOT" and "key" must match the names used by the switch listener below.
        SharedPreferences sharedpreferences = getSharedPreferences("NOT", MODE_PRIVATE);
        // A missing value defaults to "true", so the switch starts checked on first launch.
        // Boolean.parseBoolean accepts only "true", ignoring case, so any other stored string
        // shows the switch unchecked.
        String restoredText = sharedpreferences.getString("key", "true");

        // The identifiers given here are the values the click switch below tests, and they do not
        // follow display order: 0, 1, 3, 33, 333, 4, then a divider, then 2 and 5. The switch item
        // has no identifier and reacts only through onCheckedChangeListener.
        result = new DrawerBuilder()
                .withSliderBackgroundDrawableRes(R.drawable.drawer_bk)
                .withActivity(this)
                .withToolbar(toolbar)
                .withDisplayBelowStatusBar(true)
                .withHeaderDivider(false)
                .withFullscreen(true)
                .withHeader(R.layout.header)
                .withFooter(R.layout.footer)
                .withFooterDivider(false)
                .withDrawerGravity(Gravity.RIGHT)
                .withActionBarDrawerToggleAnimated(true)
                .addDrawerItems(
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_1)).withTypeface(tff).withIdentifier(0).withIcon(R.drawable.home),
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_2)).withTypeface(tff).withIdentifier(1).withIcon(R.drawable.news),
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_4)).withTypeface(tff).withIdentifier(3).withIcon(R.drawable.video),
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_44)).withTypeface(tff).withIdentifier(33).withIcon(R.drawable.video),
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_444)).withTypeface(tff).withIdentifier(333).withIcon(R.drawable.video),
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_5)).withTypeface(tff).withIdentifier(4).withIcon(R.drawable.gallary),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_3)).withTypeface(tff).withIdentifier(2).withIcon(R.drawable.live),
                        new PrimaryDrawerItem().withName(getString(R.string.drawer_item_6)).withTypeface(tff).withIdentifier(5).withIcon(R.drawable.contact),
                        new SwitchDrawerItem().withName("الأخبار العاجلة").withTypeface(tff).withChecked(Boolean.parseBoolean(restoredText)).withIcon(R.drawable.ic_notifications_none_black_24dp).withOnCheckedChangeListener(onCheckedChangeListener)

                ).withSavedInstance(savedInstanceState)
                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {

                        // The Nameable test skips the divider.
                        if (drawerItem != null && drawerItem instanceof Nameable) {
                            Fragment fragment = null;

                            // getIdentifier is narrowed to int. Every identifier set above fits,
                            // so each maps to exactly one case.
                            switch ((int) drawerItem.getIdentifier()) {

                                case 0:
                                    bundle.putString("id", "main-category/5");
                                    mTitle.setText(getString(R.string.drawer_item_1));
                                    fragment = Home.newInstance(getString(R.string.drawer_item_1), "home");
                                    break;
                                case 1:
                                    bundle.putString("id", "main-category/5");
                                    mTitle.setText(getString(R.string.drawer_item_2));
                                    fragment = Category.newInstance(getString(R.string.drawer_item_2), "posts");
                                    break;
                                // Item 2 opens a web page through StaticClass and leaves both the
                                // title and the fragment unchanged.
                                case 2:
                                    StaticClass.openUrl("http://live-tv.example/live/", MainActivity.this);
                                    break;
                                // Items 3, 33 and 333 all build a Playlist with the drawer_item_4
                                // name and differ only in the second argument ("5", "1", "3") and
                                // in the toolbar title.
                                case 3:
                                    bundle.putString("id", "main-category/5");
                                    mTitle.setText(getString(R.string.drawer_item_4));
                                    fragment = Playlist.newInstance(getString(R.string.drawer_item_4), "5");
                                    break;
                                case 4:
                                    bundle.putString("id", "main-category/5");
                                    mTitle.setText(getString(R.string.drawer_item_5));
                                    fragment = Album.newInstance(getString(R.string.drawer_item_5));
                                    break;
                                case 5:
                                    bundle.putString("id", "main-category/5");
                                    mTitle.setText(getString(R.string.drawer_item_6));
                                    fragment = Contact.newInstance(getString(R.string.drawer_item_6), "");
                                    break;
                                case 33:
                                    bundle.putString("id", "main-category/5");
                                    mTitle.setText(getString(R.string.drawer_item_44));
                                    fragment = Playlist.newInstance(getString(R.string.drawer_item_4), "1");
                                    break;
                                case 333:
                                    bundle.putString("id", "main-category/5");
                                    mTitle.setText(getString(R.string.drawer_item_444));
                                    fragment = Playlist.newInstance(getString(R.string.drawer_item_4), "3");
                                    break;
                            }

                            // The fragment is null for item 2 and for any identifier without a
                            // case, so those clicks reach the log line instead of a transaction.
                            if (fragment != null) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
                            } else {
                                Log.e("MainActivity", "Error in creating fragment");
                            }
                        }

                        // Returning false reports the click as not consumed to the drawer.
                        return false;
                    }
                }).build();
        result.getRecyclerView().setVerticalScrollBarEnabled(false);

    }

    /**
     * Initialized when the activity object is constructed, before onCreate hands it to the switch
     * item. It writes the same "true"/"false" strings that onCreate's parseBoolean reads back.
     */
    private OnCheckedChangeListener onCheckedChangeListener = new OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(IDrawerItem drawerItem, CompoundButton buttonView, boolean isChecked) {
            SharedPreferences sharedpreferences = getSharedPreferences("NOT", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedpreferences.edit();
            if (isChecked) {
                editor.putString("key", "true");

            } else {
                editor.putString("key", "false");
            }
            // commit writes the preferences synchronously before returning, so the next onCreate
            // sees the new value. Its success result is ignored.
            editor.commit();
        }
    };

    /**
     * Starts the Search screen. The View argument is not used, and the signature has the form a
     * layout onClick attribute calls.
     */
    public void doSearch(View view) {

        Intent in = new Intent(getBaseContext(), Search.class);
        startActivity(in);
    }

    /**
     * Starts the Breaking_news screen with no extras. Like doSearch, it ignores its View argument.
     */
    public void doBreaking(View view) {

        Intent in = new Intent(getBaseContext(), Breaking_news.class);
        startActivity(in);
    }

    public void onClickBtn(View v) {

        StaticClass.openUrl("http://developer-site.example/", MainActivity.this);
    }

    /**
     * Logs one Base64 key per signature the package reports. Each key is the "SHA" MessageDigest
     * of that signature's bytes. The pContext argument is ignored in favour of the activity's own
     * package manager. Any failure, including a missing package, is only logged.
     */
    public void printHashKey(Context pContext) {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES above is what makes info.signatures filled.
            for (Signature signature : info.signatures) {
                // A fresh digest for each signature keeps one key's bytes from mixing into the
                // next.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a trailing newline to the logged key.
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.i("ggggggggg", "printHashKey() Hash Key: " + hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e("ggggggggg", "printHashKey()", e);
        } catch (Exception e) {
            Log.e("ggggggggg", "printHashKey()", e);
        }
    }
}
