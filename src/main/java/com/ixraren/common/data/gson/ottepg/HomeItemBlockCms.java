/*
 * One block of a screen, bound from JSON, with its id, name, index and style and the elements
 * listed under list_block_element. toVideo flattens the block for display. It reads only the first
 * HomeItemCms and copies its picture, titles, corner marks, jump parameters, score and vs fields
 * into a new VideoBaseInfo, which also keeps a reference back to this block. A numeric style
 * becomes the layout type.
 */
package com.ixraren.common.data.gson.ottepg;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ixraren.common.data.gson.VideoBaseInfo;
import com.ixraren.common.data.utils.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeItemBlockCms implements Serializable {
    private String block_id      ;
    private String block_name    ;
    private String block_index   ;
    private String block_style   ;
    /**
     * Gson fills this list from the list_block_element key.
     */
    @SerializedName("list_block_element")
    private List<HomeItemCms>  homeItemCmses ;
    public String getBlock_id(){
        return this.block_id ;
    }
    public void setBlock_id(String block_id){
        this.block_id = block_id;
    }
    public String getBlock_name(){
        return this.block_name ;
    }
    public void setBlock_name(String block_name){
        this.block_name = block_name;
    }
    public String getBlock_index(){
        return this.block_index ;
    }
    public void setBlock_index(String block_index){
        this.block_index = block_index;
    }
    public String getBlock_style(){
        return this.block_style ;
    }
    public void setBlock_style(String block_style){
        this.block_style = block_style;
    }

    public List<HomeItemCms> getHomeItemCmses() {
        return homeItemCmses;
    }

    public void setHomeItemCmses(List<HomeItemCms> homeItemCmses) {
        this.homeItemCmses = homeItemCmses;
    }

    public VideoBaseInfo toVideo(){
        VideoBaseInfo info = new VideoBaseInfo();
        // With a null or empty element list the method still returns a fresh VideoBaseInfo, just
        // with none of these fields set, so callers never get null.
        if (homeItemCmses!=null && !homeItemCmses.isEmpty()){
            HomeItemCms homeItemCms = homeItemCmses.get(0);
            // A style such as "3" becomes layout type 3; when CommonUtils.isNumeric rejects the
            // style, the layout type keeps its default.
            if (CommonUtils.isNumeric(block_style)){
                info.setList_layout_type(Integer.parseInt(block_style));
            }
            // The info holds this very block rather than a copy, so every element, not only the
            // first, stays reachable from it.
            info.setHomeItemBlockCms(this);
            info.setImgurl(homeItemCms.getRecommend_pic());
            // Both picture slots get the same recommend_pic URL.
            info.setSloturl(homeItemCms.getRecommend_pic());
            ArrayList<String> mark = homeItemCms.getCorner_marks();
            if (mark!=null &&!mark.isEmpty()){
                int size= mark.size();
                for(int i=0 ;i<size;i++) {
                    // Only the first two marks are used: for "a;b;c", mark a goes to the payment
                    // corner mark, b to the program type corner mark, and c is skipped.
                    if (i>1)
                        break;
                    if (i==0) {
                        info.setImg_payment_cornermark_url(mark.get(i));
                    }
                    if (i==1) {
                        info.setImg_program_type_cornermark_url(mark.get(i));
                    }
                }
            }
            info.setTitle(homeItemCms.getElement_title());
            info.setSubTitle(homeItemCms.getElement_sub_title());
            info.setJumpPrams(homeItemCms.getLink_package());
            info.setDouBanScore(homeItemCms.getDou_ban_score());
            info.setVsTitle(homeItemCms.getVs_title());
            // vs_value reaches parseInt only when it is non-empty and CommonUtils.isNumeric
            // accepts it; otherwise vsValue is left unset.
            if (!TextUtils.isEmpty(homeItemCms.getVs_value())&&CommonUtils.isNumeric(homeItemCms.getVs_value())){
                info.setVsValue(Integer.parseInt(homeItemCms.getVs_value()));
            }
        }
        return info;
    }
}
