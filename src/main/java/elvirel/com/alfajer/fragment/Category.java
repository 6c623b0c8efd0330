/*
 * Shows one category's posts in a paged list. The "id" argument picks the category, and each page
 * is fetched by cursor, parsed from JSON into News items and appended to one shared list.
 * onCreateView wires the views and asks for cursor 0. After that, a scroll listener asks for the
 * next cursor whenever the last row comes into view. The loading flag and the cursor i are shared
 * between that listener and get_data's response and error listeners, so scrolling sends only one
 * page request at a time. Tapping a row opens the details screen for the News at the same index.
 */
package elvirel.com.alfajer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.adapter.NetRecyclerAdapter_;
import elvirel.com.alfajer.adapter.SimpleSectionedRecyclerViewAdapter;
import elvirel.com.alfajer.helper.AppController;
import elvirel.com.alfajer.helper.LinearLayoutManagerWithSmoothScroller;
import elvirel.com.alfajer.helper.MainRecyclerItemClickListener;
import elvirel.com.alfajer.model.News;
import elvirel.com.alfajer.utils.Utility;
import elvirel.com.alfajer.views.Details;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.ybq.endless.Endless;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class Category extends Fragment {
    private static String home_url;
    private NetRecyclerAdapter_ adapter;
    /**
     * Holds every post fetched so far, in request order; clicks index into it. onCreateView clears
     * it before the first request, and each page response appends to it.
     */
    private ArrayList<News> newsList = new ArrayList<>();
    /**
     * Created in init and handed to the adapter. get_data stores newsList in it under the key "n"
     * after each parsed page.
     */
    private Map<String, ArrayList<News>> map;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    /**
     * Refreshed from the layout manager on each scroll event and read only by the paging check.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private int limit = 120;
    /**
     * True while scrolling may request another page. The scroll listener clears it before each
     * request. The response sets it back, then clears it once the cursor reaches 14, and the error
     * listener sets it back.
     */
    private boolean loading = true;
    private ProgressBar progressBar, progressBar2;
    private Typeface tf;
    private TextView no_net;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton sroll_up;
    /**
     * Next page cursor to request. onCreateView requests cursor-0 itself, and each parsed page
     * response advances this, so the first page's response sets it to 1.
     */
    private int i = 0;
    private SimpleSectionedRecyclerViewAdapter.Section[] dummy;
    private List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
    private int color;
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;
    private String id;
    private Endless endless;
    private String ad_url;
    private String ad_image = "null";

    @SuppressLint("ValidFragment")
    public Category(int color) {
        this.color = color;
    }

    public Category() {

    }

    /**
     * Only id goes into the arguments; title is not stored. onCreateView reads it back under the
     * same key "id".
     */
    public static Category newInstance(String title, String id) {
        Category f = new Category();
        Bundle args = new Bundle();

        args.putString("id", id);

        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cat, container, false);

        //############# Init code ######################//
        init(rootView);
//########################################################//

        id = getArguments().getString("id");

        // Prints "null" if the arguments had no "id" entry. getArguments() is null for a fragment
        // not built by newInstance, and the read above then fails.
        Log.d("home_url", id + "");
        // Kept off until data arrives; the response listener turns the gesture on once a post has
        // been added.
        swipeRefreshLayout.setEnabled(false);

        ConnectivityManager cm = (ConnectivityManager) (getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE));
        // A null active network skips the request and the list listeners and shows the no-network
        // text instead; the refresh listener is still set.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null) {
            newsList.clear();

            // For id "5" this gives cat_url followed by "5/cursor-0/1000".
            home_url = Utility.cat_url + id + "/cursor-" + "0" + "/" + "1000";
            get_data(home_url);
            // Built after the request is queued. get_data's response calls notifyDataSetChanged on
            // this field, so it must be set before any response is handled.
            adapter = new NetRecyclerAdapter_(getActivity(), getActivity().getApplicationContext(), map, "n");

            //set adapter/////////////////////////
            mRecyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();

            // Registered in addition to the scroll listener added in init; this one drives paging.
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {


                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // True when the last row is on screen. With 5 children shown, the first
                        // visible at 15 and 20 items, 5 + 15 = 20 triggers a request.
                        if (visibleItemCount + pastVisiblesItems >= totalItemCount) {
                            // Cleared before the request so further scroll events don't queue the
                            // same page again. The page's response, or its error, sets it back to
                            // true.
                            loading = false;
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(true);
                            // Do pagination.. i.e. fetch new data
                            home_url = Utility.cat_url + id + "/cursor-" + i + "/" + "1000";
                            if (i == 14) {
                                loading = false;
                                swipeRefreshLayout.setEnabled(false);
                            }
                            get_data(home_url);
                            //////////////////////////////////////////////////////////
                        }
                    }
                }
            });
            mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(getActivity().getBaseContext(), new MainRecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter position is used as-is as the index into newsList.
                    openDetails(newsList, position);
                }
            }));
        } else {
            progressBar.setVisibility(View.GONE);
            no_net.setVisibility(View.VISIBLE);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Turns the gesture off while the indicator is already spinning; the end of this
                // method turns it on again.
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setEnabled(false);
                }
                swipeRefreshLayout.setRefreshing(true);

                ConnectivityManager cm = (ConnectivityManager)
                        (getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE));
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    home_url = Utility.cat_url + id + "/cursor-0/10";

                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                }
                swipeRefreshLayout.setEnabled(true);

            }
        });

        return rootView;
    }

    public void init(final View rootView) {
        // A fresh map each time the view is built; the adapter made in onCreateView receives this
        // instance.
        map = new HashMap<>();
        sroll_up = (FloatingActionButton) rootView.findViewById(R.id.scroll_up);
        sroll_up.hide();
        // The font file must exist under fonts/ in the app's assets, or creating the typeface
        // throws.
        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        no_net = (TextView) rootView.findViewById(R.id.textView);
        no_net.setTypeface(tf);
        no_net.setVisibility(View.GONE);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_container);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.primary), getResources().getColor(R.color.primary), getResources().getColor(R.color.primary));
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);


        mLayoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        //ScrollView //
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx,
                                   int dy) {
                // A positive dy means the content moved toward later rows, so the button hides.
                // Scrolling back toward the top shows it, and dy == 0 leaves it as it is.
                if (dy > 0) {
                    sroll_up.hide();
                } else if (dy < 0) {
                    sroll_up.show();
                }
            }
        });

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        sroll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Smooth-scrolls through the custom layout manager set above.
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Each post must carry id, image, title, category, created_at, updated_at and category_id.
     * info and text are stored as null for every post.
     */
    public void get_data(String URL) {
        // Creating volley request obj
        StringRequest movieReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject JsonObj = new JSONObject(response);

                    // A body without a "posts" array throws here, and nothing is added.
                    JSONArray obj = JsonObj.getJSONArray("posts");


                    for (int j = 0; j < obj.length(); j++) {
                        JSONObject post = obj.getJSONObject(j);
                        Integer id = post.getInt("id");
                        String image = post.getString("image");
                        // Turns each &quot; entity in the image field back into a double quote
                        // character.
                        image = image.replaceAll("&quot;", "\"");
                        String title = post.getString("title");
                        String info = null;
                        String category = post.getString("category");
                        Integer created_at = post.getInt("created_at");
                        Integer updated_at = post.getInt("updated_at");
                        String text = null;
                        Integer category_id = post.getInt("category_id");

                        News news = new News(id, image, title, info, category, created_at, updated_at, text, category_id);
                        newsList.add(news);


                        // Always true right after an add, so this runs once per post. A page with
                        // no posts leaves the progress bar and the indicator as they were.
                        if (newsList.size() != 0) {
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    // The same list instance each time, so the key keeps pointing at the growing
                    // list.
                    map.put("n", newsList);
                    adapter.notifyDataSetChanged();
                    // Reopens paging only after the data is in. If a request fails, the error
                    // listener reopens it so that the same page can be asked for again.
                    loading = true;

                    // The cursor moves only on a parsed page, so a failed page is asked for again
                    // with the same cursor. Reaching 14 stops scroll paging, so at most cursors 0
                    // to 13 are fetched.
                    i++;
                    if (i == 14) {
                        loading = false;
                    }

                } catch (JSONException e) {
                    // A missing key or bad JSON ends parsing here. Posts added before it stay in
                    // newsList, but the map, the adapter, loading and i are left unchanged. After
                    // a scroll request loading is still false, so paging stops.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Shown on any request failure, not only on a lost connection.
                progressBar.setVisibility(View.GONE);
                no_net.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setRefreshing(false);
                loading = true;
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @SuppressWarnings("TryWithIdenticalCatches")
    public void openUrl(String url) {
        // NEW_TASK lets the app that handles ACTION_VIEW for this url start in its own task.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setData(Uri.parse(url));
        try {
            getActivity().startActivity(i);
        } catch (Exception e) {
            // Any exception from starting the activity, such as no app able to open the url, ends
            // in a short toast.
            Toast.makeText(getActivity().getApplicationContext(), " error", Toast.LENGTH_SHORT).show();
        }
    }

    public void openDetails(ArrayList<News> newsList, int position) {

        // Reads each field from the entry at position; a position outside newsList throws.
        String text = newsList.get(position).getText();
        String image = newsList.get(position).getImage();
        String title = newsList.get(position).getTitle();
        String id = String.valueOf(newsList.get(position).getId());
        // String.valueOf turns a null category or created_at into the text "null".
        String cat = String.valueOf(newsList.get(position).getCategory());
        String time = String.valueOf(newsList.get(position).getCreated_at());

        Intent in = new Intent(getActivity().getApplicationContext(), Details.class);
        in.putExtra("text", text);
        in.putExtra("image", image);
        in.putExtra("title", title);
        in.putExtra("id", id);
        in.putExtra("cat", cat);
        in.putExtra("time", time);
        in.putExtra("place", "");
        startActivity(in);
        // Follows startActivity so that the slide animations apply to that transition.
        getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
