package elvirel.com.alfajer.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import elvirel.com.alfajer.R;

/**
 * Holds the views of breaking_list_row: the title, the four parts of the time and the box behind
 * them whose colour shows the type.
 */
public class BreakingListRowHolder extends RecyclerView.ViewHolder {
    public TextView title, text1, text2, text3, text4;
    public View time;

    public BreakingListRowHolder(View view) {
        super(view);
        this.title = (TextView) view.findViewById(R.id.title);
        this.text1 = (TextView) view.findViewById(R.id.text1);
        this.text2 = (TextView) view.findViewById(R.id.text2);
        this.text3 = (TextView) view.findViewById(R.id.text3);
        this.text4 = (TextView) view.findViewById(R.id.text4);
        // A plain View, not a TextView: BreakingNewsTest reads its background as a ColorDrawable
        // to check the colour of each type.
        this.time = view.findViewById(R.id.time);
    }
}
