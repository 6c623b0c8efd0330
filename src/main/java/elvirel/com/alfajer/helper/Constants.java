/*
 * Holds string constants used as keys, each equal to a lowercase field name; KEY_TITLE and
 * TAG_TITLE share the value "title".
 */
package elvirel.com.alfajer.helper;

public class Constants {
    public static final String KEY_TITLE = "title";

    public static final String TAG_TITLE = "title";
    public static final String TAG_IMAGE = "image";
    public static final String TAG_LINK = "link";
    public static final String TAG_ID = "id";
    public static final String TAG_DATE = "date";
    public static final String TAG_CAT = "cat";
    public static final String TAG_TEXT = "text";
    public static final String TAG_TIME = "time";
    public static final String TAG_PLACE = "place";
}
