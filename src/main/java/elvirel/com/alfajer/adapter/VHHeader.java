/*
 * Holds the views of one header card, looked up once by id so that binding only sets text, images
 * and listeners. The card has three featured story slots, each with an image, a title, a category
 * label, a time and a clickable container. It also has the social and live icons, and the `media`
 * strip that the adapter fills with episode thumbnails.
 */
package elvirel.com.alfajer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import elvirel.com.alfajer.R;

class VHHeader extends RecyclerView.ViewHolder {
    /**
     * image1 to image3 receive the featured thumbnails, and the remaining icons get link-opening
     * click listeners from the adapter.
     */
    public ImageView image1, image2, image3, live, radio, fb, tw, youtube;
    /**
     * The suffix number ties each title, category and time view to the featured slot of the same
     * number.
     */
    public TextView txtHeader1, txtHeader2, txtHeader3, txtcat1, txtcat2, txtcat3, time1, time2, time3;
    /**
     * Clickable containers for the three featured slots; a tap opens that slot's story.
     */
    public RelativeLayout i2, i3, i1;
    /**
     * Emptied and refilled with episode views on every header bind.
     */
    public LinearLayout media;
    public HorizontalScrollView hsv;

    public VHHeader(View itemView) {
        // Each findViewById returns null if header_item lacks that id, and the matching field then
        // stays null.
        super(itemView);
        this.image1 = (ImageView) itemView.findViewById(R.id.image1);
        this.image2 = (ImageView) itemView.findViewById(R.id.image2);
        this.image3 = (ImageView) itemView.findViewById(R.id.image3);

        this.live = (ImageView) itemView.findViewById(R.id.live);
        this.radio = (ImageView) itemView.findViewById(R.id.radio);

        this.fb = (ImageView) itemView.findViewById(R.id.facebook);
        this.tw = (ImageView) itemView.findViewById(R.id.twitter);

        this.youtube = (ImageView) itemView.findViewById(R.id.youtube);

        this.txtHeader1 = (TextView) itemView.findViewById(R.id.txtHeader1);
        this.txtHeader2 = (TextView) itemView.findViewById(R.id.txtHeader2);
        this.txtHeader3 = (TextView) itemView.findViewById(R.id.txtHeader3);

        this.txtcat1 = (TextView) itemView.findViewById(R.id.txtcat1);
        this.txtcat2 = (TextView) itemView.findViewById(R.id.txtcat2);
        this.txtcat3 = (TextView) itemView.findViewById(R.id.txtcat3);

        this.time1 = (TextView) itemView.findViewById(R.id.time1);
        this.time2 = (TextView) itemView.findViewById(R.id.time2);
        this.time3 = (TextView) itemView.findViewById(R.id.time3);


        this.i2 = (RelativeLayout) itemView.findViewById(R.id.i2);
        this.i3 = (RelativeLayout) itemView.findViewById(R.id.i3);
        this.i1 = (RelativeLayout) itemView.findViewById(R.id.i1);

        this.media = (LinearLayout) itemView.findViewById(R.id.media);

        this.hsv = (HorizontalScrollView) itemView.findViewById(R.id.hsv);
    }
}
