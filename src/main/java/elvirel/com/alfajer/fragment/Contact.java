/*
 * Inflates the contact layout and gives its four text lines the font bundled in assets. Use
 * newInstance to build it with a title and an id in its arguments.
 */
package elvirel.com.alfajer.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import elvirel.com.alfajer.R;

/**
 * The channel's contact page: its name, e-mail address, phone number and website, each opening
 * when tapped. Nothing is fetched.
 */
public class Contact extends Fragment {

    public Contact() {

    }

    /**
     * Title and id go into the arguments, which outlive a recreated fragment, unlike constructor
     * parameters. onCreateView does not read them.
     */
    public static Contact newInstance(String title, String id) {
        Contact f = new Contact();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", id);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_contact, container, false);
        // Reads the font file from assets each time a view is created. createFromAsset throws if
        // the file is missing.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/dinnextltarabic-regular-webfont.ttf");
        int[] lines = {R.id.contact_name, R.id.contact_email, R.id.contact_phone, R.id.contact_website};
        for (int line : lines) {
            ((TextView) rootView.findViewById(line)).setTypeface(tf);
        }
        return rootView;
    }
}
