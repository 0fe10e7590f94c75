/*
 * Renders filter option values as text chips. Each view is inflated from the filter item layout
 * and scaled once by SizeUtil. Each bind then picks one of three color state lists from the
 * value's flags. Selected wins over highlighted, and highlighted wins over normal.
 */
package com.zalnera.atv.search.view.fragment;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnera.atv.common.bean.search.mediacenter.FilterItemBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.search.SearchColors;
import com.zalnera.atv.search.SearchLayouts;

public class FilterItemPresenter extends Presenter {
    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View viewItem = LayoutInflater.from(parent.getContext())
                .inflate(SearchLayouts.search_media_center_filter_item, parent, false);
        SizeUtil.getInstance(parent.getContext()).scaleView(viewItem);
        return new Presenter.ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        TextView textView = (TextView) viewHolder.view;
        if(item instanceof FilterItemBean.Value){
            FilterItemBean.Value bean = (FilterItemBean.Value) item;
            // Only "\r\n" pairs are removed, so a key with a Windows line break stays on one line,
            // while a lone "\n" would remain.
            textView.setText(bean.getKey().replaceAll("\r\n", ""));
            // All three lists are resolved on every bind. Being ColorStateLists, the chosen one
            // still changes the chip's color as its view state changes.
            ColorStateList colorS = textView.getResources().
                    getColorStateList(SearchColors.search_item_filter_color_focus_selected);
            ColorStateList colorNor = textView.getResources().
                    getColorStateList(SearchColors.search_item_filter_color_focus);
            ColorStateList colorHighLight = textView.getResources().getColorStateList(SearchColors.search_item_filter_color_focus_highlight);
            // Items that are not FilterItemBean.Value leave the text and color from the previous
            // bind.
            if(bean.isSelected()){
                textView.setTextColor(colorS);
            }else {
                if(bean.isHighLight()){
                    textView.setTextColor(colorHighLight);
                }else {
                    textView.setTextColor(colorNor);
                }
            }
        }
    }

    /**
     * Nothing is released here, because a bind of a Value overwrites all the text and color this
     * view holds.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }
}
