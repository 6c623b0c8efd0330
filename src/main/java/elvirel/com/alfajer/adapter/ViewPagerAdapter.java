/*
 * Backs a ViewPager with one ImageView per image link, each loaded by Picasso. The pager asks
 * getCount for the number of pages, builds each page with instantiateItem and drops it with
 * destroyItem, using the ImageView itself as the page's key.
 */
package elvirel.com.alfajer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One full-screen page per image link of the list it was given; links added to that list later
 * show after notifyDataSetChanged.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Kept by reference rather than copied, so getCount follows the caller's list. Each entry is a
     * link that Picasso can load.
     */
    private ArrayList<String> images;

    public ViewPagerAdapter(Context context, ArrayList<String> images) {
        this.mContext = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the very view it added as the page's key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Picasso.with(mContext).load(images.get(position)).into(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
