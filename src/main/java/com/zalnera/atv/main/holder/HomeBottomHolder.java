/*
 * Binds a footer row whose TemplateLayout container handles child clicks and whose text view shows
 * a label built from the template title. When the inherited boolean page flag is set, the
 * container also applies its last-layer treatment.
 */
package com.zalnera.atv.main.holder;

import com.zalnera.atv.main.ViewIds;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.androidxl.R;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.main.listener.ItemSelectedListener;
import com.zalnera.atv.main.widget.TemplateLayout;

public class HomeBottomHolder extends BaseHomeHolder<HomeTemplateBean> {


    @BindView(ViewIds.layout_container)
    TemplateLayout containerLayout;


    @BindView(ViewIds.tv_all)
    TextView tvALL;

    public HomeBottomHolder(@NonNull View itemView) {
        super(itemView);
    }


    @Override
    public void bind(HomeTemplateBean homeTemplateBean, int position, String pageFlag) {
        if(this.pageFlag){
            containerLayout.applyLastLayer();
        }

        // There is no isNull check here, so the template and its title must be non-null. The label
        // is a fixed prefix plus the title with every occurrence of a fixed word removed.
        tvALL.setText("全部"+homeTemplateBean.getTitle().replace("花园",""));
    }

    @Override
    public void setClickListener(int pageId, ItemSelectedListener itemSelectedListener) {
        containerLayout.setChildClickListener(pageId, itemSelectedListener);

    }
}
