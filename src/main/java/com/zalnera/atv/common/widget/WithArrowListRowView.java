/*
 * Builds a row from a fixed layout resource that holds a horizontal grid between a left and a
 * right arrow. Its getters hand out those three views for callers to fill and show. The views are
 * looked up once, in the constructor, so the layout must contain all three ids.
 */
package com.zalnera.atv.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalnera.atv.common.LayoutRes2;
import com.zalnera.atv.common.ViewIds;
import com.zalnera.atv.leanback.widget.HorizontalGridView;

public class WithArrowListRowView extends RelativeLayout {

    private ImageView leftArrowView;
    private HorizontalGridView gridView;
    private ImageView rightArrowView;

    public WithArrowListRowView(Context context) {
        this(context, null);
    }

    public WithArrowListRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WithArrowListRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(LayoutRes2.common_with_arrow_list_row,this);

        gridView = (HorizontalGridView)findViewById(ViewIds.row_content);
        // False lets the grid measure itself again when its content changes size.
        gridView.setHasFixedSize(false);
        leftArrowView = (ImageView)findViewById(ViewIds.row_left_arrow);
        rightArrowView = (ImageView)findViewById(ViewIds.row_right_arrow);
        // This value is ViewGroup.FOCUS_AFTER_DESCENDANTS, so the row itself takes focus only when
        // none of its children want it.
        final int afterDescendants = 0x00040000;
        setDescendantFocusability(afterDescendants);
    }

    public HorizontalGridView getGridView() {
        return gridView;
    }

    public ImageView getLeftArrowView() {
        return leftArrowView;
    }

    public ImageView getRightArrowView() {
        return rightArrowView;
    }
}
