/*
 * Shows a two-column grid of gallery covers fetched page by page from the server, and opens a
 * full-screen view when one is tapped. onCreateView checks connectivity once, sets up the grid and
 * adapter, and requests page 1. The scroll listener then requests the next page when the last item
 * comes into view. get_data parses each JSON reply into News items, appends them to the shared
 * images list and tells the adapter. The loading flag and the page counter i keep one request in
 * flight and stop paging once i reaches 14.
 */
package elvirel.com.alfajer.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.adapter.AlbumRecyclerAdapter;
import elvirel.com.alfajer.helper.AppController;
import elvirel.com.alfajer.helper.MainRecyclerItemClickListener;
import elvirel.com.alfajer.helper.SpacesItemDecoration;
import elvirel.com.alfajer.model.News;
import elvirel.com.alfajer.utils.Utility;
import elvirel.com.alfajer.views.Fullscreen_image;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Album extends Fragment {

    Display d;
    private TextView no_net  ;

    /**
     * Filled in on each scroll event from the grid's layout manager, to test whether the end of
     * the list is visible.
     */
    private int pastVisiblesItems, visibleItemCount, totalItemCount;
    private RecyclerView mRecyclerView;
    private Typeface tf;
    private AlbumRecyclerAdapter image_adapter;
    private ProgressBar progressBar;
    /**
     * Shared by the adapter and the click handler; get_data appends to it, so a grid position
     * indexes straight into this list.
     */
    private ArrayList<News> images = new ArrayList<>();
    /**
     * True while a new page may be requested. It is cleared when a scroll request starts and set
     * again on success or failure, except after the reply for page 13, when it stays false.
     */
    private boolean loading = true;
    private String url;
    /**
     * Next page to fetch: it starts at 1 to match the first request and is advanced only by a
     * parsed reply, so a failed page is asked for again.
     */
    private int i = 1;
    private int color;
    private String id;
    public Album(){

    }
    /**
     * If the system recreates the fragment, it uses the empty constructor, so color and id come
     * back unset.
     */
    @SuppressLint("ValidFragment")
    public Album(int color, String id) {
        this.color = color;
        this.id = id;
    }

    /**
     * The title goes into the arguments Bundle, which survives recreation, unlike the constructor
     * fields.
     */
    public static Album newInstance(String title)
    {

        Album f = new Album();
        Bundle args  = new Bundle();
        args.putString("title",title);
        f.setArguments(args) ;
        return f;


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_album, container, false);

        tf = Typeface.createFromAsset(getActivity().getAssets() ,
                "fonts/dinnextltarabic-regular-webfont.ttf") ;

        no_net = (TextView) rootView.findViewById(R.id.textView);
        no_net.setTypeface(tf);
        no_net.setVisibility(View.GONE);


        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // Two columns, with one gallery cover per cell.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity().getApplicationContext() ,2) ;


        mRecyclerView.setLayoutManager(mLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.album_horizontalSpacing);

        mRecyclerView.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        final ConnectivityManager cm =
                (ConnectivityManager)getActivity().getSystemService( Context.CONNECTIVITY_SERVICE);

        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        // Connectivity is checked only here. With no active network, the grid gets no adapter or
        // listeners and only the no-connection text shows until the view is created again.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if(ni != null)
        {
            // Example: the first request is cat_url followed by galleries/cursor-1/20, which
            // matches the starting value of i.
            url = Utility.cat_url + "galleries" + "/cursor-1"+"/20";
            // Queued before the adapter exists. This works because Volley delivers the reply later
            // on the main thread, after image_adapter has been set below.
            get_data(url);

            image_adapter = new AlbumRecyclerAdapter(getActivity(),
                    getActivity().getApplicationContext(), images);


            mRecyclerView.setAdapter(image_adapter);
            image_adapter.notifyDataSetChanged();

            mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(getActivity().getBaseContext(),
                    new MainRecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position) {

                            // position indexes images directly because the adapter was built on
                            // that same list.
                            String Link = images.get(position).getInfo();
                            String title = images.get(position).getText();
                            String id = String.valueOf(images.get(position).getId());

                            Intent in = new Intent(getActivity().getApplicationContext(),Fullscreen_image.class);

                            in.putExtra("link" , Link );

                            in.putExtra("title" , title) ;
                            in.putExtra("id" , id) ;

                            startActivity(in);

                        }
                    }));

            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy)
                {
                    visibleItemCount = mLayoutManager.getChildCount();
                    totalItemCount = mLayoutManager.getItemCount();
                    pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                    if (loading)
                    {
                        // Example: with 20 items loaded, the first visible item at 16 and 4 items
                        // visible, 16 + 4 >= 20 triggers a request for page i.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount)
                        {
                            // Cleared before the request so that further scroll events do not
                            // queue the same page again while it loads.
                            loading = false;
                            url =  Utility.cat_url+"galleries"+"/cursor-" +i+"/20";
                            if(i== 14)
                            {
                                loading = false;
                            }

                            get_data(url);
                        }
                    }
                }
            });
        } else
        {
            progressBar.setVisibility(View.GONE);
            no_net.setVisibility(View.VISIBLE);
        }





        return rootView;
    }

    public void get_data(String URL)
    {
        StringRequest movieReq = new StringRequest(Request.Method.GET,
                URL,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response)
                    {


                        try
                        {
                            // Expects a galleries array of objects with name, cover and id. A
                            // missing key throws JSONException, which skips the rest of that page;
                            // for a scroll request it leaves loading false and i unchanged, so
                            // paging stops.
                            JSONObject obj = new JSONObject(response);
                            JSONArray jsona = obj.getJSONArray("galleries");

                            for (int j = 0; j < jsona.length(); j++)
                            {
                                News news = new News();
                                JSONObject post = jsona.getJSONObject(j);
                                // Only &quot; entities are turned back into double quotes; other
                                // entities are left as they are.
                                news.setText(post.getString("name").replaceAll("&quot;","\""));

                                // Example: cover x.jpg becomes url +
                                // thumb.php?src=x.jpg&w=660&h=400&zc=1, with the cover value
                                // inserted unencoded.
                                String newsizeimage = Utility.url+"thumb.php?src="+post.getString("cover")+"&w=660&h=400&zc=1";

                                news.setImage(newsizeimage);

                                news.setId(post.getInt("id"));

                                images.add(news);

                                // Always true right after an add, so the spinner hides as soon as
                                // the first item of any page is parsed.
                                if(images.size()>0)
                                {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }

                            loading = true;
                            // Advanced only after the whole page parses, so i names the next page
                            // the scroll listener will request.
                            i +=1;
                            if(i==14)
                            {
                                loading=false;
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so items added before the failure still
                        // appear.
                        image_adapter.notifyDataSetChanged();



                    }
                }, new Response.ErrorListener()
        {
            // A failed page hides the spinner, shows the no-connection text and lets the next
            // scroll to the end ask for the same page again.
            @Override
            public void onErrorResponse(VolleyError error)
            {
                progressBar.setVisibility(View.GONE);
                no_net.setVisibility(View.VISIBLE);
                loading = true;
            }
        });

// adding request to request queue
        AppController.getInstance().addToRequestQueue(movieReq);
    }




}
