/*
 * Lists the videos of one playlist in a three-column grid. onCreate reads the playlist id and
 * title from the intent. When an active network is reported, it queues a Volley request and
 * attaches an adapter that shares the images list with the response handler. The handler rebuilds
 * that list from the "videos" array and notifies the adapter. Tapping a cell opens the play URL
 * for that video's id. Without a network, or on a request error, the spinner is hidden and a
 * no-connection message is shown instead.
 */
package elvirel.com.alfajer.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.adapter.VideoRecyclerAdapter;
import elvirel.com.alfajer.helper.AppController;
import elvirel.com.alfajer.helper.MainRecyclerItemClickListener;
import elvirel.com.alfajer.helper.SpacesItemDecoration;
import elvirel.com.alfajer.model.News;
import elvirel.com.alfajer.utils.StaticClass;
import elvirel.com.alfajer.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Episodes extends AppCompatActivity {

    private Typeface tf;
    private int valueInPixels, linehighrt;
    private RecyclerView mRecyclerView;
    /**
     * Owned by this activity and shared by reference with the adapter; the response handler
     * mutates it in place, so it must stay the same list object.
     */
    private ArrayList<News> images = new ArrayList<>();
    private VideoRecyclerAdapter image_adapter;
    private ProgressBar progressBar;
    private TextView no_net, mTitle;
    private String url;
    private Toolbar toolbar;

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.episodes);
        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(tf);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Intent in = getIntent();
        final String id = in.getStringExtra("id");
        final String title = in.getStringExtra("title");

        mTitle.setText(title);


        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        no_net = (TextView) findViewById(R.id.textView);
        no_net.setTypeface(tf);
        no_net.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // GridLayoutManager extends LinearLayoutManager, so the variable type fits, and the three
        // spans give three cells per row.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        mRecyclerView.setLayoutManager(mLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.album_horizontalSpacing);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network. Only null is checked
        // here, so a network that is present but not connected still takes the request path.
        if (ni != null) {
            getFromWifi(id);

            // The adapter is created after the request is queued; this is fine because the
            // response is delivered on the main thread only after onCreate returns.
            image_adapter = new VideoRecyclerAdapter(this, images);
            mRecyclerView.setAdapter(image_adapter);
            image_adapter.notifyDataSetChanged();
            mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(getBaseContext(), new MainRecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position indexes the same images list the adapter displays, so it must
                    // not be cleared between a layout pass and a tap.
                    String id = String.valueOf((images.get(position).getId()));
                    StaticClass.openUrl(Utility.play_url + id, Episodes.this);


                }
            }));
        } else {
            progressBar.setVisibility(View.GONE);
            no_net.setVisibility(View.VISIBLE);
        }


    }











    public void getFromWifi(String id) {
        // The request path is the playlist id followed by a fixed cursor suffix, so every call
        // asks for the same page of that playlist.
        String url = Utility.url + "api/1.0/playlist/" + id+"/cursor-1/100";

        StringRequest movieReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Clearing first makes a repeated response replace the list instead of
                    // appending duplicates.
                    images.clear();
                    JSONObject obj = new JSONObject(response);

                    JSONArray posts = obj.getJSONArray("videos");

                    for (int j = 0; j < posts.length(); j++) {

                        News news = new News();
                        JSONObject mm = posts.getJSONObject(j);
                        // replaceAll takes a regular expression, but "&quot;" has no special
                        // characters, so each occurrence becomes a plain double quote.
                        news.setText(mm.getString("name").replaceAll("&quot;" , "\""));
                        String newsizeimage = Utility.url + "thumb.php?src=" + mm.getString("image") + "&w=800&h=800&zc=1";
                        news.setImage(newsizeimage);
                        news.setId(mm.getInt("id"));

                        images.add(news);

                        // The spinner is hidden once the first item is added, so an empty "videos"
                        // array leaves it visible and shows no message.
                        if (images.size() > 0) {
                            progressBar.setVisibility(View.GONE);


                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter is notified even after a parse error, so any items added before the
                // failing element are still shown.
                image_adapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                no_net.setVisibility(View.VISIBLE);
            }
        });

        AppController.getInstance().addToRequestQueue(movieReq);

    }


}
