/*
 * Holds an optional header and the ObjectAdapter of the row's items. Every constructor checks the
 * adapter and throws IllegalArgumentException on null.
 */
package com.zalnera.atv.leanback.widget;

/**
 * A row holding a list of items in an ObjectAdapter.
 */
public class ListRow extends Row {
    private final ObjectAdapter mAdapter;
    /**
     * Null means getContentDescription falls back to the header.
     */
    private CharSequence mContentDescription;

    public ListRow(HeaderItem header, ObjectAdapter adapter) {
        super(header);
        mAdapter = adapter;
        verify();
    }

    public ListRow(long id, HeaderItem header, ObjectAdapter adapter) {
        super(id, header);
        mAdapter = adapter;
        verify();
    }

    public ListRow(ObjectAdapter adapter) {
        super();
        mAdapter = adapter;
        verify();
    }

    public final ObjectAdapter getAdapter() {
        return mAdapter;
    }

    private void verify() {
        if (mAdapter == null) {
            throw new IllegalArgumentException("ObjectAdapter cannot be null");
        }
    }

    /**
     * Fallback order: explicit value, then the header's description, then the header name, then
     * null. Example: no explicit value and a header with no description but the name "Movies"
     * yields "Movies".
     */
    public CharSequence getContentDescription() {
        if (mContentDescription != null) {
            return mContentDescription;
        }
        final HeaderItem headerItem = getHeaderItem();
        if (headerItem != null) {
            CharSequence contentDescription = headerItem.getContentDescription();
            if (contentDescription != null) {
                return contentDescription;
            }
            return headerItem.getName();
        }
        return null;
    }

    public void setContentDescription(CharSequence contentDescription) {
        mContentDescription = contentDescription;
    }
}
