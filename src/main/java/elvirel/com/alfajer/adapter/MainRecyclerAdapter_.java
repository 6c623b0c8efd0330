/*
 * Feeds a RecyclerView from a map of news lists keyed by name. Position 0 is one header card built
 * from the first three entries of the `cat_name` list plus the shared "social" and "episodes"
 * lists, and every later position is a row for one further entry of that list. getItemViewType
 * picks the header type for position 0 only, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it, loading thumbnails with Picasso through the thumb.php resizer.
 * Tapping a featured story passes its fields to Details via openDetails, while social icons and
 * episode thumbnails open links through StaticClass.openUrl, reading the map at click time.
 */
package elvirel.com.alfajer.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.model.News;
import elvirel.com.alfajer.utils.StaticClass;
import elvirel.com.alfajer.utils.Utility;
import elvirel.com.alfajer.views.Details;

import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

public class MainRecyclerAdapter_ extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These two view type values must stay in step across getItemViewType, onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private Context mContext;
    private Typeface tf;
    private Typeface tff;
    Activity activity;
    VHHeader VHheader;
    /**
     * Key into map for the list that supplies both the three header stories and every row.
     */
    private String cat_name;

    /**
     * Besides the cat_name key, binding also reads the "social" and "episodes" keys of this map.
     */
    private Map<String, ArrayList<News>> map;
    private boolean scrollingLeft;


    /**
     * Both fonts are loaded from assets once per adapter rather than on every bind.
     */
    public MainRecyclerAdapter_(Activity activity, Context context, Map<String, ArrayList<News>> map, String cat_name) {
        this.activity = (Activity) mContext;
        this.scrollingLeft = false;
        this.map = map;
        this.mContext = context;
        this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        this.tff = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        this.activity = activity;
        this.cat_name = cat_name;


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // Stays null for any viewType other than the two constants, and getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_HEADER) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.header_item, viewGroup, false);
            holder = new VHHeader(v);
        } else if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_row, viewGroup, false);
            holder = new MainFeedListRowHolder(v);
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHHeader) {

            VHHeader VHheader = (VHHeader) holder;
            // The header needs at least three entries in the category list, since indices 0, 1 and
            // 2 are read unconditionally.
            final News first = map.get(cat_name).get(0);
            VHheader.txtHeader1.setText(first.getTitle());
            VHheader.txtHeader1.setTypeface(tf);
            VHheader.txtcat1.setText(first.getCategory());
            VHheader.txtcat1.setTypeface(tf);
            VHheader.time1.setText(Timestamp_to_string(first.getCreated_at().intValue()));
            VHheader.time1.setTypeface(tf);
            VHheader.i1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(first, mContext, activity);
                }
            });
            // The first featured image is requested at 500x350, and the second and third at
            // 780x440.
            String resize_image = Utility.url + "thumb.php?src=" + first.getImage() + "&w=500&h=350&zc=1";
            Picasso.with(mContext).load(resize_image).placeholder(R.color.primary).error(R.color.primary).into(VHheader.image1);

            final News sec = map.get(cat_name).get(1);
            VHheader.txtHeader2.setText(sec.getTitle());
            VHheader.txtHeader2.setTypeface(tf);
            VHheader.txtcat2.setText(sec.getCategory());
            VHheader.txtcat2.setTypeface(tf);
            VHheader.time2.setText(Timestamp_to_string(sec.getCreated_at().intValue()));
            VHheader.time2.setTypeface(tf);
            VHheader.i2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(sec, mContext, activity);
                }
            });
            String resize_image2 = Utility.url + "thumb.php?src=" + sec.getImage() + "&w=780&h=440&zc=1";
            Picasso.with(mContext).load(resize_image2).placeholder(R.color.primary).error(R.color.primary).into(VHheader.image2);

            final News th = map.get(cat_name).get(2);
            VHheader.txtHeader3.setText(th.getTitle());
            VHheader.txtHeader3.setTypeface(tf);
            VHheader.txtcat3.setText(th.getCategory());
            VHheader.txtcat3.setTypeface(tf);
            VHheader.time3.setText(Timestamp_to_string(th.getCreated_at().intValue()));
            VHheader.time3.setTypeface(tf);
            VHheader.i3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails(th, mContext, activity);
                }
            });
            String resize_image3 = Utility.url + "thumb.php?src=" + th.getImage() + "&w=780&h=440&zc=1";
            Picasso.with(mContext).load(resize_image3).placeholder(R.color.primary).error(R.color.primary).into(VHheader.image3);


            // Social links live in the category field of the "social" list: facebook uses index 0,
            // youtube 1, twitter 2, radio 3 and live 4, so that list needs at least five entries.
            VHheader.fb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaticClass.openUrl("" + map.get("social").get(0).getCategory(), mContext);
                }
            });

            VHheader.tw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaticClass.openUrl("" + map.get("social").get(2).getCategory(), mContext);
                }
            });

            VHheader.radio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaticClass.openUrl("" + map.get("social").get(3).getCategory(), mContext);
                }

            });


            VHheader.live.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaticClass.openUrl("" + map.get("social").get(4).getCategory(), mContext);
                }
            });

            VHheader.youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StaticClass.openUrl("" + map.get("social").get(1).getCategory(), mContext);
                    Log.d("sssssssssss", "" + map.get("social").get(1));
                }
            });


            // Cleared first because a recycled header would otherwise gain another eight
            // thumbnails on each bind.
            VHheader.media.removeAllViewsInLayout();
            // Always builds eight thumbnails, so "episodes" must hold at least eight entries.
            for (int i = 0; i < 8; i++) {
                LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View v = li.inflate(R.layout.image_single, null);
                RelativeLayout relative = (RelativeLayout) v.findViewById(R.id.relative);
                ImageView img = (ImageView) relative.findViewById(R.id.image_view);

                String resize_image4 = Utility.url + "thumb.php?src=" + map.get("episodes").get(i).getImage() + "&w=400&h=200&zc=1";
                Picasso.with(mContext).load(resize_image4).placeholder(R.color.primary).error(R.color.primary).into(img);
                // The loop index is copied into a final local so the anonymous listener can
                // capture it, and the episode is looked up again when clicked.
                final int finalI = i;
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = String.valueOf(map.get("episodes").get(finalI).getId());
                        // The episode id is appended to Utility.play_url to form the link that is
                        // opened.
                        StaticClass.openUrl(Utility.play_url + id, mContext);
                    }
                });
                TextView textView = (TextView) relative.findViewById(R.id.text_view);
                textView.setText(map.get("episodes").get(i).getTitle());
                textView.setTypeface(tf);
                VHheader.media.addView(relative);
            }


        } else if (holder instanceof MainFeedListRowHolder) {
            MainFeedListRowHolder main_holder = (MainFeedListRowHolder) holder;
            // The header used entries 0 to 2, so row positions are shifted by two. With 10
            // entries, getItemCount gives 8, and positions 1 to 7 show entries 3 to 9.
            final News m = map.get(cat_name).get(position + 2);
            main_holder.title.setText(m.getTitle());
            main_holder.title.setTypeface(tf);
            main_holder.cat.setText(m.getCategory());
            main_holder.cat.setTypeface(tf);
            main_holder.time.setText(Timestamp_to_string(m.getCreated_at().intValue()));
            main_holder.time.setTypeface(tf);
            String resize_image = Utility.url + "thumb.php?src=" + m.getImage() + "&w=350&h=230&zc=1";
            Picasso.with(mContext).load(resize_image).fit().placeholder(R.color.colorPrimary).error(R.color.colorPrimary).into(main_holder.newslistimage);

        }

    }

    @Override
    public int getItemCount() {
        // Subtracting two leaves one header for the first three entries plus one row per remaining
        // entry. A missing key yields 0, so nothing is bound.
        return (map.get(cat_name) != null ? map.get(cat_name).size() - 2 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Takes Unix seconds and multiplies by 1000L in long arithmetic. An int product would
     * overflow: for example, 1,500,000,000 × 1000 is far above Integer.MAX_VALUE. It prints
     * day/month/year in the Asia/Jerusalem zone, with no time of day.
     */
    private String Timestamp_to_string(int time) {
        Date date = new Date(time * 1000L);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Jerusalem"));
        return sdf.format(date);
    }

    /**
     * Every field travels to Details as a String extra: id, category and created_at go through
     * String.valueOf, and "place" is always empty.
     */
    private void openDetails(News newsList, Context context, Activity activity) {
        String text = newsList.getText();
        String image = newsList.getImage();
        String title = newsList.getTitle();
        String id = String.valueOf(newsList.getId());
        String cat = String.valueOf(newsList.getCategory());
        String time = String.valueOf(newsList.getCreated_at());
        Intent in = new Intent(activity.getApplicationContext(), Details.class);
        // Needed because startActivity is called on the passed context, which need not be an
        // Activity.
        in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        in.putExtra("text", text);
        in.putExtra("image", image);
        in.putExtra("title", title);
        in.putExtra("id", id);
        in.putExtra("cat", cat);
        in.putExtra("time", time);
        in.putExtra("place", "");
        context.startActivity(in);
        // Must follow startActivity so the slide animation applies to this launch.
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

}
