package com.ixraren.launcher.base.adaptertype;

/**
 *  AbstractItem接口
 *  1.实现{@link ViewHolder} type
 *  2.layout
 *  3.bind data
 *  4.unbind data
 *
 * 定义viewholder行为。
 */
public interface Item<T extends ViewHolder> {

    /**
     * define viewholder type
     *
     * @return type
     */
    int getViewType();

    /**
     * 同getViewType。区分概念，实际为layout。
     *
     * @return layout id
     */
    int getLayout();

    /**
     * 绑定数据
     *
     * @param holder viewholder.
     */
    void bind(T holder);

    /**
     * 解绑数据
     *
     * @param holder viewholder.
     */
    void unbind(T holder);
}
