/*
 * Binds a list of News items to grid cells from grid_item_layout. Each cell shows the item's text
 * in the bold Arabic face and loads its image with Picasso. Both fonts are loaded once in the
 * constructor and reused for every bind.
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

import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumRecyclerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Activity activity;
    private List<News> newss;
    private Context mContext;
    private Typeface tf;
    private Typeface tff;



    /**
     * The final assignment leaves activity holding the argument. The list is kept by reference, so
     * later changes to the caller's list show up once the adapter is notified.
     */
    public AlbumRecyclerAdapter(Activity activity,Context context, List<News> newss) {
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
                .inflate(R.layout.grid_item_layout, viewGroup, false);
        // There is a single view type, so every holder this adapter creates is an
        // AlbumListRowHolder.
        AlbumListRowHolder mh = new AlbumListRowHolder(v);
        return mh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof AlbumListRowHolder) {
            AlbumListRowHolder holderr = (AlbumListRowHolder) holder;
            // The position indexes directly into the list, so it must stay below getItemCount.
            News m = newss.get(position);
            holderr.title.setText(m.getText());
            holderr.title.setTypeface(tff);
            // fit() waits until the ImageView is measured and scales the image to its bounds. The
            // primary color shows both while loading and when the load fails.
            Picasso.with(mContext)
                    .load(m.getImage())
                    .fit()
                    .placeholder(R.color.colorPrimary)
                    .error(R.color.colorPrimary)
                    .into(holderr.album_img);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells instead of an exception.
        return (null != newss ? newss.size() : 0);
    }

}
