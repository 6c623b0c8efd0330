/*
 * Shows a flat, pageable list of news rows in a RecyclerView from a List of News. Every position
 * uses the list_row layout. Each bind sets the title, a formatted time and a 350x350 thumbnail
 * loaded by Picasso. setData swaps in a new list and addData appends to the current one, and both
 * then refresh the whole view with notifyDataSetChanged.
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
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class NetRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Typeface tf;
    private Typeface tff;
    /**
     * Held by reference, not copied, so addData appends into the same list object the caller
     * passed in.
     */
    private List<News> newss;
    Activity activity;

    public NetRecyclerAdapter(Activity activity, Context context, List<News> newss) {
        this.activity = (Activity) mContext;
        this.newss = newss;
        this.mContext = context;
        this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        this.tff = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_row, viewGroup, false);
        // Only one view type exists, so viewType is ignored.
        return new MainFeedListRowHolder(v);

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof MainFeedListRowHolder) {
            MainFeedListRowHolder holderr = (MainFeedListRowHolder) holder;
            // Position maps straight to the list index; unlike the other row adapters, the
            // category text is not set here.
            final News m = newss.get(position);
            holderr.title.setText(m.getTitle());
            holderr.title.setTypeface(tf);
            holderr.time.setText(Timestamp_to_string(m.getCreated_at().intValue()));
            holderr.time.setTypeface(tf);
            String rsize_image4 = Utility.url + "thumb.php?src=" + m.getImage() + "&w=350&h=350&zc=1";
            Picasso.with(mContext).load(rsize_image4).fit().placeholder(R.color.colorPrimary).error(R.color.colorPrimary).into(holderr.newslistimage);
        }

    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List<News> newss) {
        this.newss = newss;
        notifyDataSetChanged();
    }

    /**
     * Requires a non-null current list; the new items go at the end, and the whole list is redrawn
     * rather than only the added range.
     */
    public void addData(List<News> newss) {
        this.newss.addAll(newss);
        notifyDataSetChanged();

    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return (newss != null ? newss.size() : 0);
    }

    /**
     * Converts seconds to milliseconds with a long multiply to avoid int overflow. The output is
     * hour:minute then month/day/year, with the month first, in the Asia/Muscat zone.
     */
    public String Timestamp_to_string(int time) {
        Date date = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm MM/dd/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Muscat"));
        return sdf.format(date);
    }


}
