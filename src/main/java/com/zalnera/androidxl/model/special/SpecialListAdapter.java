/*
 * Adapts a list of special-topic items for an AdapterView, building each row as a SpecialItemView
 * and keeping that object in the row view's tag so it can be reused.
 */
package com.zalnera.androidxl.model.special;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.view.detail.SelectTabView.ScrollListener;
import com.ixraren.common.data.cms.special.SpecialItemObj;

import java.util.List;

/**
 * 专题适配器
 *
 */
public class SpecialListAdapter extends BaseAdapter{
    
    private Context mContext;
    /**
     * Held by reference, so getCount and getView reflect later changes to the caller's list.
     */
    private List<SpecialItemObj> mDatas;
    private ScrollListener mScrollListener;
    
    public SpecialListAdapter(Context Context, List<SpecialItemObj> datas, ScrollListener listener){
        mContext = Context;
        mDatas = datas;
        mScrollListener = listener;
    }
    
    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialItemView itemView = null;
        // A new row gets its scroll listener once, when it is created; recycled rows keep theirs
        // and are reset before being bound to the new item.
        if (convertView == null) {
            itemView = new SpecialItemView();
            convertView = itemView.createView(mContext);
            itemView.setScrollListener(mScrollListener);
            convertView.setTag(itemView);
        } else {
            itemView = (SpecialItemView) convertView.getTag();
            itemView.reset();
        }
        itemView.bind(mDatas.get(position));
        return convertView;
    }
    
}
