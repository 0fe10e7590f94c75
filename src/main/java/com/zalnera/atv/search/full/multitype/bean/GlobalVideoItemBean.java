/*
 * Holds one video search result; setDesc fills a description TextView, and equality depends on
 * playId alone.
 */
package com.zalnera.atv.search.full.multitype.bean;

import android.text.TextUtils;
import android.widget.TextView;

import com.zalnera.atv.search.R;

public class GlobalVideoItemBean extends Visitable{
    public String key;
    public String icon = "0";
    public int pay;
    public String img;
    public int playId;
    public int cid;
    public String vsTitle;
    public String tittle;
    public String desc;
    public double score;

    /**
     * ItemTypeFactory compares these against mType to choose the unnormal result layout.
     */
    public static int NORMAL=0;
    public static int UNNORMAL=1;

    public void setDesc(TextView tvDesc) {
        // A non-empty vsTitle is shown in dimmed white; otherwise a non-zero score is shown as,
        // for example, "8.5 分" in the score color, and a zero score leaves the TextView unchanged.
        if (TextUtils.isEmpty(vsTitle)) {
            if(score!=0){
                tvDesc.setTextColor(tvDesc.getResources().getColor(R.color.search_douban_score));
                tvDesc.setText(score+" 分");
            }
        } else {
            tvDesc.setTextColor(tvDesc.getResources().getColor(R.color.common_white_F8F8F8_60));
            tvDesc.setText(vsTitle);
        }
    }

    public String getIcon(){
        return icon;
    }

    @Override
    public String toString() {
        return "key = " + key + "\n" +
                "icon = " + icon + "\n" +
                "pay = " + pay + "\n" +
                "img = " + img + "\n" +
                "playId = " + playId + "\n" +
                "cid = " + cid + "\n" +
                "vsTitle = " + vsTitle + "\n" +
                "tittle = " + tittle + "\n" +
                "desc = " + desc + "\n";
    }

    @Override
    public boolean equals(Object o) {
        // Two results with the same playId are equal whatever their other fields hold.
        if (o instanceof GlobalVideoItemBean){
            return ((GlobalVideoItemBean)o).playId==this.playId;
        }else{
            return super.equals(o);
        }
    }
}
