/*
 * Shows a two-column grid of playlists fetched for one id, and opens an Episodes screen for the
 * tapped entry. onCreateView reads the id from the arguments and builds the request URL. Only if
 * an active network exists does it start MyAsyncTask and attach an adapter over the shared images
 * list. The task queues a Volley GET whose listener clears and refills that same list, then tells
 * the adapter to redraw. The click handler reads from the list by position. With no network at
 * start, or on a request error, the spinner is hidden and the no-network text is shown instead.
 */
package elvirel.com.alfajer.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import elvirel.com.alfajer.views.Episodes;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Playlist extends Fragment {
	Display d;
	private RecyclerView mRecyclerView;
	private AlbumRecyclerAdapter image_adapter;
	/**
	 * Built in onCreateView and read by MyAsyncTask, which uses this field rather than its execute
	 * argument; both hold the same string here.
	 */
	private String url;
	private Typeface tf;
	private ProgressBar progressBar;
	private TextView no_net;
	private int color;
	private String id;
	/**
	 * Shared by the adapter, the response listener and the click handler. It is filled in place
	 * and never replaced, so the adapter always draws the current items.
	 */
	private ArrayList<News> images = new ArrayList<>();

	/**
	 * Used by newInstance; the fragment's arguments, not its fields, carry the id into
	 * onCreateView.
	 */
	public Playlist() {

	}

	/**
	 * color is kept only in a field, so it is lost when the system recreates the fragment; id also
	 * goes in the arguments, which is where onCreateView reads it.
	 */
	@SuppressLint("ValidFragment")
	public Playlist(int color, String id) {
		this.color = color;
		this.id = id;
		Bundle args = new Bundle();
		args.putString("id", id);
		setArguments(args);
	}

	/**
	 * The id stored here is what onCreateView reads back.
	 */
	public static Playlist newInstance(String title, String id) {
		Playlist f = new Playlist();
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putString("id", id);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_playlists,
				container, false);
		id = getArguments().getString("id");
		// For id "7" the URL becomes Utility.url + "api/1.0/playlists/7/cursor-1/100".
		url = Utility.url + "api/1.0/playlists/" + id + "/cursor-1/100";

		tf = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/dinnextltarabic-regular-webfont.ttf");

		no_net = (TextView) rootView.findViewById(R.id.textView);
		no_net.setTypeface(tf);
		no_net.setVisibility(View.GONE);

		mRecyclerView = (RecyclerView) rootView
				.findViewById(R.id.recycler_view);
		mRecyclerView.setHasFixedSize(true);

		// GridLayoutManager is a LinearLayoutManager subclass; two spans put two items on each
		// row.
		LinearLayoutManager mLayoutManager = new GridLayoutManager(
				getActivity().getApplicationContext(), 2);

		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.addItemDecoration(new SpacesItemDecoration(0));
		mRecyclerView.setItemAnimator(new DefaultItemAnimator());

		ConnectivityManager cm = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		// Only the presence of an active network is checked, not whether it is connected.
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni != null) {
			// The adapter is attached right after the task starts, so it shows an empty list until
			// the response listener fills it.
			new MyAsyncTask().execute(url);
			image_adapter = new AlbumRecyclerAdapter(getActivity(),
					getActivity().getApplicationContext(), images);
			mRecyclerView.setAdapter(image_adapter);
			image_adapter.notifyDataSetChanged();

			// The click listener is registered only on the networked branch; with no network there
			// is neither an adapter nor taps to handle.
			mRecyclerView.addOnItemTouchListener(new MainRecyclerItemClickListener(
					getActivity().getBaseContext(),
					new MainRecyclerItemClickListener.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							// The position indexes the same images list the adapter draws, so the
							// tapped cell's id and name are what go to Episodes.
							String id = String.valueOf(images.get(position)
									.getId());
							String title = String.valueOf(images.get(position)
									.getText());

							Intent in = new Intent(getActivity()
									.getApplicationContext(), Episodes.class);
							in.putExtra("id", id);
							in.putExtra("title", title);
							startActivity(in);
						}
					}));
		} else {
			progressBar.setVisibility(View.GONE);
			no_net.setVisibility(View.VISIBLE);

		}
		return rootView;
	}

	/**
	 * doInBackground only builds the request, queues it and returns null. Parsing and view updates
	 * happen in the Volley listeners, so onPreExecute and onPostExecute add nothing.
	 */
	class MyAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			StringRequest movieReq = new StringRequest(Request.Method.GET, url,
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							try {
								// Clearing first means a repeated response replaces the list
								// instead of appending to it.
								images.clear();
								Log.d("sssssssssss", response.toString() + "");
								JSONObject JsonObj = new JSONObject(response);

								JSONArray obj = JsonObj
										.getJSONArray("playlists");
								for (int j = 0; j < obj.length(); j++) {
									News news = new News();

									JSONObject post = obj.getJSONObject(j);

									// Only the &quot; entity is unescaped; other HTML entities
									// stay as sent.
									news.setText(post.getString("name")
											.replaceAll("&quot;", "\""));
									// For cover "a.jpg" the image URL becomes Utility.url +
									// "thumb.php?src=a.jpg&w=660&h=400&zc=1".
									String newsizeimage = Utility.url
											+ "thumb.php?src="
											+ post.getString("cover")
											+ "&w=660&h=400&zc=1";

									news.setImage(newsizeimage);
									news.setId(post.getInt("id"));
									images.add(news);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Any answer ends the wait, an empty or malformed one too.
							progressBar.setVisibility(View.GONE);

							image_adapter.notifyDataSetChanged();
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// The list is left as it was, and the same no-network text is shown
							// for every kind of request failure.
							progressBar.setVisibility(View.GONE);
							no_net.setVisibility(View.VISIBLE);
						}
					});
			AppController.getInstance().addToRequestQueue(movieReq);
			return null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
		}

	}
}
