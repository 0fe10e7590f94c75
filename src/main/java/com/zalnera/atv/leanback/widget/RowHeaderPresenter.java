/*
 * Presents a row's title in a TextView. The view is either a plain TextView built in code or a
 * layout inflated from a resource that holds the title under row_header. On bind, the view takes
 * the name from the row's HeaderItem and is hidden with GONE when there is none. A select level
 * can be stored on each holder and read back from it.
 */
package com.zalnera.atv.leanback.widget;

import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Presents the header (title) of a row as a TextView.
 */
public class RowHeaderPresenter extends Presenter {

    public static class ViewHolder extends Presenter.ViewHolder {
        float mSelectLevel;
        TextView mTextView;

        public ViewHolder(android.view.View view) {
            super(view);
            // A TextView root is the title itself. For any other root, findViewById may give null,
            // so bind and unbind check mTextView before using it.
            if (view instanceof TextView) {
                mTextView = (TextView) view;
            } else {
                // a header layout (e.g. common_row_header) holds its title in row_header
                mTextView = (TextView) view.findViewById(com.zalnera.atv.common.R.id.row_header);
            }
        }

        public final float getSelectLevel() {
            return mSelectLevel;
        }
    }

    private final int mLayoutResourceId;
    private final boolean mAnimateSelect;

    /**
     * Layout id 0 makes onCreateViewHolder build a TextView in code instead of inflating a layout.
     */
    public RowHeaderPresenter() {
        this(0, true);
    }

    public RowHeaderPresenter(int layoutResourceId, boolean animateSelect) {
        mLayoutResourceId = layoutResourceId;
        mAnimateSelect = animateSelect;
    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        if (mLayoutResourceId != 0) {
            // Inflating with attachToRoot false uses the parent only for layout params; the
            // RecyclerView-style caller adds the view itself.
            android.view.View root = android.view.LayoutInflater.from(parent.getContext())
                    .inflate(mLayoutResourceId, parent, false);
            return new ViewHolder(root);
        }
        // The minimum height is 30dp turned into pixels and truncated by the int cast. At density
        // 2.0 it is 60 px; at density 1.33, 39.9 truncates to 39 px.
        TextView textView = new TextView(parent.getContext());
        // a row header's room, as leanback's (the media centre's filter rows overlap each row's
        // header with the row above by 30dp)
        textView.setMinHeight((int) (30 * parent.getResources().getDisplayMetrics().density));
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // A null item gives no header item. A non-null item must be a Row, or the cast throws
        // ClassCastException.
        HeaderItem headerItem = item == null ? null : ((Row) item).getHeaderItem();
        ViewHolder vh = (ViewHolder) viewHolder;
        if (vh.mTextView != null) {
            vh.mTextView.setText(headerItem == null ? null : headerItem.getName());
        }
        // GONE rather than INVISIBLE, so a row without a header item gives the header no space in
        // its container.
        viewHolder.view.setVisibility(headerItem == null ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        ViewHolder vh = (ViewHolder) viewHolder;
        if (vh.mTextView != null) {
            // Only the text is cleared here; visibility is set again on the next bind.
            vh.mTextView.setText(null);
        }
    }

    /**
     * Only stores the level on the holder, where getSelectLevel reads it.
     */
    public final void setSelectLevel(ViewHolder holder, float selectLevel) {
        holder.mSelectLevel = selectLevel;
    }
}
