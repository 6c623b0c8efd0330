/*
 * Caches a feed row's image, title, category and time views, found once by ID, so binding only
 * assigns values. The passed row must contain all four IDs, since the views are looked up in it.
 */
package elvirel.com.alfajer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import elvirel.com.alfajer.R;

public class MainFeedListRowHolder extends RecyclerView.ViewHolder {
    public ImageView newslistimage;
    public TextView title;
    public TextView cat;
    public TextView time;


    public MainFeedListRowHolder(View view) {
        super(view);
        this.newslistimage = (ImageView)view.findViewById(R.id.newslistimage);
        this.title = (TextView) view.findViewById(R.id.title);
        this.cat = (TextView) view.findViewById(R.id.cat);
        this.time = (TextView) view.findViewById(R.id.time);

    }

}
