/*
 * Shows a gallery as swipeable images under a title, with a current-position counter and a total.
 * onCreate reads the title, link and id extras, then calls getFromWifi. That method hides the
 * YouTube view and queues a request whose handler appends each image link to the list shared with
 * the ViewPagerAdapter and then notifies it. The page listener keeps the counter in step with
 * scrolling. When the YouTube player reports successful initialization, the view is shown and the
 * video from the "link" extra is cued.
 */
package elvirel.com.alfajer.views;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.adapter.ViewPagerAdapter;
import elvirel.com.alfajer.helper.AppController;
import elvirel.com.alfajer.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fullscreen_image extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private static String url = "";
    private PagerAdapter adapter;
    /**
     * Shared by reference with the pager adapter and only appended to, so a second response would
     * add the links again.
     */
    private ArrayList<String> images = new ArrayList<>();
    private ViewPager viewPager;
    private Typeface tf;
    private String cover_title, id, link;
    private TextView title, total, count;
    private ImageView back;
    private YouTubePlayerView ytpv;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_fullscreen);

        title = (TextView) findViewById(R.id.cover_title);
        total = (TextView) findViewById(R.id.total);
        count = (TextView) findViewById(R.id.count);
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");

        ytpv = (YouTubePlayerView) findViewById(R.id.youtube_view1);
        back = (ImageView) findViewById(R.id.fullscreen_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent in = getIntent();
        cover_title = in.getStringExtra("title");
        title.setText(cover_title);

        title.setTypeface(tf);
        total.setTypeface(tf);
        count.setTypeface(tf);
        link = in.getStringExtra("link");


        // The request is queued before the pager and adapter exist; the listener that uses adapter
        // runs later on the main thread, after onCreate has set it.
        getFromWifi();

        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(Fullscreen_image.this, images);
        viewPager.setAdapter(adapter);
        // The list is still empty here, so this selects item 0.
        viewPager.setCurrentItem(images.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly during a drag with the index of the first
                // visible page, so the counter shows that index plus one; page 0 shows "1".
                count.setText("" + (position + 1));

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }

    public void getFromWifi() {

        ytpv.setVisibility(View.GONE);
        Intent in = getIntent();
        // The gallery id comes from the intent again here, and the built URL is kept in the static
        // field.
        id = in.getStringExtra("id");
        url = Utility.url + "api/1.0/gallery/"+id+"/cursor-1/";

        StringRequest movieReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray posts = obj.getJSONArray("images");


                    for (int j = 0; j < posts.length(); j++) {

                        JSONObject mm = posts.getJSONObject(j);
                        // This local shadows the link field only inside the loop, so the field
                        // still holds the intent's video link for onInitializationSuccess.
                        final String link = mm.getString("link");

                        images.add(link);

                        // The total is rewritten after each added link, ending at the full count,
                        // for example "12 /", beside the counter.
                        total.setText(images.size() + " /");


                    }
                }


                catch (JSONException e) {
                    e.printStackTrace();

                }

                adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the pager stays empty and the counters keep their initial
            // text.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(movieReq);

    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {
        ytpv.setVisibility(View.VISIBLE);
        // Cues the video without starting playback, using the id or URL passed in the "link"
        // extra.
        youTubePlayer.cueVideo(link);

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

}
