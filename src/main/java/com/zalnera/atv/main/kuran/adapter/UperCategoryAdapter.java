/*
 * Shows a list of category names as focusable items, each with an animated title. setCategories
 * copies the names and a selected index. When binding, the holder at that index has its item view
 * handed to the fragment, but only the first time that index is bound. When an item gains focus,
 * its title scales up and the hosting UperActivity is asked to filter by that category. The
 * exception is the first focus after setNeedRefresh(false), which only turns the flag back on. The
 * first and last items also get edge values on their DecorFrameLayout layer.
 */
package com.zalnera.atv.main.kuran.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.focus.widget.DecorFrameLayout;
import com.zalnera.atv.common.utils.LogUtil;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.kuran.UperActivity;
import com.zalnera.atv.main.kuran.view.UperCategoryFragment;

import java.util.ArrayList;
import java.util.List;

public class UperCategoryAdapter extends  RecyclerView.Adapter<UperCategoryAdapter.CategoryViewHolder2>{

    /**
     * The adapter keeps its own copy of the names, filled by setCategories, so later changes to
     * the caller's list do not show until setCategories is called again.
     */
    List<String> categories = new ArrayList<>();
    /**
     * Index whose view goes to the fragment on its next bind; it is set to -1 after that, so -1 or
     * any out-of-range value hands nothing over.
     */
    int selectedPosition;
    UperCategoryFragment fragment;
    /**
     * When false, the next focus gain skips filtering and sets this back to true, so every focus
     * gain after that triggers a filter.
     */
    boolean needRefresh;

    public UperCategoryAdapter(UperCategoryFragment categoryFragment) {
        this.fragment = categoryFragment;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Replaces the whole list and rebinds everything, so the holder at the new selected index is
     * bound again and handed to the fragment.
     */
    public void setCategories(List<String> categories,int selectedPosition) {
        this.selectedPosition=selectedPosition;
        this.categories.clear();
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder2 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(viewGroup.getContext()).inflate(LayoutRes2.item_uper_category,viewGroup,false);
        //适配
        SizeUtil.with(viewGroup.getContext()).adjust(view);
        return new CategoryViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder2 viewHolder, int position) {
        //把选中项的视图交给fragment
        if (position==selectedPosition){
            fragment.setOldFocusView(viewHolder.itemView);
            // Clearing the index means that when a recycled holder scrolls back to this position,
            // it does not replace the view the fragment already holds.
            selectedPosition=-1;
        }
        //首项和末项的边缘标志
        int lock =0;

        if (position==0){
            lock|=2;
        }
        if (position==getItemCount()-1){
            lock|=8;
        }
        ((DecorFrameLayout)viewHolder.itemView).getViewLayer().setEdgeFlags(lock);
        ((DecorFrameLayout)viewHolder.itemView).getViewLayer().setEdgeLock(lock);
        viewHolder.bind(position);
    }


    class CategoryViewHolder2 extends RecyclerView.ViewHolder{

        public TextView titleView;
        /**
         * Set by bind and read when focus arrives, so the listener created in the constructor
         * follows the holder through recycling.
         */
        public int position;
        public CategoryViewHolder2(@NonNull View itemView) {
            super(itemView);
            titleView=itemView.findViewById(ViewIds.type);
            //设置动画

            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                private void animateScale(View view, boolean hasFocus) {
                    ObjectAnimator animatorY;
                    ObjectAnimator animatorX;
                    // Animates the title, not the whole item: it grows to 1.28 on focus and
                    // returns to 1.0 on loss, scaling both axes together over 100 ms.
                    float scale=hasFocus? 1.28f:1.0f;
                    animatorY = ObjectAnimator.ofFloat(titleView, "scaleY", scale);
                    animatorX = ObjectAnimator.ofFloat(titleView, "scaleX",scale);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(animatorY).with(animatorX);
                    animatorSet.setDuration(100);
                    animatorSet.start();
                }

                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    titleView.setSelected(hasFocus);
                    animateScale(view, hasFocus);
                    if(hasFocus){
                        LogUtil.d("mIsNeedFreshUperInfo="+needRefresh);
                        // Uses the position stored by the latest bind to pick the category; the
                        // context must be an UperActivity, or the cast throws.
                        if (needRefresh){
                            String category = categories.get(position);
                            ((UperActivity)view.getContext()).filterByCategory(category);
                        }
                        needRefresh=true;

                    }
                }
            });
        }

        /**
         * Records the position that the focus listener will later use to look up the category.
         */
        public void bind(int position) {
            this.position=position;
            titleView.setText(categories.get(position));

        }
    }

}
