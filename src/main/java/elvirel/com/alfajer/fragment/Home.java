/*
 * Shows the home screen from a single request. The response's posts, episodes and social arrays
 * become three News lists. These are stored in one map under "n", "episodes" and "social" and
 * handed to the adapter. onCreateView wires the views, checks for a network, queues the request
 * and builds the adapter; get_data's response listener fills the lists and refreshes the adapter.
 * Tapping a row other than the first opens details for a post in newsList, at the row's position
 * plus two.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.adapter.MainRecyclerAdapter_;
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
public class Home extends Fragment {
    private static String home_url;
    private MainRecyclerAdapter_ adapter;
    private ArrayList<News> newsList = new ArrayList<>();
    /**
     * onCreateView clears all three lists before it fetches, so a recreated view does not repeat
     * entries.
     */
    private ArrayList<News> episodesList = new ArrayList<>();
    private ArrayList<News> socialList = new ArrayList<>();
    /**
     * Shared with the adapter; get_data fills its three keys.
     */
    private Map<String, ArrayList<News>> map;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;

    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private int limit = 120;
    private boolean loading = true;
    private ProgressBar progressBar, progressBar2;
    private Typeface tf;
    private TextView no_net;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton sroll_up;
    private int i = 1;
    private SimpleSectionedRecyclerViewAdapter.Section[] dummy;
    private List<SimpleSectionedRecyclerViewAdapter.Section> sections = new ArrayList<>();
    private int color;
    private SimpleSectionedRecyclerViewAdapter mSectionedAdapter;
    private String id;
    private Endless endless;
    private String ad_url;
    private String ad_image = "null";

    /**
     * Stores the color used for the refresh indicator. newInstance uses the no-argument
     * constructor, so fragments made there keep color at 0.
     */
    @SuppressLint("ValidFragment")
    public Home(int color) {
        this.color = color;
    }

    public Home() {

    }

    /**
     * Only id goes into the arguments; title is not stored. onCreateView reads it back under the
     * key "id".
     */
    public static Home newInstance(String title, String id) {
        Home f = new Home();
        Bundle args = new Bundle();

        args.putString("id", id);

        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        //############# Init code ######################//
        init(rootView);
//########################################################//

        id = getArguments().getString("id");

        // Off until the response adds a post.
        swipeRefreshLayout.setEnabled(false);

        ConnectivityManager cm = (ConnectivityManager) (getActivity().getSystemService(getActivity().CONNECTIVITY_SERVICE));
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // Offline, nothing is requested and the no-network text shows instead; the refresh
        // listener is still set.
        if (ni != null) {
            newsList.clear();
            episodesList.clear();
            socialList.clear();

            // This request has no id or cursor: it is cat_url followed by "home".
            home_url = Utility.cat_url + "home";
            get_data(home_url);
            // Created after get_data queues the request. The response listener calls
            // notifyDataSetChanged on it, so it must exist by then.
            adapter = new MainRecyclerAdapter_(getActivity(), getActivity().getApplicationContext(), map, "n");

            //set adapter/////////////////////////
            mRecyclerView.setAdapter(adapter);

            adapter.notifyDataSetChanged();
            mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(getActivity().getBaseContext(), new MainRecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Row 0 never opens details. Any other row opens newsList at position + 2, so
                    // row 1 opens the fourth post. A row whose position + 2 is past the end of the
                    // list throws.
                    if (position != 0) {
                        openDetails(newsList, position + 2);
                    }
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

        // Uses the color set by the int constructor, or 0 for fragments made by newInstance.
        swipeRefreshLayout.setColorSchemeColors(color, color, color, color); // <-- refresh icon color
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);


        mLayoutManager = new LinearLayoutManagerWithSmoothScroller(getActivity().getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

        sroll_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Queues one GET. The response fills newsList, episodesList and socialList in that order and
     * refreshes the adapter once at the end.
     */
    public void get_data(String URL) {
        // Creating volley request obj
        StringRequest movieReq = new StringRequest(Request.Method.GET,
                URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject JsonObj = new JSONObject(response);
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


                        // True after every add, so it runs once per post. With no posts the
                        // progress bar stays visible.
                        if (newsList.size() != 0) {
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setEnabled(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                    map.put("n", newsList);


                    //Episodes
                    JSONArray episodes = JsonObj.getJSONArray("episodes");

                    for (int j = 0; j < episodes.length(); j++) {
                        JSONObject episode = episodes.getJSONObject(j);
                        Integer id = episode.getInt("id");
                        String image = episode.getString("image");
                        image = image.replaceAll("&quot;", "\"");
                        String title = episode.getString("name");
                        String info = null;
                        String category = null;
                        // Episodes take their title from "name" and their time from "dates", which
                        // must be an int. category, updated_at and category_id stay null.
                        Integer created_at = episode.getInt("dates");
                        Integer updated_at = null;
                        String text = null;
                        Integer category_id = null;

                        News episodes_obj = new News(id, image, title, info, category, created_at, updated_at, text, category_id);
                        episodesList.add(episodes_obj);
                    }
                    map.put("episodes", episodesList);

                    //social
                    JSONArray social = JsonObj.getJSONArray("social");

                    for (int j = 0; j < social.length(); j++) {
                        JSONObject social_obj = social.getJSONObject(j);
                        Integer id = social_obj.getInt("id");
                        String image = null;
                        String title = social_obj.getString("name");
                        String info = null;
                        // The link travels in the category field; social entries have no image or
                        // times.
                        String category = social_obj.getString("link");
                        Integer created_at = null;
                        Integer updated_at = null;
                        String text = null;
                        Integer category_id = null;

                        News soc_obj = new News(id, image, title, info, category, created_at, updated_at, text, category_id);
                        socialList.add(soc_obj);
                    }
                    map.put("social", socialList);


                    // One refresh after all three keys are set.
                    adapter.notifyDataSetChanged();
                    loading = true;

                    i++;
                    if (i == 14) {
                        loading = false;
                    }

                } catch (JSONException e) {
                    // Parse errors are only logged; the lists keep whatever was added before the
                    // failure.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any request failure shows the no-network text; the refresh indicator is left as
                // it is.
                progressBar.setVisibility(View.GONE);
                no_net.setVisibility(View.VISIBLE);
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
