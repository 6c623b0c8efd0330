/*
 * Plays a video by loading its play page in a full-screen WebView for the "id" extra. A spinner
 * shows until the page finishes, and a back image closes the activity. onDestroy loads a blank
 * page into the WebView.
 */
package elvirel.com.alfajer.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.utils.Utility;

public class Fullscreen_video extends AppCompatActivity {

    private WebView web;
    private ImageView back;
    private String id;
    private ProgressBar progress;


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress_demo);


        back = (ImageView) findViewById(R.id.fullscreen_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        id = getIntent().getStringExtra("id");

        web = (WebView) findViewById(R.id.webview);
        progress = (ProgressBar) findViewById(R.id.progress);
        // JavaScript and DOM storage are enabled so that the page's scripts and local storage
        // work.
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient() {

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The WebView is made visible only here, after the page finishes loading.
                progress.setVisibility(View.INVISIBLE);
                web.setVisibility(View.VISIBLE);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // On a load error only the spinner is hidden; the WebView becomes visible only
                // through onPageFinished.
                progress.setVisibility(View.INVISIBLE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }



        });
        // The page address is the category base URL, then "play/", then the id extra; a missing
        // extra yields the text "null" in the path.
        web.loadUrl(Utility.cat_url + "play/" + id);

        // These viewport settings are applied after loadUrl has been called.
        web.getSettings().setLoadWithOverviewMode(true);
        web.getSettings().setUseWideViewPort(true);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        if(web!=null) {
            // Loading a blank page replaces the video page before the activity goes away.
            web.loadUrl("about:blank");
        }
    }
}
