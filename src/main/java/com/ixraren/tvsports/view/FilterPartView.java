/*
 * Shows one filter row: a title and a grid of text items for one of three tab types, 0, 1 or 2,
 * each with its own title, item size and column count. A parent stacks several rows, and each
 * row's tabType also serves as its child index in that parent, which is how Up and Down move focus
 * between rows. Inside a row the grid's layout manager turns arrow keys into moves by one item or
 * one grid row, using the position stored in each item's tag. Two positions are tracked:
 * selectedPosition, drawn in the selected colour, and focusPosition, the item that binding gives
 * focus back to.
 */
package com.ixraren.tvsports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.FixedGridLayoutManager;
import com.ixraren.tvsports.common.ViewBorderEffect;
import com.ixraren.tvsports.common.FocusManager;
import com.ixraren.tvsports.common.utils.SizeUtil;

import java.util.ArrayList;

/**
 * 筛选部分
 */
public class FilterPartView extends LinearLayout {
    private TextView titleView;
    private RecyclerView contentList;
    /**
     * Row type 0, 1 or 2; also used as the adapter view type and as this row's index among its
     * parent's children. Any other value gives an empty title and zero-sized items.
     */
    private int tabType = -1;
    private OnItemClickListener2 itemClickListener;
    private int selectedColor;
    private int whiteColor;
    private int unselectedColor;
    /**
     * Both positions start at -1, meaning none; the update methods ignore -1 and it matches no
     * item when binding.
     */
    private int selectedPosition = -1;
    private int focusPosition = -1;
    private OnItemFocusListener itemFocusListener;
    private ItemAdapter adapter;
    private int itemWidth;
    private int itemHeight;
    private ArrayList<String> data;
    private Context context;
    private ViewBorderEffect borderEffect;
    /**
     * Set by the layout manager when a Left or Right move hits the first or last item, and cleared
     * once it has been passed to the border effect.
     */
    private boolean edgeReached = false;

    /**
     * For rows built in code; the border effect is stored before initView so the item key
     * listeners can use it.
     */
    public FilterPartView(Context context, int tabType, ViewBorderEffect borderEffect) {
        super(context);
        this.borderEffect = borderEffect;
        initView(context, tabType);
    }

    public void setViewBorderEffect(ViewBorderEffect borderEffect) {
        this.borderEffect = borderEffect;
    }

    public FilterPartView(Context context) {
        this(context, null);
    }

