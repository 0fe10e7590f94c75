package com.zalnera.atv.main.kuran.model;

/**
 * 焦点信息
 */
public class FocusInfo {

    /**
     * 所在行号
     */
    public int row;

    /**
     * 所在列号
     */
    public int column;

    /**
     * 焦点的 view 的对应数据
     */
    public Object data;


}
