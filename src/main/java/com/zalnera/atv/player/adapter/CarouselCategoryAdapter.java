/*
 * Backs a RecyclerView of carousel categories, one CarouseIteamCategoryView per RollCataBean, and
 * marks the category whose id matches currentId by showing its play image. Ids are compared as
 * strings, so the numeric bean id is turned into text before each match. setCurrentId refreshes
 * only the old and the new matching rows with a payload. onBindViewHolder with payloads turns that
 * into a play-image toggle instead of a full rebind.
 */
package com.zalnera.atv.player.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.zalnera.atv.common.bean.player.CarouselCategoryBean;
import com.zalnera.atv.common.bean.player.CarouselCategoryBean.DataBeanX.RollCataBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.player.view.widget.CarouseIteamCategoryView;
import com.zalnera.atv.player.viewholder.CategoryViewHolder2;

import java.util.List;

public class CarouselCategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder2> {


    private List<CarouselCategoryBean.DataBeanX.RollCataBean> items;
    private OnItemFocusListener listener;
    private boolean highLight = true;
    private Context context;
    private String currentId;
    private int tag;
    private int selectedPosition;

    public CarouselCategoryAdapter(Context context, List<RollCataBean> items, int tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
    }

    public String getCurrentId() {
        return currentId;
    }

    /**
     * 设置当前选中的id
     *
     * @param currentId
     */
    public void setCurrentId(String currentId) {
        //先清空之前的选中
        notifyItemChanged(findSelectedPosition(), "true");
        this.currentId = currentId;
        // Runs after the id changes, so findSelectedPosition now yields the new row; the call
        // above used the old id and so repainted the row that was marked before. When no item
        // matches, either call targets position 0.
        notifyItemChanged(findSelectedPosition(), "false");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<RollCataBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public CategoryViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        CarouseIteamCategoryView view = new CarouseIteamCategoryView(context);
        SizeUtil.getInstance(context).adaptView(view);
        return new CategoryViewHolder2(view);
    }

    /**
     * 是否高亮每个类别
     *
     * @param b
     */
    public void setHighLight(boolean b) {
        // Stored for the next full bind, where each row receives it; rows already on screen keep
        // their old highlight until they are rebound.
        highLight = b;
        if (b) {
            return;
        }
        this.highLight = b;
    }


    public int findSelectedPosition() {
        // Resets to 0 first, so a null id or an id with no match yields 0; if several items share
        // the id, the loop keeps the last index. Example: items with ids 5, 7, 7 and currentId "7"
        // give 2.
        selectedPosition = 0;
        if (currentId == null)
            return selectedPosition;
        for (int i = 0; i < items.size(); i++) {
            if (currentId.equals(Integer.toString(items.get(i).getId()))) {
                this.selectedPosition = i;
            }
        }
        return selectedPosition;
    }

    /**
     * 根据频道相关的id找到对应的位置
     */
    public int findPositionById(String liveCateId) {
        // Same search as findSelectedPosition but for the given id, and it also overwrites
        // selectedPosition, so the two methods share that field.
        selectedPosition = 0;
        if (liveCateId == null)
            return selectedPosition;
        for (int i = 0; i < items.size(); i++) {
            if (liveCateId.equals(Integer.toString(items.get(i).getId()))) {
                selectedPosition = i;
            }
        }
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder2 holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind; any payload, such as the "true" and "false"
        // strings from setCurrentId, only recomputes play-image visibility, and the payload's
        // value is never read.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);

        } else {
            if ((items.get(position).getId() + "").equals(currentId)) {
                holder.categoryView.playImage.setVisibility(View.VISIBLE);
            } else {
                holder.categoryView.playImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onBindViewHolder(CategoryViewHolder2 holder, final int position) {
        holder.titleTv.setText(items.get(position).getTitle());
        holder.categoryView.setTag(tag);
        holder.categoryView.setCurrnetId(items.get(position).getId() + "");
        holder.categoryView.setPosition(position);
        holder.categoryView.setOnFocusChange(this.listener);
        holder.categoryView.setHighLight(highLight);
        if ((items.get(position).getId() + "").equals(currentId)) {
            holder.categoryView.playImage.setVisibility(View.VISIBLE);
        } else {
            holder.categoryView.playImage.setVisibility(View.GONE);
        }

    }


    /**
     * 类别焦点变化的listener
     */
    public interface OnItemFocusListener {
        void onFocusChange(View v, boolean hasFocus, String id, int position);
    }
}
