/*
 * Drives the recommendation list: mData holds the history rows, a spacer bean and the top rows,
 * which the caller also supplies as the separate mHistoryData and mTopData lists. setData marks
 * the first RecommendItemBean as the row to highlight on its next bind. addHistoryData and
 * notifyHistoryDelete rebuild mData and send range notifications instead of a full refresh. Both
 * methods read mHistoryData and mTopData, so setHistoryData and setTopData must be called first.
 */
package com.zalnera.atv.search.full.multitype.adapter;

import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.search.full.multitype.bean.NoSosoBean;
import com.zalnera.atv.search.full.multitype.bean.RecommendItemBean;
import com.zalnera.atv.search.full.multitype.bean.RecommendTittleBean;
import com.zalnera.atv.search.full.multitype.bean.Visitable;
import com.zalnera.atv.search.full.multitype.viewholder.BaseViewHolder;
import com.zalnera.atv.search.full.presenter.ConvertDataUtil;
import com.zalnera.atv.search.full.view.SearchActivity;
import com.zalnera.atv.search.full.view.keyboard.RecommendItemFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class RecommedRecycleAdapter extends MultiRecyclerAdapter {

    List<Visitable> mHistoryData;
    List<Visitable> mTopData;
    private boolean hasRec = false;
    private boolean isOperatingHistory = false;
    public int firstFocus=1;
    /**
     * Set by setData only when a RecommendItemBean exists and cleared after the first highlight,
     * so focus is applied once per setData.
     */
    boolean mFirstBinding=true;

    /**
     * Builds a title row followed by a NoSosoBean placeholder; the list is returned, not stored in
     * mData.
     */
    public List<Visitable> getNoSouData() {
        List<Visitable> visitables = new ArrayList<>();
        RecommendTittleBean bean = new RecommendTittleBean();
        bean.title = "猜你想搜";
        visitables.add(bean);

        NoSosoBean mNoSosoBean = new NoSosoBean();
        visitables.add(mNoSosoBean);
        return visitables;
    }

    public void setData(List<Visitable> datas) {
        mData=datas;
        mFirstBinding=false;
        for (int index=0;index<mData.size();index++){
            if(mData.get(index) instanceof RecommendItemBean){
                firstFocus=index;
                mFirstBinding=true;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void beforeBindViewHolder(BaseViewHolder viewHolder, int position) {
        super.beforeBindViewHolder(viewHolder, position);
        if (position==firstFocus){
            // Later rebinds of this position leave its focus state untouched.
            if(mFirstBinding){
                mFirstBinding=false;
                ((RecommendItemFrameLayout)viewHolder.mItemView).updateFocus(true,((RecommendItemBean)mData
                        .get(position)).title);
                ((SearchActivity)viewHolder.mItemView.getContext()).lastOneView=viewHolder.mItemView;
            }
        }else{
            if (viewHolder.mItemView instanceof RecommendItemFrameLayout)
            ((RecommendItemFrameLayout)viewHolder.mItemView).updateFocus(false,((RecommendItemBean)mData
                    .get(position)).title);
        }
    }

    public void setHasRec(Boolean hasRec) {
        this.hasRec = hasRec;
    }


    public void setHistoryData(List<Visitable> visitables) {
        this.mHistoryData = visitables;
    }

    public void setTopData(List<Visitable> visitables) {
        this.mTopData = visitables;
    }

    public List<Visitable> getHistoryData() {
        return mHistoryData;
    }

    public List<Visitable> getTopData() {
        return mTopData;
    }

    public void addHistoryData(String history) {
        isOperatingHistory=true;
        int oldSize=mHistoryData.size();
        List<Visitable> newHistoryData = new ArrayList<>();
        RecommendTittleBean bean = new RecommendTittleBean();
        bean.title = "搜索历史";
        newHistoryData.add(bean);

        // subNum is 1 when there was no history, so the new title row also counts as inserted;
        // otherwise the old title is removed and replaced by the new one.
        int subNum=1;
        if (!mHistoryData.isEmpty()){
            subNum=0;
            mHistoryData.remove(0);
        }

        RecommendItemBean rb = new RecommendItemBean();
        rb.title = history;

        newHistoryData.add(rb);

        newHistoryData.addAll(mHistoryData);

        this.mHistoryData = newHistoryData;

        int newSize=mHistoryData.size();


        // When hasRec is set, only mHistoryData changes and no notification is sent.
        if (hasRec) {
            TLog.d("不需要添加历史记录");
        } else {
            mData.clear();

            this.mData.addAll(mHistoryData);
            this.mData.add(ConvertDataUtil.generateEmptyBean( 45));
            this.mData.addAll(mTopData);

            TLog.d("添加历史记录");

            // Example: with old history [title,a,b], oldSize is 3 and newSize is 4, so 1 row is
            // inserted at position 1; with empty history, 3 rows (title, item, spacer) are
            // inserted at 0.
            notifyItemRangeInserted(1-subNum,newSize+subNum-oldSize);
        }

    }

    public int notifyHistoryDelete() {
        isOperatingHistory=true;
        mData.clear();
        mData.addAll(mTopData);
        hasRec=false;
        // The extra 1 counts the spacer after the history; for example, [title,a,b] removes 4 rows
        // starting at 0. The size is read before mHistoryData is cleared.
        int rang=mHistoryData.size()+1;
        notifyItemRangeRemoved(0,rang);
        mHistoryData.clear();
        isOperatingHistory=false;
        return rang;
    }
}
