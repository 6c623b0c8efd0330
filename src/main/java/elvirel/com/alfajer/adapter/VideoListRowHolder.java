/*
 * Holds the title text and cover image of one video row, looked up once by id from video_list_row
 * so binding can set them directly.
 */
package elvirel.com.alfajer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import elvirel.com.alfajer.R;

public class VideoListRowHolder  extends RecyclerView.ViewHolder {

    public TextView title;
    public ImageView album_img;
    public LinearLayout linearlayout;


    public VideoListRowHolder(View view) {
        super(view);
        // Both ids must exist in video_list_row, or the matching field is null.
        this.title = (TextView) view.findViewById(R.id.video_view_text);
        this.album_img = (ImageView) view.findViewById(R.id.video_view_image);




    }
}
