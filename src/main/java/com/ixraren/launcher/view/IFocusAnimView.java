package com.ixraren.launcher.view;

import android.view.View;

/**
 * For views whose focus animation drives a separate border view of type T.
 */
public interface IFocusAnimView<T extends View>{

    /**
     * 是否放大边框
     * @return
     */
    public boolean shouldScaleBorder();

    /**
     * 是否使用边框消失
     * @return
     */
    public boolean isEnableBorderInvisibleAnim();

    /**
     * 边框
     * @param view
     */
    public void setBorderView(T view);

    /**
     * 获取当前关联的边框
     * @return
     */
    public T getBorderView();

    /**
     * 获取整个组件的容器
     * @return
     */
    public View getWrapperView();

}
