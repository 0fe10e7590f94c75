/*
 * Binds search results to poster cells, choosing at most one corner badge per result and passing
 * the result of sourceIsVst on to the holder.
 */
package com.ixraren.launcher.view.search.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.ixraren.launcher.base.adaptertype.SimpleViewHolder;
import com.ixraren.launcher.view.search.holder.SearchHolder;
import com.ixraren.launcher.volley.model.search.SearchResultInfo2;

import java.util.ArrayList;

public class SearchGridAdapter2 extends BaseGridViewAdapter<SearchResultInfo2> {
    public SearchGridAdapter2(Context context, ArrayList<SearchResultInfo2> datas) {
        super(context,datas);
    }

    @Override
    public void initViews(SearchResultInfo2 resultInfo, SimpleViewHolder holder,int ViewType) {
        String imgLogoPath = "";
        boolean isVip = false;
        boolean isSinglePlay = false;
        // The program-type badge wins over the payment badge. With both URLs set, only the
        // program-type one is shown and isVip is true; with neither set, the path stays empty and
        // both flags stay false.
        if (!TextUtils.isEmpty(resultInfo.getImg_program_type_cornermark_url())) {
            imgLogoPath = resultInfo.getImg_program_type_cornermark_url();
            isVip = true;
        } else if (!TextUtils.isEmpty(resultInfo.getImg_payment_cornermark_url())) {
            imgLogoPath = resultInfo.getImg_payment_cornermark_url();
            isSinglePlay = true;
        }
        SearchHolder searchHolder = (SearchHolder) holder;
        // The description argument is always passed empty.
        searchHolder.initViews(resultInfo.getTitle(), "", resultInfo.getImg_v_url(), imgLogoPath, isVip, isSinglePlay, resultInfo.getViewType(), resultInfo.sourceIsVst());
    }
}
