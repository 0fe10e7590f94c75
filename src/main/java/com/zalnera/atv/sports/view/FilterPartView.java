/*
 * Builds one filter row: a title plus a grid of text items, where several rows (season, format,
 * round) sit in one parent and each row's category doubles as its child index there. Two positions
 * drive the row: selectedPosition marks the chosen item and focusedPosition marks the item focus
 * returns to. The adapter, the focus and click listeners and the two update methods all read and
 * write these positions. Directional keys move inside the grid through FilterGridLayoutManager and
 * between rows through focusSearch, and each key event reaching an item is also handed to a
 * FocusNavigator with an edge flag. Call setData after construction to fill the grid.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.ColorRes;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.BounceAnimHelper;
import com.zalnera.atv.sports.common.FixedGridLayoutManager;
import com.zalnera.atv.sports.common.FocusNavigator;
import com.zalnera.atv.sports.common.utils.SizeUtil;

import java.util.ArrayList;

public class FilterPartView extends LinearLayout {
    private static final int CATEGORY_SEASON = 0;   // 赛季
    private static final int CATEGORY_EVENT = 1;   // 赛制
    private static final int CATEGORY_ROUND = 2;   // 轮次
    private TextView titleView;
    private RecyclerView recyclerView;
    private ArrayList<String> items;
    private FilterAdapter adapter;
    private Context context;
    /**
     * Category of this row, also read by focusSearch as the row's index among the parent's
     * children and returned as the view type of every item.
     */
    private int category = -1;
    /**
     * Item size before scaling, from computeItemWidth and computeItemHeight, and 0 for an unknown
     * category.
     */
    private int itemWidth;
    private int itemHeight;

    private int selectedColor;  // 被选中项字体颜色，黄色
    private int focusedColor;   // 获取焦点字体颜色，白色
    private int normalColor;    // 一般状态字体颜色，白色 80%透明度

    /**
     * Adapter position of the chosen item, or -1 when none. That item keeps selectedColor whether
     * or not it has focus.
     */
    private int selectedPosition = -1;
    /**
     * Adapter position whose item requests focus again when it is bound. Every item's focus
     * change, gain or loss, also overwrites it.
     */
    private int focusedPosition = -1;

    private OnItemClickListener itemClickListener;
    private OnItemFocusListener itemFocusListener;
    private FocusNavigator borderEffect;
    /**
     * Set when a left or right move hits the first or last item. The next key event an item
     * receives passes it to borderEffect and then resets it.
     */
    private boolean atEdge = false;

    public FilterPartView(Context context) {
        this(context, null);
    }

    public FilterPartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public interface OnItemClickListener {
        void onItemClick(String data, int pos);
    }

    public interface OnItemFocusListener {
        void onItemFocusChange(View itemView, boolean hasFocus, String data, int pos);
    }

    public FilterPartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Rows inflated from XML always start as season rows with no FocusNavigator.
        init(context, CATEGORY_SEASON);
    }

    public FilterPartView(Context context, int category, FocusNavigator borderEffect) {
        super(context);
        this.borderEffect = borderEffect;
        init(context, category);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        if (getParent() != null) {
            // Rows are expected to sit in the parent in category order, so up and down step the
            // index by one and any other direction keeps this row's own index. Example: pressing
            // up in a round row (2) targets child 1, and focus goes to the first view inside that
            // row's grid.
            int targetIndex = category;
            if (direction == View.FOCUS_UP) {
                targetIndex--;
            } else if (direction == View.FOCUS_DOWN) {
                targetIndex++;
            }
            // getChildAt returns null past either end, so the top and bottom rows fall through to
            // the default search.
            ViewGroup target = (ViewGroup) ((ViewGroup) getParent()).getChildAt(targetIndex);
            if (target != null && target.getChildCount() > 0) {
                ViewGroup viewGroup = target.findViewById(ViewIdConstants.filter_part_content);
                if (viewGroup != null && viewGroup.getChildCount() > 0) {
                    return viewGroup.getChildAt(0);
                }
            }
        }
        return super.focusSearch(focused, direction);
    }

    // 设置需要恢复焦点的位置.
    public void setCurrentPosition(int pos){
        focusedPosition = pos;
    }

    public void setData(ArrayList<String> data) {
        // items is created in init, so this copies data into the existing list and redraws the
        // whole grid.
        if (items != null) {
            items.clear();
            items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemFocusListener(OnItemFocusListener itemFocusListener) {
        this.itemFocusListener = itemFocusListener;
    }

    public void setSelectedPosition(int position) {
        // Only stores the value; colours follow when items are next bound.
        this.selectedPosition = position;
    }

    public void setTitle(int category) {
        // Also updates category, which focusSearch and getItemViewType read; unknown values give
        // an empty title.
        this.category = category;
        String title;
        switch (category) {
            case CATEGORY_EVENT:
                title = "赛制";
                break;
            case CATEGORY_ROUND:
                title = "轮次";
                break;
            case CATEGORY_SEASON:
                title = "赛季";
                break;
            default:
                title = "";
                break;
        }
        titleView.setText(title);
    }

    public void setViewBorderEffect(FocusNavigator borderEffect) {
        this.borderEffect = borderEffect;
    }

    private void init(Context context, int category) {
        this.context = context;
        selectedColor = context.getResources().getColor(ColorRes.yellow_light_color);
        focusedColor = context.getResources().getColor(ColorRes.white_f2f2f2);
        normalColor = context.getResources().getColor(ColorRes.white_f2f2f2_80);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // Attaching to this view makes the inflated title and grid children of the row before the
        // lookups below.
        LayoutInflater.from(context).inflate(LayoutRes2.activity_filter_part, this, true);
        titleView = findViewById(ViewIdConstants.filter_part_title);
        recyclerView = findViewById(ViewIdConstants.filter_part_content);
        // With clipping off, items scaled or animated on focus can draw past the grid's bounds.
        recyclerView.setClipChildren(false);
        recyclerView.setClipToPadding(false);

        setTitle(category);
        // Both compute methods also write category, so the value passed here is kept whatever
        // setTitle stored.
        itemWidth = computeItemWidth(context, category);
        itemHeight = computeItemHeight(context, category);

        items = new ArrayList<>();
        adapter = new FilterAdapter();
        // Round rows lay out ten columns and the others four. The span count is also the up and
        // down step in FilterGridLayoutManager.
        recyclerView.setLayoutManager(new FilterGridLayoutManager(context, category == CATEGORY_ROUND ? 10 : 4));
        recyclerView.setAdapter(adapter);
    }

    public int computeItemWidth(Context context, int category2) {
        // Overwrites category as a side effect. Seasons and formats get 228, rounds 105 and
        // anything else 0; the value goes into the item's layout params before SizeUtil scales the
        // view tree.
        category = category2;
        int result = 0;
        switch (category2) {
            case CATEGORY_SEASON:
                result = 228;
                break;
            case CATEGORY_EVENT:
                result = 228;
                break;
            case CATEGORY_ROUND:
                result = 105;
                break;
        }
        return result;
    }

    public int computeItemHeight(Context context, int category2) {
        // Same side effect as computeItemWidth; rounds get 95, the other two categories 72.
        category = category2;
        int result = 0;
        switch (category2) {
            case CATEGORY_SEASON:
                result = 72;
                break;
            case CATEGORY_EVENT:
                result = 72;
                break;
            case CATEGORY_ROUND:
                result = 95;
                break;
        }
        return result;
    }

    // 更新选中项颜色
    public void updateItemColors(int category2,int pos){
        // Acts only when the call names this row and a real position. It is skipped only when pos
        // already equals both the focused and the selected position.
        if(category == category2 && pos != -1){
            if(pos != focusedPosition || pos != selectedPosition){
                // The old selection is read before the fields change so that its item can be reset
                // to normalColor.
                int previous = selectedPosition;
                selectedPosition = pos;
                focusedPosition = pos;
                final int position = pos;
                // Posting defers the recolouring past pending layout. getChildAt takes child
                // indices, which match adapter positions only while the first item is the first
                // attached child.
                post(new Runnable() {
                    @Override
                    public void run() {
                        View previousChild = recyclerView.getChildAt(previous);
                        if (previousChild != null) {
                            TextView t = previousChild.findViewById(ViewIdConstants.filter_part_item_name);
                            if (t != null) {
                                t.setTextColor(normalColor);
                            }
                        }
                        View child = recyclerView.getChildAt(position);
                        if (child != null) {
                            TextView t = child.findViewById(ViewIdConstants.filter_part_item_name);
                            if (t != null) {
                                t.setTextColor(selectedColor);
                            }
                        }
                    }
                });
            }
        }
    }

    // 选中指定项并请求焦点.
    public void focusItem(int category2, int pos){
        // Same guard and bookkeeping as updateItemColors. Here the new item is coloured by its
        // focus listener, which picks selectedColor because selectedPosition already equals its
        // position.
        if(category == category2 && pos != -1){
            if(pos != focusedPosition || pos != selectedPosition){
                int previous = selectedPosition;
                selectedPosition = pos;
                focusedPosition = pos;
                final int position = pos;
                post(new Runnable() {
                    @Override
                    public void run() {
                        View previousChild = recyclerView.getChildAt(previous);
                        if (previousChild != null) {
                            TextView t = previousChild.findViewById(ViewIdConstants.filter_part_item_name);
                            if (t != null) {
                                t.setTextColor(normalColor);
                            }
                        }
                        View child = recyclerView.getChildAt(position);
                        if(child != null){
                            child.requestFocus();
                        }
                    }
                });
            }
        }
    }

    private class FilterGridLayoutManager extends FixedGridLayoutManager {
        public FilterGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public View onInterceptFocusSearch(View focused, int direction) {
            // The tag is the adapter position stored in onBindViewHolder.
            int pos = (Integer) focused.getTag();
            int count = getChildCount();
            switch (direction) {
                case FOCUS_RIGHT:
                    // At the last child the position stays, so the focused item is returned and
                    // keeps focus, and atEdge reports the edge to the FocusNavigator.
                    if (pos + 1 < count) {
                        pos++;
                    } else {
                        atEdge = true;
                    }
                    break;
                case FOCUS_DOWN:
                    // A span-count step moves a whole row: with 4 columns, position 2 down becomes
                    // 6. If no child has that index, getChildAt gives null, the regular search
                    // continues, and it can reach FilterPartView.focusSearch and leave for the
                    // next row.
                    pos += getSpanCount();
                    break;
                case FOCUS_UP:
                    pos -= getSpanCount();
                    break;
                case FOCUS_LEFT:
                    if (pos - 1 >= 0) {
                        pos--;
                    } else {
                        atEdge = true;
                    }
                    break;
            }
            if (recyclerView != null) {
                return recyclerView.getChildAt(pos);
            }
            return super.onInterceptFocusSearch(focused, direction);
        }
    }

    private static View createItemView(Context context, int width, int height) {
        FrameLayout root = new FrameLayout(context);
        root.setFocusable(true);
        root.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        TextView title = new TextView(context);
        title.setId(ViewIdConstants.filter_part_item_name);
        title.setGravity(Gravity.CENTER);
        // Placeholder label; onBindViewHolder sets the real text.
        title.setText("001");
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, 36);
        title.setTextColor(context.getResources().getColor(ColorRes.text_white_80_to_f2f2f2_sel));
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        // -1 repeats the marquee without limit while the focus listener has it running.
        title.setMarqueeRepeatLimit(-1);
        title.setPadding(18, 0, 18, 0);
        root.addView(title, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        View focusView = new View(context);
        focusView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        focusView.setId(ViewIdConstants.filter_part_focus);
        // Hidden until the focus listener shows it.
        focusView.setVisibility(View.INVISIBLE);
        focusView.setBackgroundResource(SportsDrawables.home_focused_bg);
        root.setBackgroundResource(SportsDrawables.filter_part_item_bg);
        root.addView(focusView);
        // The sizes, padding and text size set above are unscaled; scaleViewTree adjusts the whole
        // tree once.
        SizeUtil.getInstance(context).scaleViewTree(root);
        return root;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private View focusView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIdConstants.filter_part_item_name);
            focusView = itemView.findViewById(ViewIdConstants.filter_part_focus);
        }
    }

    private class FilterAdapter extends RecyclerView.Adapter<ItemViewHolder> {

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemViewHolder viewHolder = null;
            // getItemViewType returns category, so a holder is built only for the three known
            // categories.
            if (viewType == CATEGORY_SEASON || viewType == CATEGORY_EVENT || viewType == CATEGORY_ROUND) {
                viewHolder = new ItemViewHolder(createItemView(context, itemWidth, itemHeight));
            }
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ItemViewHolder holder, int position) {
            // FilterGridLayoutManager reads this tag to find neighbouring items.
            holder.itemView.setTag(position);
            final int position2 = position;
            final String item = items.get(position);
            holder.titleView.setText(item);
            holder.titleView.setTextColor(selectedPosition == position ? selectedColor : normalColor);
            holder.itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Runs on loss as well as gain, so focusedPosition ends on whichever item
                    // changed focus last.
                    focusedPosition = position2;
                    holder.titleView.setTextColor(selectedPosition == position2 ? selectedColor : (hasFocus ? focusedColor : normalColor));
                    holder.focusView.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                    holder.titleView.setTypeface(hasFocus ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    // Marquee scrolling needs the text selected and ellipsize set to MARQUEE;
                    // losing focus goes back to an end ellipsis.
                    holder.titleView.setSelected(hasFocus);
                    holder.titleView.setEllipsize(hasFocus ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
                    if (holder.focusView != null) {
                        if (hasFocus) {
                            BounceAnimHelper.getInstance().playFocusBounceAnimation(v, holder.focusView);
                        } else {
                            BounceAnimHelper.getInstance().playFocusInAnimation(v, holder.focusView);
                        }
                    }
                    if (itemFocusListener != null) {
                        itemFocusListener.onItemFocusChange(v, hasFocus, item, position2);
                    }
                }
            });
            holder.itemView.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // A key event reaches the view before focus navigation runs. So an atEdge set
                    // during a focus search reaches the navigator with the next key event, such as
                    // the release of the same key.
                    if (borderEffect != null) {
                        borderEffect.handleKeyEvent(event, v, holder.focusView, atEdge);
                        atEdge = false;
                    }
                    // Returning false leaves the event unconsumed, so normal focus movement still
                    // takes place.
                    return false;
                }
            });
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Treats selectedPosition as a child index, as updateItemColors does.
                    View previousChild = recyclerView.getChildAt(selectedPosition);
                    if (previousChild != null) {
                        ((TextView) previousChild.findViewById(ViewIdConstants.filter_part_item_name))
                                .setTextColor(normalColor);
                    }
                    selectedPosition = position2;
                    holder.titleView.setTextColor(selectedColor);
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item, position2);
                    }
                }
            });
            // 重新绑定时恢复焦点
            if (focusedPosition == position2) {
                // Posted so the request runs once the view is attached and laid out.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.itemView.requestFocus();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            return category;
        }
    }
}
