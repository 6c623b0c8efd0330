/*
 * Keeps the query, the current results and a next-page cursor in fields shared by its callbacks.
 * search resets them and calls get_data for cursor 0. Each successful answer stores the next
 * cursor and reopens paging if the page had posts, and the scroll listener uses that opening to
 * fetch the next page. Requests go through the app's Volley queue, whose answers arrive on the
 * main thread, so these fields are only touched there.
 */
package elvirel.com.alfajer.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.adapter.NetRecyclerAdapter;
import elvirel.com.alfajer.helper.AppController;
import elvirel.com.alfajer.helper.MainRecyclerItemClickListener;
import elvirel.com.alfajer.model.News;
import elvirel.com.alfajer.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches the posts by title: the first page of results on the keyboard's search action, the
 * next page when the list is scrolled to its end. A tap opens the post in Details.
 */
public class Search extends AppCompatActivity {

    private Typeface tf;
    private TextView mTitle, no_net;
    private EditText searchText;
    private ProgressBar progressBar;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NetRecyclerAdapter adapter;
    /**
     * A tap reads its row from this list by position. A first page replaces it with the new page's
     * list.
     */
    private List<News> results = new ArrayList<>();
    /**
     * Query of the current search, reused by every later page request.
     */
    private String words;
    /**
     * Next page cursor to request; cursor-0 is the first page of a new search.
     */
    private int i = 1;
    /**
     * True only while more pages may exist and no page request is waiting. It is cleared before
     * each request, so one scroll to the end sends only one request.
     */
    private boolean loading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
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

        no_net = (TextView) findViewById(R.id.textView);
        no_net.setTypeface(tf);
        no_net.setVisibility(View.GONE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        searchText = (EditText) findViewById(R.id.search_text);
        searchText.setTypeface(tf);

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new NetRecyclerAdapter(this, getApplicationContext(), results);
        mRecyclerView.setAdapter(adapter);

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Trimmed so a query of nothing but spaces counts as empty.
                    search(v.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = mLayoutManager.getChildCount();
                int totalItemCount = mLayoutManager.getItemCount();
                int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // Example: with 10 rows and 4 visible starting at position 6, 4 + 6 >= 10, so the
                // end is reached and page i is fetched.
                if (loading && visibleItemCount + pastVisiblesItems >= totalItemCount) {
                    loading = false;
                    get_data(i, false);
                }
            }
        });

        mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(getBaseContext(), new MainRecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                openDetails(results.get(position));
            }
        }));
    }

    /**
     * Starts a new search for the words; empty words send nothing.
     */
    public void search(String words) {
        if (words.isEmpty()) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // With no active network, the old results, query and paging state stay as they were and
        // nothing is sent.
        if (ni == null) {
            no_net.setVisibility(View.VISIBLE);
            return;
        }
        no_net.setVisibility(View.GONE);
        this.words = words;
        // Stops the scroll listener from fetching another page of the old query while the new
        // first page is on its way.
        loading = false;
        progressBar.setVisibility(View.VISIBLE);
        get_data(0, true);
    }

    /**
     * Fetches one page of results; the first page replaces the list, a later one is appended. An
     * empty page ends the paging.
     */
    public void get_data(final int cursor, final boolean first) {
        String url;
        try {
            // For the words "a b" and cursor 0, this adds search/a+b/cursor-0/10 after cat_url,
            // asking for ten posts a page. URLEncoder turns spaces into plus signs, and UTF-8 is
            // always supported, so the catch cannot run in practice.
            url = Utility.cat_url + "search/" + URLEncoder.encode(words, "UTF-8") + "/cursor-" + cursor + "/10";
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        StringRequest searchReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray posts = new JSONObject(response).getJSONArray("posts");
                    List<News> page = new ArrayList<>();
                    for (int j = 0; j < posts.length(); j++) {
                        JSONObject post = posts.getJSONObject(j);
                        // The image field may contain HTML-escaped quotes, which are turned back
                        // into quote characters. info and text are left null.
                        page.add(new News(post.getInt("id"), post.getString("image").replaceAll("&quot;", "\""),
                                post.getString("title"), null, post.getString("category"), post.getInt("created_at"),
                                post.getInt("updated_at"), null, post.getInt("category_id")));
                    }
                    progressBar.setVisibility(View.GONE);
                    if (first) {
                        results = page;
                        adapter.setData(results);
                    } else {
                        adapter.addData(page);
                    }
                    // The next cursor follows the one just answered: the first page sets 1, page 1
                    // sets 2, and so on.
                    i = cursor + 1;
                    // An empty page keeps paging shut until the next search.
                    loading = page.size() > 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // loading was cleared before this request and stays false, so paging stops until a
                // new search starts.
                progressBar.setVisibility(View.GONE);
            }
        });
        AppController.getInstance().addToRequestQueue(searchReq);
    }

    /**
     * Opens the post in Details with the same extras as Category.openDetails.
     */
    public void openDetails(News news) {
        Intent in = new Intent(getApplicationContext(), Details.class);
        // Search results are built with null text, so this extra is null.
        in.putExtra("text", news.getText());
        in.putExtra("image", news.getImage());
        in.putExtra("title", news.getTitle());
        // Numbers are sent as strings; a null value becomes the text "null".
        in.putExtra("id", String.valueOf(news.getId()));
        in.putExtra("cat", String.valueOf(news.getCategory()));
        in.putExtra("time", String.valueOf(news.getCreated_at()));
        in.putExtra("place", "");
        startActivity(in);
        // Replaces the default activity transition with the slide-in and slide-out pair.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
