package com.zalnera.atv.leanback.widget;

/**
 * A row header presenter inflating its header from a layout resource.
 */
public class HistoryPresenter extends RowHeaderPresenter {

    public HistoryPresenter(int layoutResourceId, boolean animateSelect) {
        super(layoutResourceId, animateSelect);
    }
}
