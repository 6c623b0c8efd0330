/*
 * Lists every entry of one named list from a map of news lists as plain rows, with no header. Each
 * position shows the entry at the same index, with title, category, time and a 350x230 Picasso
 * thumbnail. The map is read on every bind and count, so changes to it show after the adapter is
 * notified.
 */
package elvirel.com.alfajer.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.model.News;
import elvirel.com.alfajer.utils.Utility;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class NetRecyclerAdapter_ extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Typeface tf;
    private Typeface tff;
    private Map<String, ArrayList<News>> map;
    /**
     * Map key that selects the list shown.
     */
    private String cat_name;
    private Activity activity;

    public NetRecyclerAdapter_(Activity activity, Context context, Map<String, ArrayList<News>> map, String cat_name) {
        this.activity = (Activity) mContext;
        this.map = map;
        this.mContext = context;
        this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        this.tff = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        this.activity = activity;
        this.cat_name = cat_name;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_row, viewGroup, false);
        // One view type only, so viewType is ignored.
        return new MainFeedListRowHolder(v);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MainFeedListRowHolder) {
            MainFeedListRowHolder holderr = (MainFeedListRowHolder) holder;
            // Position equals list index here, unlike the headed adapter, which offsets rows by
            // two.
            final News m = map.get(cat_name).get(position);
            holderr.title.setText(m.getTitle());
            holderr.title.setTypeface(tf);
            holderr.cat.setText(m.getCategory());
            holderr.cat.setTypeface(tf);
            holderr.time.setText(Timestamp_to_string(m.getCreated_at().intValue()));
            holderr.time.setTypeface(tf);
            String rsize_image4 = Utility.url + "thumb.php?src=" + m.getImage() + "&w=350&h=230&zc=1";
            Picasso.with(mContext).load(rsize_image4).fit().placeholder(R.color.colorPrimary).error(R.color.colorPrimary).into(holderr.newslistimage);
        }

    }


    @Override
    public int getItemCount() {
        // Reports 0 when the key is absent, so a missing category shows an empty list.
        return (map.get(cat_name) != null ? map.get(cat_name).size() : 0);
    }

    /**
     * Seconds are widened to milliseconds in long arithmetic. The result is hour:minute, a dash,
     * then day/month/year in the Asia/Muscat zone.
     */
    public String Timestamp_to_string(int time) {
        Date date = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm-dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Muscat"));
        return sdf.format(date);
    }

}
