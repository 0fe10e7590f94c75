/*
 * Holds a card's type, its style id and the horizontal and vertical spacing of its parent layer.
 * Nothing can change these after construction, and they are read through getters.
 */
package com.zalnera.atv.common.bean;

/**
 * 卡片类型信息
 */
public class CardInfo {
    private int cardType;//类型
    private int cardStyleId;//卡片样式id
    private int parentHorizontalSpacing;//父亲层横向间隔
    private int parentVerticalSpacing;//父亲层竖向间隔

    /**
     * Leaves parentVerticalSpacing at its default of 0, so getParentVerticalSpacing returns 0 for
     * cards built this way.
     */
    public CardInfo(int cardType, int cardStyleId, int parentHorizontalSpacing) {
        this.cardType = cardType;
        this.cardStyleId = cardStyleId;
        this.parentHorizontalSpacing = parentHorizontalSpacing;
    }

    public CardInfo(int cardType, int cardStyleId, int parentHorizontalSpacing, int parentVerticalSpacing) {
        this.cardType = cardType;
        this.cardStyleId = cardStyleId;
        this.parentHorizontalSpacing = parentHorizontalSpacing;
        this.parentVerticalSpacing = parentVerticalSpacing;
    }

    public int getCardStyleId() {
        return cardStyleId;
    }

    public int getCardType() {
        return cardType;
    }

    public int getParentHorizontalSpacing() {
        return parentHorizontalSpacing;
    }

    public int getParentVerticalSpacing() {
        return parentVerticalSpacing;
    }
}