    public FilterPartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rows inflated from XML get tabType 0; a later setTitle changes the title and tabType but not
     * the item size or column count fixed here.
     */
    public FilterPartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, 0);
    }

    private void initView(final Context context, int tabType) {
        this.context = context;
        selectedColor = context.getResources().getColor
                (R.color.yellow_light_color);
        whiteColor = context.getResources().getColor(R.color.white_f2f2f2);
        unselectedColor = context.getResources().getColor
                (R.color.white_f2f2f2_80);
        setOrientation(HORIZONTAL);
        // Inflates straight into this view, so the title and list become its own children.
        LayoutInflater.from(context).inflate(R.layout.activity_filter_part, FilterPartView.this, true);
        titleView = findViewById(R.id.filter_part_title);
        contentList = findViewById(R.id.filter_part_content);
        // Clipping is turned off so item drawing can extend past the list's bounds and padding.
        contentList.setClipChildren(false);
        contentList.setClipToPadding(false);
        setTitle(tabType);
        itemWidth = getItemWidth(context, tabType);
        itemHeight = getItemHeight(context, tabType);
        data = new ArrayList<>();
        adapter = new ItemAdapter();
        // getItemWidth and getItemHeight have already set this.tabType, so type 2 gets 10 columns
        // and types 0 and 1 get 4.
        contentList.setLayoutManager(new FocusGridLayoutManager(context, this.tabType == 2 ? 10 : 4));
        contentList.setAdapter(adapter);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        // Reached through the grid when its own search finds no target in this row, such as Up
        // from the top grid row. Up and Down shift the index by one, so a type 1 row looks at the
        // parent's children 0 and 2; other directions keep the index, which points at this row. If
        // the target row's list has items, its first item is returned; otherwise the normal search
        // continues.
        ViewParent parent = getParent();

        if (parent != null) {
            int index = tabType;
            switch (direction) {
                case View.FOCUS_UP:index--;break;
                case View.FOCUS_DOWN:index++;break;
            }
            ViewGroup childView = (ViewGroup) ((ViewGroup) parent).getChildAt(index);
            if (childView != null && childView.getChildCount() > 0) {
                ViewGroup contentContainer = childView.findViewById(R.id.filter_part_content);
                if (contentContainer != null && contentContainer.getChildCount() > 0) {
                    return contentContainer.getChildAt(0);
                }
            }
        }
        return super.focusSearch(focused, direction);
    }

    /**
     * Sets tabType as well as the title, so it also changes the row index used for Up and Down and
     * the adapter view type.
     */
    public void setTitle(int tabType) {
        String text = "";
        this.tabType = tabType;
        switch (tabType) {
            case 0: text = "赛季"; break;

            case 1: text = "赛制"; break;

            case 2: text = "轮次"; break;
        }
        titleView.setText(text);
    }

    /**
     * Moves both selection and focus to a position from outside. Calls for another row's tabType,
     * for -1, or for a position already both selected and focused do nothing. The fields change at
     * once and the view work is posted so it runs after pending layout. Only the old item is
     * recoloured here; the new item gets the selected colour from its focus listener, since
     * selectedPosition already equals its position.
     */
    public void updateSelection(int tabType, final int position) {
        if (this.tabType != tabType || position == -1) {
            return;
        }
        if (position == focusPosition && position == selectedPosition) {
            return;
        }

        // The old selection is captured before the fields change; if it was -1, getChildAt returns
        // null and no item is recoloured.
        final int pos = selectedPosition;
        selectedPosition = position;
        focusPosition = position;
        post(new Runnable() {
            @Override
            public void run() {
                final View preView = contentList.getChildAt(pos);
                if (preView != null) {
                    TextView preTextView = preView.findViewById(R.id.filter_part_item_name);
                    if (preTextView != null) {
                        preTextView.setTextColor(unselectedColor);
                    }
                }
                View curView = contentList.getChildAt(position);
                if (null != curView) {
                    curView.requestFocus();
                }

            }
        });

    }

    // Like updateSelection, but recolours the new item instead of focusing it
    public void updateSelectedColor(int tabType, final int position) {
        // Focus is not requested, so the new focusPosition only takes effect when that item is
        // next bound.
        if (this.tabType != tabType || position == -1) {
            return;
        }
        if (position == focusPosition && position == selectedPosition) {
            return;
        }

        final int pos = selectedPosition;
        selectedPosition = position;
        focusPosition = position;
        post(new Runnable() {
            @Override
            public void run() {
                View preView = contentList.getChildAt(pos);
                if (preView != null) {
                    TextView preTextView = preView.findViewById(R.id.filter_part_item_name);
                    if (preTextView != null) {
                        preTextView.setTextColor(unselectedColor);
                    }
                }
                View curView = contentList.getChildAt(position);
                if (null != curView) {
                    TextView curTextView = curView.findViewById(R.id.filter_part_item_name);
                    if (curTextView != null) {
                        curTextView.setTextColor(selectedColor);
                    }
                }
            }
        });
    }

    /**
     * Builds an item in code: a focusable frame holding a centred single-line label and a focus
     * overlay, both filling it. Sizes are in design pixels and are scaled once at the end by
     * scaleView.
     */
    private static View createItemView(Context context, int width, int height) {
        FrameLayout layout = new FrameLayout(context);
        layout.setFocusable(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout
                .LayoutParams(width, height, Gravity.CENTER);
        layout.setLayoutParams(layoutParams);

        TextView textView = new TextView(context);
        textView.setId(R.id.filter_part_item_name);
        textView.setGravity(Gravity.CENTER);
        // Placeholder text, replaced when the item is bound.
        textView.setText("001");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36f);
        textView.setTextColor(context.getResources
                ().getColor(R.color.text_white_80_to_f2f2f2_sel));
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // A limit of -1 repeats the marquee without end; marquee scrolling is switched on only
        // while the item has focus.
        textView.setMarqueeRepeatLimit(-1);
        textView.setPadding(18, 0, 18, 0);
        layout.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));


        View focusView = new View(context);
        focusView.setLayoutParams(new ViewGroup.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        focusView.setId(R.id.filter_part_focus);
        // The overlay stays invisible until the focus listener shows it.
        focusView.setVisibility(INVISIBLE);
        focusView.setBackgroundResource(R.drawable.home_focused_bg);
        layout.setBackgroundResource(R.drawable.filter_part_item_bg);
        layout.addView(focusView);

        SizeUtil.getInstance(context).scaleView(layout);

        return layout;
    }

    /**
     * Returns the design-pixel width for a row type: 228 for 0 and 1, 105 for 2, 0 otherwise. It
     * also sets this.tabType.
     */
    public int getItemWidth(Context context, int tabType) {
        int width = 0;
        this.tabType = tabType;
        switch (tabType) {
            case 0:
            case 1:width = 228;break;

            case 2:width = 105;break;
        }
        return width;
    }

    /**
     * Returns the design-pixel height: 72 for types 0 and 1, 95 for 2, 0 otherwise; it also sets
     * this.tabType.
     */
    public int getItemHeight(Context context, int tabType) {
        int height = 0;
        this.tabType = tabType;
        switch (tabType) {
            case 0:
            case 1:height = 72;break;

            case 2:height = 95;break;
        }
        return height;
    }


    /**
     * Replaces the contents of the held list rather than the list itself, so later changes to the
     * caller's list do not reach the adapter. notifyDataSetChanged rebinds every item, which
     * reapplies the selection colours and focus.
     */
    public void setData(ArrayList<String> data) {
        if (this.data != null) {
            this.data.clear();
            this.data.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemFocusListener(OnItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    /**
     * Only stores the value; items read it when next bound, so set it before setData to affect the
     * first draw.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Stores the item to focus; the next bind of that position posts a focus request for it.
     */
    public void setCurrentPosition(int currentPosition) {
        this.focusPosition = currentPosition;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View focusView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.filter_part_item_name);
            focusView = itemView.findViewById(R.id.filter_part_focus);
        }
    }

    /**
     * Every item uses the row's tabType as its view type, and createItemHolder builds a view only
     * for types 0 to 2.
     */
    private class ItemAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        @Override
        public int getItemViewType(int position) {
            return tabType;
        }

        public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
            ItemViewHolder result = null;
            switch (viewType) {
                case 0:
                case 1:
                case 2:result = new ItemViewHolder(createItemView(context,
                                                   itemWidth,
                                                   itemHeight));
                       break;

            }

            return result;
        }

        public void bindItem(final ItemViewHolder holder, final int position) {
            // The position goes into the tag for the layout manager's key moves.
            holder.itemView.setTag(position);
            final String name = data.get(position);
            holder.nameView.setText(name);
            holder.nameView.setTextColor(selectedPosition == position ? selectedColor :
                                         unselectedColor);
            holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // focusPosition follows the last item to gain or lose focus, so a later rebind
                    // focuses that item again.
                    focusPosition = position;
                    // Colour priority is selected, then focused (white), then unselected, so a
                    // selected item keeps its colour when focus leaves.
                    holder.nameView.setTextColor(selectedPosition == position ? selectedColor :
                                                 hasFocus ? whiteColor : unselectedColor);
                    holder.focusView.setVisibility(hasFocus ? VISIBLE : INVISIBLE);
                    holder.nameView.setTypeface(hasFocus ? Typeface.DEFAULT_BOLD : Typeface
                            .DEFAULT);
                    // Marquee scrolling needs the label selected, so selection and the MARQUEE
                    // ellipsize are switched together.
                    holder.nameView.setSelected(hasFocus);
                    holder.nameView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils
                            .TruncateAt
                            .END);
                    if (null != holder.focusView) {
                        if (hasFocus) {
                            FocusManager.getInstance().startFocusAnim(v, holder.focusView);
                        } else {
                            FocusManager.getInstance().endFocusAnim(v, holder.focusView);
                        }
                    }
                    if (itemFocusListener != null) {
                        itemFocusListener.onItemFocus(v, hasFocus, name, position);
                    }
                }
            });

            // This listener runs before the framework's focus search, so an edge flagged by the
            // search after a key-down reaches the border effect on the next key event, such as the
            // key-up, and is then cleared. It never consumes the key.
            holder.itemView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (null != borderEffect) {
                        borderEffect.borderEffect(event, v, holder.focusView, edgeReached);
                        edgeReached = false;
                    }
                    return false;
                }
            });

            // Moves the selection: the old selected item, if laid out, goes back to the unselected
            // colour before this one is coloured. Focus is not moved, and the callback gets the
            // item's text and position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    View ssPV = contentList.getChildAt(selectedPosition);
                    if (ssPV != null) {
                        ((TextView) ssPV.findViewById(R.id.filter_part_item_name))
                            .setTextColor(unselectedColor);
                    }
                    selectedPosition = position;
                    holder.nameView.setTextColor(selectedColor);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(name, position);
                    }
                }
            });

            // Posted so the request runs after the item is attached and laid out; this restores
            // focus after setData or a rebind.
            if (focusPosition == position) {
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.requestFocus();
                    }
                });
            }
        }
    }

    /**
     * Grid layout manager that decides arrow-key moves itself. Child index and the position in the
     * tag are used interchangeably, so items must be laid out as children in position order from
     * index 0.
     */
    private class FocusGridLayoutManager extends FixedGridLayoutManager {

        public FocusGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        /**
         * Up and Down move by the column count; Left and Right move by one and, at the first or
         * last child, stay put and set edgeReached. A target outside the children gives null and
         * leaves the move to RecyclerView's normal search. With 4 columns and 6 items, Down from 1
         * targets 5, while Down from 3 targets 7, gets null, and the normal search takes over.
         */
        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            int pos = (int) focused.getTag();

            int count = getChildCount();
            switch (direction) {
                case View.FOCUS_UP:
                    pos -= getSpanCount();
                    break;
                case View.FOCUS_DOWN:
                    pos += getSpanCount();
                    break;
                case View.FOCUS_LEFT:
                    if (pos - 1 >= 0) {
                        pos -= 1;
                    } else {
                        edgeReached = true;
                    }
                    break;
                case View.FOCUS_RIGHT:
                    if (pos + 1 < count) {
                        pos += 1;
                    } else {
                        edgeReached = true;
                    }
                    break;

            }
            if (contentList != null) {
                View filterTargetView = contentList.getChildAt(pos);
                return filterTargetView;
            } else {
                return super.onInterceptFocusSearch(focused, direction);
            }
        }
    }

    /**
     * Click callback with the item's text and position.
     */
    public interface OnItemClickListener2 {
        void onItemClick(String name, int position);
    }

    /**
     * Called on both gaining and losing focus, after the item's own styling has been applied.
     */
    public interface OnItemFocusListener {
        void onItemFocus(View itemView, boolean hasFocus, String name, int position);
    }

}
