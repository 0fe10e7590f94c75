/*
 * Holds one category row: a title TextView and an optional vertical line, bound by ButterKnife
 * from the row view. Focus changes on the root mark it selected, switch marquee scrolling and are
 * forwarded to a listener set by the adapter, and clicks are forwarded the same way. The title's
 * tag records whether the row is the selected one, and updateTextColor reads that tag so a
 * selected row keeps its selected colour when highlight colours are reapplied.
 */
package com.zalnera.atv.search.holder;

import com.zalnera.atv.search.SearchViewIds;
import android.content.res.ColorStateList;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.search.SearchColors;

public class CategoryViewHolder extends RecyclerView.ViewHolder {

    @BindView(SearchViewIds.tv_title)
    TextView titleTV;

    /**
     * Null when the inflated layout has no such view, so every use checks it first.
     */
    @Nullable
    @BindView(SearchViewIds.vertical_line)
    View verticalLineView;

    /**
     * The tag is compared by reference in updateTextColor, so it must always be set from these two
     * fields.
     */
    private final Integer selectedTag = 1;
    private final Integer unselectedTag = 0;

    private TextUtils.TruncateAt ellipsize;

    public CategoryViewHolder(@NonNull View root) {
        super(root);
        ButterKnife.bind(this, root);

        // A layout that asks for MARQUEE is remembered here but shown END-ellipsized until the row
        // gains focus, so only the focused row scrolls.
        ellipsize = titleTV.getEllipsize();
        if (ellipsize == TextUtils.TruncateAt.MARQUEE) {
            titleTV.setHorizontalFadingEdgeEnabled(false);
            titleTV.setEllipsize(TextUtils.TruncateAt.END);
        }

        titleTV.setTag(unselectedTag);
        // Lets the title take on the root's selected and focused states, which its ColorStateList
        // colours depend on.
        titleTV.setDuplicateParentStateEnabled(true);

        root.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                root.setSelected(hasFocus);
                if (ellipsize == TextUtils.TruncateAt.MARQUEE) {
                    titleTV.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                }
                // The adapter's listener runs after the local state has changed and is skipped
                // until setFocusListener is called.
                if (focusListener != null) {
                    focusListener.onFocusChange(v, hasFocus);
                }
            }
        });

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    private View.OnFocusChangeListener focusListener;
    private View.OnClickListener clickListener;

    public void setFocusListener(View.OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setTitle(String title) {
        titleTV.setText(title);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedState(boolean selected) {
        titleTV.setTag(selected ? selectedTag : unselectedTag);
        if (selected) {
            ColorStateList colorStateList = itemView.getResources().getColorStateList(SearchColors.search_item_category_selected_color_highlight);
            titleTV.setTextColor(colorStateList);
            if (null != verticalLineView) {
                verticalLineView.setVisibility(View.VISIBLE);
            }
        } else {
            ColorStateList colorStateList = itemView.getResources().getColorStateList(SearchColors.search_item_category_color_focus);
            titleTV.setTextColor(colorStateList);
            if (null != verticalLineView) {
                verticalLineView.setVisibility(View.GONE);
            }
        }
    }

    public void updateTextColor(boolean highlight) {
        ColorStateList focusColorHighlight = itemView.getResources().getColorStateList(SearchColors.search_item_category_color_highlight_focus);
        ColorStateList focusColor = itemView.getResources().getColorStateList(SearchColors.search_item_category_color_focus);
        // Selected rows are skipped so they keep their selected colour.
        if (titleTV.getTag() == unselectedTag) {
            if (highlight) {
                titleTV.setTextColor(focusColorHighlight);
            } else {
                titleTV.setTextColor(focusColor);
            }
        }
    }

    public Object getTag() {
        return titleTV.getTag();
    }

    public void focusItem() {
        itemView.requestFocus();
        if (null != verticalLineView) {
            verticalLineView.setVisibility(View.GONE);
        }
        // Changes the colour only if the tag already reads unselected; clearSelectedHolder calls
        // setSelectedState(false) first, so the row ends up in the highlight focus colour.
        updateTextColor(true);
    }

}
