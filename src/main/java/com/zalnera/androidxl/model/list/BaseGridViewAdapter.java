/*
 * Generic grid adapter that recycles cell views through BaseGridHolder objects stored as view tags
 * and leaves the filling of each cell to the subclass's initViews. It reads items straight from
 * the list passed in, and it records the position of the cell that most recently reported
 * selection.
 */
package com.zalnera.androidxl.model.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalnera.androidxl.R;

import java.util.ArrayList;

public abstract class BaseGridViewAdapter<T>  extends BaseAdapter {
    /**
     * The caller's list itself, not a copy; later changes to it only show after the adapter's data
     * is refreshed.
     */
    private ArrayList<T> mDatas;
    public Context mContext;
    protected Drawable bg_shadow_src;
    /**
     * Applied to each cell in getView, so a change only shows on cells bound afterwards.
     */
    public boolean isEdit = false;

    protected Drawable cancel_normal_src;

    /**
     * Starts at 0, and it is only updated when a cell reports being selected.
     */
    private int mItemSelected;


    public BaseGridViewAdapter(Context context,ArrayList<T> data){
        mContext = context;
        mDatas = data;

        bg_shadow_src = context.getResources().getDrawable(R.drawable.ic_item_bg_shadow);
    }


    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BaseGridHolder holder = null;
        // Only a new view gets a holder and its drawables; a recycled view reuses the holder from
        // its tag.
        if(convertView == null){
            holder = new BaseGridHolder();
            convertView = holder.getView(mContext);
            convertView.setTag(holder);

            loadDrawable(holder);
        }else{
            holder = (BaseGridHolder) convertView.getTag();
        }

        // Recycled views still show their old item, so every call binds the current position
        // again.
        initViews(mDatas.get(position),holder);

        holder.setEditViewVisibility(isEdit);

        // A new listener is set on every bind so that the captured position matches the item now
        // shown; deselection events are ignored.
        holder.setOnHolderSelectListener(new BaseGridHolder.OnHolderSelectListener() {
            @Override
            public void onSelect(boolean isSelect) {
                if(isSelect){
                    mItemSelected = position;
                }
            }
        });

        return convertView;
    }

    public abstract void initViews(T data, BaseGridHolder holder);

    public int getItemSelected(){
        return mItemSelected;
    }

    public void loadDrawable(BaseGridHolder holder){
        holder.setShadowDrawable(bg_shadow_src);
    }

}
