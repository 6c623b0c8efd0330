/*
 * Lists video entries from a List of News. Every position inflates video_list_row and binds its
 * text in the bold font. The cover image comes through the Universal Image Loader singleton, which
 * shows a fixed drawable while loading, on failure or for an empty URI.
 */
package elvirel.com.alfajer.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import elvirel.com.alfajer.R;
import elvirel.com.alfajer.model.News;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context mContext;
        private Typeface tf;
        private Typeface tff;
        private List<News> newss;

        /**
         * The regular font tf is loaded here too, but the bound title uses tff.
         */
        public VideoRecyclerAdapter(Context context, List<News> newss) {
        this.newss = newss;
        this.mContext = context;
        this.tf = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        this.tff = Typeface.createFromAsset(context.getAssets(), "fonts/dinnextltarabic-bold-webfont.ttf");
        }


@Override
public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.video_list_row, viewGroup, false);
        return new VideoListRowHolder(v);

        }


@Override
public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof VideoListRowHolder) {
        VideoListRowHolder h = (VideoListRowHolder) holder;
        final News m = newss.get(position);
        // The row shows the entry's text field, not its title.
        h.title.setText(m.getText());
                h.title.setTypeface(tff);
        // resetViewBeforeLoading clears a recycled view's old cover before the new one arrives.
        // Images are also cached in memory.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(true).showImageOnFail(R.drawable.ic_empty_music2)
        .showImageForEmptyUri(R.drawable.ic_empty_music2)
        .showImageOnLoading(R.drawable.ic_empty_music2)
        .resetViewBeforeLoading(true).build();
        // The ImageLoader singleton must be initialised with a configuration before displayImage
        // is called.
        ImageLoader.getInstance().displayImage(m.getImage(), h.album_img, options);
        }

        }


@Override
public int getItemCount() {
        // A null list counts as empty.
        return (newss != null ? newss.size() : 0);
        }


}
