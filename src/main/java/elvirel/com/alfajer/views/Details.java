/*
 * Shows one post in full. onCreate first fills the title, category and backdrop from the launching
 * intent's extras. It then picks the post id: the second path segment when the activity was opened
 * through a URI with at least two segments, otherwise the "id" extra. It passes that id to
 * getFromWifi. That method fetches the post with Volley and, on the main thread, replaces the
 * title and image, renders the body HTML in the WebView and builds one tappable row per related
 * post, each opening another Details. The spinner stays until the page finishes or the request
 * fails. share() reuses the id stored by getFromWifi.
 */
package elvirel.com.alfajer.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.helper.AppController;
import elvirel.com.alfajer.utils.Utility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Details extends AppCompatActivity {

    private static String read_url;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private static Integer count = 0;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private LinearLayout related;
    private Typeface tf, tff;
    private NetworkImageView Details_image;
    private WebView webview;
    private TextView titleView, category, mTitle, timee, related_text;
    private ImageView ad, imagee, back, share;
    private ProgressBar loading;
    private Toolbar toolbar;
    /**
     * Pixel values read from dimension resources in onCreate and written as bare numbers into the
     * CSS font-size and line-height of the rendered post body.
     */
    private int valueInPixels, linehighrt;
    /**
     * Set each time getFromWifi runs, so it always holds the id last requested; share() builds its
     * link from it.
     */
    private String post_id;


    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivityTransitions();
        setContentView(R.layout.activity_detail);

        tf = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        tff = Typeface.createFromAsset(getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        related_text = (TextView) findViewById(R.id.related_text);
        share = (ImageView) toolbar.findViewById(R.id.share);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        });

        collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        webview = (WebView) findViewById(R.id.webView);
        titleView = (TextView) findViewById(R.id.title);
        category = (TextView) findViewById(R.id.category);
        loading = (ProgressBar) findViewById(R.id.loading);
        timee = (TextView) findViewById(R.id.time);
        titleView.setTypeface(tf);
        category.setTypeface(tf);
        related_text.setTypeface(tf);
        timee.setTypeface(tf);

        // Every extra may be null: rows opened from the related list pass only "id" and "cat", so
        // the title and backdrop stay empty until the fetched post fills them.
        Intent in = getIntent();
        final String id = in.getStringExtra("id");
        String image = in.getStringExtra("image");
        String title = in.getStringExtra("title");
        String cat = in.getStringExtra("cat");
        String time = in.getStringExtra("time");


        Uri data = this.getIntent().getData();
        //check intent is coming from new arcticle
        if (data != null && data.getPathSegments().size() > 1) {
            String scheme = data.getScheme();
            String host = data.getHost();

            List<String> params = data.getPathSegments();
            // Only the second segment is used as the post id; for a path like /post/123 that is
            // "123", while the first segment and the scheme and host are read but not checked.
            String first = params.get(0);
            String second = params.get(1);
            Log.d("second", "" + second);
            getFromWifi(second);


        } else {
            getFromWifi(id);

        }


        // These are read after getFromWifi is queued but before any response can be handled,
        // because Volley delivers responses on the main thread only after onCreate returns.
        valueInPixels = (int) getResources().getDimension(R.dimen.details);
        linehighrt = (int) getResources().getDimension(R.dimen.details_line_height);

        webview.getSettings().setJavaScriptEnabled(true);
        // Returning true for ACTION_MOVE consumes drag events before the WebView sees them, so the
        // WebView never scrolls itself on a drag, while taps and other actions still reach it.
        webview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        // This is the same resized-thumbnail URL form that the response handler builds again from
        // the fetched image field, so the backdrop shows the intent's image first and is then
        // reloaded.
        String newsizeimage = Utility.url + "thumb.php?src=" + image + "&w=500&h=350&zc=1";


        titleView.setText(title);
        collapsingToolbarLayout.setTitle(title);
        category.setText(cat);

        // The backdrop is looked up here, after getFromWifi was called; this works only because
        // the response listener that also loads into imagee runs later on the main thread.
        imagee = (ImageView) findViewById(R.id.backdrop);
        Picasso.with(this)
                .load(newsizeimage)
                .into(imagee);


    }

    /**
     * Stores the id for share(), then queues a GET for that post on the app-wide queue. The
     * listener parses the "posts" array and repeats the filling below for each element, so with
     * several posts the last one wins.
     */
    public void getFromWifi(String id) {
        post_id = id;
        String url = Utility.url + "api/1.0/post/" + id;

        StringRequest movieReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);

                    JSONArray posts = obj.getJSONArray("posts");

                    for (int j = 0; j < posts.length(); j++) {
                        JSONObject mm = posts.getJSONObject(j);
                        // getString throws JSONException when a key is absent; the catch below
                        // then skips the rest of this post, including the related rows and the
                        // WebViewClient that hides the spinner.
                        String desc = mm.getString("text");
                        String newsizeimage = Utility.url + "thumb.php?src=" + mm.getString("image") + "&w=500&h=350&zc=1";
                        Picasso.with(Details.this)
                                .load(newsizeimage)
                                .into(imagee);
                        titleView.setText(mm.getString("title"));

                        // The body is wrapped in a page whose @font-face loads the bundled Arabic
                        // font from the assets URL. The CSS applies that font, the
                        // resource-derived size and line height, justified text and right-to-left
                        // direction to paragraphs inside the post-details div.
                        webview.loadDataWithBaseURL("fake://not/needed",
                                "<html><head>" +
                                        "<style>" +
                                        "@font-face {" +
                                        "font-family: 'dinne';" +
                                        "src: url(\"file:///android_asset/fonts/dinnextltarabic-regular-webfont.ttf\") " +
                                        " format('truetype');" +
                                        "}" +
                                        ".post-details p,.post-details span.post-details{font-family:dinne;}.post-details p{font-size:" + valueInPixels + "!important;line-height:" + linehighrt + ";text-align: justify;direction:rtl;}" +
                                        "</style>" +
                                        "</head><body>" +
                                        "<div class='post-details'>" + desc + "</div>" +
                                        "</body></html>",
                                "text/html", "utf-8", "");


                        final JSONArray related_post = mm.getJSONArray("related");

                        if (related_post.length() != 0) {
                            related = (LinearLayout) findViewById(R.id.related);
                            // Clears rows left from an earlier response before appending, so
                            // rebuilding the list does not duplicate entries.
                            related.removeAllViewsInLayout();

                            for (int i = 0; i < related_post.length(); i++) {

                                LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                // Each row is inflated without a parent, and its ripple container
                                // rather than the inflated root is what gets added to the related
                                // layout.
                                View view = li.inflate(R.layout.related_list_row, null);
                                // get reference to the views
                                MaterialRippleLayout relative = (MaterialRippleLayout) view.findViewById(R.id.ripple);
                                ImageView img = (ImageView) relative.findViewById(R.id.newslistimage);
                                TextView title = (TextView) relative.findViewById(R.id.title);
                                TextView time = (TextView) relative.findViewById(R.id.time);

                                //     get data by position
                                String new_image = related_post.getJSONObject(i).getString("image");
                                final String new_category = related_post.getJSONObject(i).getString("category");
                                final String new_id = related_post.getJSONObject(i).getString("id");
                                int timestamp = related_post.getJSONObject(i).getInt("created_at");


                                String rsize_image = Utility.url + "thumb.php?src=" + related_post.getJSONObject(i).getString("image") + "&w=350&h=230&zc=1";
                                Picasso.with(Details.this)
                                        .load(rsize_image)
                                        .placeholder(R.color.primary)
                                        .error(R.color.primary)
                                        .into(img);
                                title.setText(related_post.getJSONObject(i).getString("title"));
                                title.setTypeface(tff);
                                // created_at is read as seconds since the epoch and shown as a
                                // day/month/year date by Timestamp_to_string.
                                time.setText(Timestamp_to_string(related_post.getJSONObject(i).getInt("created_at")));
                                time.setTypeface(tf);

                                relative.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The new Details gets only the id and category, so its
                                        // title and backdrop come from its own fetch.
                                        Intent in = new Intent(getApplicationContext(), Details.class);
                                        in.putExtra("id", new_id);
                                        in.putExtra("cat", new_category);
                                        startActivity(in);
                                        overridePendingTransition(R.anim.slide_in_left,
                                                R.anim.slide_out_right);
                                    }
                                });
                                related.addView(relative);


                            }

                        }
                        // The client is attached per post, after the HTML load call; when the page
                        // finishes it reveals the related heading and list and hides the spinner.
                        webview.setWebViewClient(new WebViewClient() {
                            public void onPageFinished(WebView view, String url) {
                                related_text.setVisibility(View.VISIBLE);
                                // related stays unset when the post has no related items
                                if (related != null) {
                                    related.setVisibility(View.VISIBLE);
                                }
                                loading.setVisibility(View.INVISIBLE);
                            }
                        });


                    }
                } catch (JSONException e) {
                    // A parse failure is only logged, so the spinner stays visible and no related
                    // rows appear.
                    e.printStackTrace();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the spinner is hidden and a short "no connection"
                // toast is shown; the views keep the intent's title and image.
                loading.setVisibility(View.INVISIBLE);
                Toast.makeText(getApplicationContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        });

        AppController.getInstance().addToRequestQueue(movieReq);

    }


    /**
     * A NullPointerException thrown anywhere during dispatch is swallowed, and the event is then
     * reported as not handled by returning false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean returnValue = false;
        try {
            returnValue = super.dispatchTouchEvent(ev);
        } catch (NullPointerException e) {
        }
        return returnValue;
    }

    /**
     * Uses a Slide for both enter and return on Lollipop and later, excluding the status bar
     * background so it does not slide with the content; older versions keep the default animation.
     */
    private void initActivityTransitions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide transition = new Slide();
            transition.excludeTarget(android.R.id.statusBarBackground, true);
            getWindow().setEnterTransition(transition);
            getWindow().setReturnTransition(transition);
        }
    }


    /**
     * Sends the shown title and a link to the current post as plain text through a chooser; the
     * subject is set to an empty string.
     */
    public void share(View v) {

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The post shown: its id as fetched and its title as shown, whichever way it was opened.
        String url = Utility.url + "post/" + post_id;
        String ShareText = titleView.getText() + "\n" + url;
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, ShareText);
        startActivity(Intent.createChooser(sharingIntent, "Share via"));


    }

    /**
     * Formats seconds since the epoch as dd/MM/yyyy in the Asia/Jerusalem zone. The 1000L makes
     * the multiplication long, because an int such as 1500000000 times 1000 would overflow. For
     * example, 86400 becomes 86400000 ms, which is 02/01/1970.
     */
    public String Timestamp_to_string(int time) {
        Date datee = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Jerusalem"));
        String formattedDate = sdf.format(datee);
        return formattedDate;
    }


}
