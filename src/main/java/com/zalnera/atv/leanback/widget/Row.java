/*
 * A row with an optional header and an id. By default the id is the header's; after any setId the
 * stored id is used instead, and a flag bit records which source applies.
 */
package com.zalnera.atv.leanback.widget;

/**
 * A row of the rows list: an optional header and an id.
 */
public class Row extends EventData {

    private static final int FLAG_ID_USE_MASK = 1;
    private static final int FLAG_ID_USE_HEADER = 1;
    private static final int FLAG_ID_USE_ID = 0;

    /**
     * Rows start in header mode, so the id follows whatever header is set.
     */
    private int mFlags = FLAG_ID_USE_HEADER;
    private HeaderItem mHeaderItem;

    public Row(long id, HeaderItem headerItem) {
        setId(id);
        setHeaderItem(headerItem);
    }

    public Row(HeaderItem headerItem) {
        setHeaderItem(headerItem);
    }

    public Row() {
    }

    public final HeaderItem getHeaderItem() {
        return mHeaderItem;
    }

    public final void setHeaderItem(HeaderItem headerItem) {
        mHeaderItem = headerItem;
    }

    @Override
    public final void setId(long id) {
        super.setId(id);
        // Clears the flag bit and puts in the stored-id mode for good; setting a header later does
        // not switch back.
        mFlags = (mFlags & ~FLAG_ID_USE_MASK) | FLAG_ID_USE_ID;
    }

    @Override
    public final long getId() {
        // Example: new Row(header with id 7) returns 7, new Row() returns -1, and new Row(3,
        // header) returns 3.
        if ((mFlags & FLAG_ID_USE_MASK) == FLAG_ID_USE_HEADER) {
            HeaderItem header = getHeaderItem();
            if (header != null) {
                return header.getId();
            }
            return -1;
        }
        return super.getId();
    }

    public int getRowType() {
        return getType();
    }

    public void setRowType(int rowType) {
        setType(rowType);
    }

    public boolean isRenderedAsRowView() {
        return true;
    }
}
