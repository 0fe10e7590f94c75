/*
 * Binds filter option values into text items of a leanback-style list: each view is inflated from
 * a layout and passed through SizeUtil scaling, and binding writes the value's key as text and
 * picks one of three color state lists from its flags.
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
import com.zalnera.atv.search.R;

public class FilterListPresenter extends Presenter {

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View mView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_media_center_filter_item, parent, false);
        SizeUtil.getInstance(parent.getContext()).resetViewWithScale(mView);
        return new ViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {

        TextView mTextView = (TextView) viewHolder.view;

        // Items that are not FilterItemBean.Value leave the view untouched, keeping whatever text
        // and color it had before.
        if(o instanceof  FilterItemBean.Value) {
            // Every CRLF pair is removed from the key so it shows on one line; a lone \r or \n
            // stays.
            mTextView.setText(((FilterItemBean.Value) o).getKey().replaceAll("\r\n",""));

            ColorStateList selectedColors =mTextView.getResources().getColorStateList(R.color.search_item_filter_color_focus_selected);
            ColorStateList normalColors =mTextView.getResources().getColorStateList(R.color.search_item_filter_color_focus);
            ColorStateList highlightColors =mTextView.getResources().getColorStateList(R.color.search_item_filter_color_focus_highlight);
            // Selected wins over highlighted, so a value with both flags gets the selected colors;
            // the color is set on every bind because views are reused.
            if(((FilterItemBean.Value) o).isSelected()) {
                mTextView.setTextColor(selectedColors);
            }else {
                if(((FilterItemBean.Value) o).isHighLight()) {
                    mTextView.setTextColor(highlightColors);
                }else {
                    mTextView.setTextColor(normalColors);
                }
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {

    }
}
