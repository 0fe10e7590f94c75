package com.zalnera.atv.leanback.widget;

/**
 * A HeaderItem represents all or part of the fixed label for a row.
 */
public class HeaderItem {

    private final long mId;
    private final String mName;
    private CharSequence mContentDescription;
    private CharSequence description;

    /**
     * Id and name are fixed at construction; both descriptions stay mutable and start out null.
     */
    public HeaderItem(long id, String name) {
        mId = id;
        mName = name;
    }

    /**
     * A header built from a name alone gets the id -1.
     */
    public HeaderItem(String name) {
        this(-1, name);
    }

    /**
     * Returns the id of the HeaderItem.
     */
    public final long getId() {
        return mId;
    }

    /**
     * Returns the name of the HeaderItem.
     */
    public final String getName() {
        return mName;
    }

    public CharSequence getContentDescription() {
        return mContentDescription;
    }

    /**
     * The content description is stored apart from the description below; setting one never
     * changes the other.
     */
    public void setContentDescription(CharSequence mContentDescription) {
        this.mContentDescription = mContentDescription;
    }

    /**
     * Sets the description
     *
     * @param description The description for header item
     */
    public void setDescription(CharSequence description)
    {
        this.description = description;
    }

    /**
     * Gets the description
     *
     * @return The description for header item
     */
    public CharSequence getDescription()
    {
        return description;
    }
}
