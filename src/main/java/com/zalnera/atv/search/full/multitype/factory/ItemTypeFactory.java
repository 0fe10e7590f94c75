/*
 * Maps each row bean to a view type, and each view type to a ViewHolder. The type values are
 * layout resource ids, so a single number names both the kind of row and its layout. type()
 * chooses by bean class, and createViewHolder builds the holder for that id. The two title layouts
 * share one holder class, as do the two result layouts.
 */
package com.zalnera.atv.search.full.multitype.factory;

import android.view.View;

import com.zalnera.atv.common.utils.TLog;
import com.zalnera.atv.search.R;
import com.zalnera.atv.search.full.multitype.bean.EmptyItemBean;
import com.zalnera.atv.search.full.multitype.bean.GlobalVideoItemBean;
import com.zalnera.atv.search.full.multitype.bean.NoSosoBean;
import com.zalnera.atv.search.full.multitype.bean.RecommendItemBean;
import com.zalnera.atv.search.full.multitype.bean.RecommendTittleBean;
import com.zalnera.atv.search.full.multitype.bean.Visitable;
import com.zalnera.atv.search.full.multitype.viewholder.BaseViewHolder;
import com.zalnera.atv.search.full.multitype.viewholder.EmptyViewHolder;
import com.zalnera.atv.search.full.multitype.viewholder.GlobalVideoViewHolder;
import com.zalnera.atv.search.full.multitype.viewholder.NoSosoViewHolder;
import com.zalnera.atv.search.full.multitype.viewholder.RecommendItemViewHolder;
import com.zalnera.atv.search.full.multitype.viewholder.RecommendTittleViewHolder;

public class ItemTypeFactory implements TypeFactory {
    public final static int RECOMMEND_ITEM = R.layout.search_recommend_item;
    public  static final int RECOMMEND_TITTLE = R.layout.search_recommend_tittle;

    public  static final int GLOBAL_RESULT_ITEM = R.layout.search_global_result_item;
    public  static final int GLOBAL_RESULT_ITEM_UNNORMAL = R.layout.search_global_result_item_unnormal;
    public static final int RECOMMEND_TITTLE_HISTORY = R.layout.search_recommend_tittle_history;
    public static final int EMTY_ITEM = R.layout.search_item_emty;
    public static final int NO_SOSO = R.layout.search_item_no_soso;

    @Override
    public int type(Visitable visitable) {
        if (visitable instanceof RecommendItemBean) {
            return RECOMMEND_ITEM;
        } else if (visitable instanceof RecommendTittleBean) {
                // Must match the literal that RecommedRecycleAdapter.addHistoryData writes into
                // its history title; otherwise that title gets the plain title layout.
                if ("搜索历史".equals(((RecommendTittleBean)visitable).title)){
                    return RECOMMEND_TITTLE_HISTORY;
                }else{
                    return RECOMMEND_TITTLE;
                }
        } else if(visitable instanceof GlobalVideoItemBean){
            // Only mType equal to UNNORMAL (1) selects the unnormal layout; any other value,
            // including the default 0, gives the normal one.
            if(visitable.mType==GlobalVideoItemBean.UNNORMAL){
                return GLOBAL_RESULT_ITEM_UNNORMAL;
            }else {
                return GLOBAL_RESULT_ITEM;
            }
        }else if(visitable instanceof EmptyItemBean){
            return EMTY_ITEM;
        }else if(visitable instanceof NoSosoBean){
            return NO_SOSO;
        }else{
            // Beans of any other class fall through to their own mType, as set through setType.
            return visitable.mType;
        }
    }

    /**
     * 工厂模式创建具体对象
     */
    @Override
    public BaseViewHolder createViewHolder(int type, View itemView) {
        // For a type not listed below, the error is logged and null is returned to the caller.
        BaseViewHolder baseViewHolder = null;
        if (type == RECOMMEND_ITEM) {
            baseViewHolder = new RecommendItemViewHolder(itemView);
        } else if (type == RECOMMEND_TITTLE||type==RECOMMEND_TITTLE_HISTORY) {
            baseViewHolder = new RecommendTittleViewHolder(itemView);
        }  else if (type == GLOBAL_RESULT_ITEM || type==GLOBAL_RESULT_ITEM_UNNORMAL) {
            baseViewHolder = new GlobalVideoViewHolder(itemView);
        } else if (type == EMTY_ITEM ){
            baseViewHolder = new EmptyViewHolder(itemView);
        } else if(type ==  NO_SOSO){
            baseViewHolder = new NoSosoViewHolder(itemView);
        }else {
            TLog.e("未绑定ViewHolder");
        }

        return baseViewHolder;
    }
}
