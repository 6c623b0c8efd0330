package elvirel.com.alfajer.adapter;

/**
 * Home and Category only declare fields of this type and of its Section.
 */
public class SimpleSectionedRecyclerViewAdapter {

    /**
     * Has no members, so nothing can be built or shown through it.
     */
    public static class Section {
    }
}
