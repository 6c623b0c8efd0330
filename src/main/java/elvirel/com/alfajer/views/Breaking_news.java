/*
 * Shows a vertical list of breaking-news items loaded from the server and lets the user pull to
 * reload. onCreate sets up the toolbar, fonts and list. If an active network exists, it starts
 * MyAsyncTask with a 10-item URL and attaches an adapter over dataBaseListt. MyAsyncTask queues a
 * Volley GET whose listener clears and refills that list and redraws the adapter. Pull-to-refresh
 * stays disabled until the first item is parsed or the request fails; after that, a pull repeats
 * the fetch with a 20-item URL.
 */
package elvirel.com.alfajer.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.adapter.BreakingRecyclerAdapter;
import elvirel.com.alfajer.helper.AppController;
import elvirel.com.alfajer.model.News;
import elvirel.com.alfajer.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Breaking_news extends ActionBarActivity {

    private Toolbar mToolbar;
    TextView mTitle;

    /**
     * Static, so it is shared by every instance of this screen; each fetch overwrites it before
     * starting MyAsyncTask.
     */
    private static String home_url;
    private ProgressBar progressBar;
    private BreakingRecyclerAdapter adapter;
    /**
     * Owned here and handed to the adapter. The response listener clears and refills it in place,
     * so the adapter never needs a new list.
     */
    private List<News> dataBaseListt = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView no_net;
    private Typeface tf;
    private Typeface tff;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status-bar calls used here exist only from Lollipop on, so older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.primary));
        }
        setContentView(R.layout.activity_breakingnew);

        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        tff = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setTypeface(tf);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow just closes this activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        no_net = (TextView) findViewById(R.id.textView);
        no_net.setTypeface(tf);
        no_net.setVisibility(View.GONE);


        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_container);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), Color.GRAY,
                getResources().getColor(R.color.colorPrimary), Color.GRAY);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.getApplicationContext());

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // Disabled so no pull can start a second fetch before the first answer arrives; the
        // response or error listener re-enables it.
        swipeRefreshLayout.setEnabled(false);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no network here, no adapter is set and nothing re-enables the pull, so the screen
        // stays on the no-network text.
        if (ni != null) {
            home_url = Utility.url + "api/1.0/breakings/cursor-0/10";
            new MyAsyncTask().execute(home_url);
            // Created right after the task starts, so the first redraw shows an empty list until
            // the listener fills it.
            adapter = new BreakingRecyclerAdapter(getApplicationContext(), dataBaseListt);

            mRecyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
        } else {
            progressBar.setVisibility(View.GONE);
            no_net.setVisibility(View.VISIBLE);

        }
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // If the layout already reports refreshing, pulls are disabled while this
                        // runs; they are re-enabled at the end on both branches.
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setEnabled(false);
                        }
                        swipeRefreshLayout.setRefreshing(true);
                        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo ni = cm.getActiveNetworkInfo();

                        if (ni != null) {

                            // A pull reloads the list with up to 20 items.
                            home_url = Utility.url + "api/1.0/breakings/cursor-0/20";
                            new MyAsyncTask().execute(home_url);
                            // The indicator is stopped as soon as the request is started, not when
                            // it returns; onPostExecute stops it again.
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            swipeRefreshLayout.setRefreshing(false);

                        }
                        // Runs on both branches, so a pull made while offline still leaves
                        // pull-to-refresh available.
                        swipeRefreshLayout.setEnabled(true);


                    }
                }
        );

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        // Returning true without adding items leaves the options menu empty.
        return true;

    }

    class MyAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            // The URL comes from the execute argument, which is the home_url set by the caller.
            String url = params[0];
            StringRequest movieReq = new StringRequest(Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {

                                JSONObject JsonObj = new JSONObject(response);

                                JSONArray obj = JsonObj.getJSONArray("breakings");
                                // Cleared only after the breakings array is found, so a response
                                // without that key leaves the old list in place.
                                dataBaseListt.clear();
                                for (int j = 0; j < obj.length(); j++) {

                                    JSONObject post = obj.getJSONObject(j);
                                    // getInt and getString throw if a key is missing, which ends
                                    // the loop with only the items read so far.
                                    Integer id = post.getInt("id");
                                    // Only id, title, type and created_at come from the response;
                                    // the other fields get empty strings or fixed numbers.
                                    String image = "";
                                    String title = post.getString("title");
                                    String info = "";
                                    String category = post.getString("type");
                                    Integer created_at = post.getInt("created_at");
                                    Integer updated_at = 88;
                                    String text = "";
                                    Integer category_id = 88;

                                    News news = new News(id, image, title, info, category, created_at, updated_at, text, category_id);
                                    // The list was cleared above, so a reload replaces it.
                                    dataBaseListt.add(news);

                                    // Hiding the spinner and enabling refresh wait for the first
                                    // parsed item; an empty array keeps the spinner visible.
                                    if (dataBaseListt.size() != 0) {
                                        progressBar.setVisibility(View.GONE);
                                        swipeRefreshLayout.setEnabled(true);
                                    }


                                }

                                // Reached only when the whole array parsed; if parsing throws,
                                // items already added are not announced to the adapter here.
                                adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Hides the spinner and re-enables pulls so the user can retry; the existing
                    // list is kept.
                    progressBar.setVisibility(View.GONE);
                    no_net.setVisibility(View.VISIBLE);
                    swipeRefreshLayout.setEnabled(true);
                }
            });
            // Queueing does not wait for the answer, so doInBackground finishes before the
            // response is handled.
            AppController.getInstance().addToRequestQueue(movieReq);
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs right after the request is queued, so this redraw and the indicator stop
            // normally come before the response; the listener's own notify shows the new items.
            adapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            super.onPostExecute(result);
        }

    }

}
