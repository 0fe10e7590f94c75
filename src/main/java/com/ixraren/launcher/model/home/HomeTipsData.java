/*
 * Holds one entry for the home tips bar; -1 in id or tipsDrawableResId means unset, and toString
 * serves logging.
 */
package com.ixraren.launcher.model.home;

/**
 * 主界面tips 栏实体数据类
 */
public class HomeTipsData {
    public int id = -1;                      //ID
    public String tipsText;                   //提示文字
    public int tipsDrawableResId = -1;             //提示图标
    
    public String toString() {
        return "[id=" + id + "]"
                + "[tipsText=" + tipsText + "]"
                + "[tipsDrawableResId=" + tipsDrawableResId + "]";
    }
}
