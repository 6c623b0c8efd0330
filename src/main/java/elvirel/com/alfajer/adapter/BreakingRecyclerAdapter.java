/*
 * Shows breaking-news rows. Each row has a title in the regular Arabic face and the item's
 * creation timestamp split across four text views: time of day, day, month and year. Every part is
 * formatted in one fixed time zone. The background of the time view is yellow for "notification"
 * items and red for all others.
 */
package elvirel.com.alfajer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.model.News;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class BreakingRecyclerAdapter extends RecyclerView.Adapter<BreakingListRowHolder> {

    private List<News> newss;
    private Context mContext;
    private Typeface tf;

    /**
     * The font is loaded once here and reused for every row.
     */
    public BreakingRecyclerAdapter(Context context, List<News> newss) {
        this.newss = newss;
        this.mContext = context;
        this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
    }

    @Override
    public BreakingListRowHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the list, so the row's root keeps its layout_* attributes.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.breaking_list_row, viewGroup, false);
        BreakingListRowHolder mh = new BreakingListRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(BreakingListRowHolder holder, int position) {
        News m = newss.get(position);
        holder.title.setText(m.getTitle());
        holder.title.setTypeface(tf);

        // created_at holds seconds since the epoch, which Timestamp_to_string converts.
        int time = m.getCreated_at();
        Log.d("time",""+time);
        // Each of the four calls builds its own formatters and selects one of them by the name
        // string passed.
        holder.text1.setText( Timestamp_to_string(time,"text1"));
        holder.text2.setText(Timestamp_to_string(time,"text2"));
        holder.text3.setText(Timestamp_to_string(time,"text3"));
        holder.text4.setText(Timestamp_to_string(time,"text4"));

        // The comparison is exact and case-sensitive. Only the category "notification" gets
        // yellow, and every other value gets red.
        if(m.getCategory().equals("notification") )
        {
            holder.time.setBackgroundColor(mContext.getResources().getColor(R.color.md_yellow_800));

        }else{
            holder.time.setBackgroundColor(mContext.getResources().getColor(R.color.md_red_600));

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return (null != newss ? newss.size() : 0);
    }


    /**
     * Chooses a pattern by the view string. "text1" gives the time, "text2" the day, "text3" the
     * month, and any other string falls to the year branch.
     */
    public String Timestamp_to_string(int time, String view)
    {

        // Convert seconds to milliseconds
        Date date = new Date((long)time*1000);
        // The cast to long above happens before the multiply. For example, time 1,500,000,000
        // gives 1,500,000,000,000 ms, while an int product would exceed 2,147,483,647 and wrap.
        SimpleDateFormat text1 = new SimpleDateFormat("hh:mm aaa");
        // The formatters use the default locale, so "MMM" and the "aaa" AM/PM marker of text1
        // appear in the device language.
        SimpleDateFormat text2 = new SimpleDateFormat("dd");
        SimpleDateFormat text3 = new SimpleDateFormat("MMM");
        SimpleDateFormat text4 = new SimpleDateFormat("yyyy");

        String s ;
        // The zone is fixed regardless of the device setting, so a timestamp near midnight shows
        // the day and year of that zone.
        TimeZone t = TimeZone.getTimeZone("Asia/Jerusalem");

        if(view.equals("text1"))
        {
            text1.setTimeZone(t);
            s = text1.format(date);

            return s;

        }else if (view.equals("text2")){

            text2.setTimeZone(t);
            s = text2.format(date);
            return s;

        }
        else if (view.equals("text3")){

            text3.setTimeZone(t);
            s = text3.format(date);

            return s;

        }
        else {
            text4.setTimeZone(t);
            s = text4.format(date);
            return s;
        }
    }

}
