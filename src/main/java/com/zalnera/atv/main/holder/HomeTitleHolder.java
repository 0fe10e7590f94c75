/*
 * Shows the title of the first item in a home template as a row heading. When the template is
 * null, bind returns and the earlier text stays; this row adds no click handling.
 */
package com.zalnera.atv.main.holder;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalnera.atv.common.bean.home.HomeItemBean;
import com.zalnera.atv.common.bean.home.HomeTemplateBean;
import com.zalnera.atv.main.R2;
import com.zalnera.atv.main.listener.ItemSelectedListener;

public class HomeTitleHolder extends BaseHolder<HomeTemplateBean> {

  @BindView(R2.id.tv_title) TextView tvTitle;

  public HomeTitleHolder(@NonNull View itemView) {
    super(itemView);

  }

  @Override
  public void bind(HomeTemplateBean data, final int position, String pageType) {

    if (HomeTemplateBean.isNull(data)) {
      return;
    }

    HomeItemBean item = data.getData().get(0);
    tvTitle.setText(item.getTitle());
  }

  @Override
  public void setClickListener(final int position, final ItemSelectedListener listener) {

  }

}
