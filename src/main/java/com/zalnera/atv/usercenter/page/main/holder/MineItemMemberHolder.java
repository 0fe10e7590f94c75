/*
 * Shows a titled horizontal row of products. The constructor binds the views and attaches a
 * ProductAdapter built over the products list. bindProducts refills that list in place and
 * refreshes the adapter.
 */
package com.zalnera.atv.usercenter.page.main.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.usercenter.svip.SVIPImgResponse;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.leanback.widget.HorizontalGridView;
import com.zalnera.atv.usercenter.page.main.adapter.ProductAdapter;

import java.util.ArrayList;
import java.util.List;

public class MineItemMemberHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rv_productMember)
    HorizontalGridView rv_productMember;

    private Context context;

    List<SVIPImgResponse.AllVipBgBean> products = new ArrayList<>();
    private ProductAdapter adapter;

    public MineItemMemberHolder(final Context context, View itemView) {
        super(itemView);
        this.context = context;
        ButterKnife.bind(this,itemView);

        adapter = new ProductAdapter(context, products);
        // Column spacing is 37 units, scaled by SizeUtil for the current screen.
        rv_productMember.setHorizontalSpacing(SizeUtil.getInstance(this.context).scaleSize(37));
        rv_productMember.setAdapter(adapter);

    }


    /**
     * itemType 12 sets the member title and turns scrolling off, and 13 sets the package title.
     * Other types leave the title unchanged. A null list leaves the previous products shown.
     */
    public void bindProducts(List list,int itemType){

        if (itemType == 12){
            tv_title.setText("会员商品");
            rv_productMember.setScrollEnabled(false);
        }else if (itemType == 13){
            tv_title.setText("片包商品");
        }

        if (list != null){
            products.clear();
            products.addAll(list);
            adapter.notifyDataSetChanged();
        }



    }
}
