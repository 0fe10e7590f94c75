/*
 * A recommendation or history keyword; two items are equal when their titles match, and
 * TextUtils.equals treats two null titles as equal.
 */
package com.zalnera.atv.search.full.multitype.bean;

import android.text.TextUtils;

public class RecommendItemBean extends Visitable {
    public String title;
    @Override
    public boolean equals(Object o) {
        if (o instanceof RecommendItemBean){
            return TextUtils.equals(this.title,((RecommendItemBean)o).title);
        }else{
            return super.equals(o);
        }
    }
}
