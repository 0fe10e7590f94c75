/*
 * Maps rows to presenters by row type. List rows get a CommonListRowPresenter and grid rows a
 * CommonVerticalGridPresenter, each built lazily from the type's CardInfo and cached per type.
 * Other rows use a presenter put for their type, and otherwise fall back to a shared invisible
 * presenter. List row presenters share one header presenter, created on first lazy creation. After
 * getPresenters builds its array, putPresenter and removePresenter throw.
 */
package com.zalnera.atv.common.presenter;

import android.util.SparseArray;

import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.widget.CommonGridRow;
import com.zalnera.atv.leanback.widget.InvisibleRowPresenter;
import com.zalnera.atv.leanback.widget.ListRow;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.PresenterSelector;
import com.zalnera.atv.leanback.widget.Row;
import com.zalnera.atv.leanback.widget.RowPresenter;

/**
 * 映射Card类型
 *
 */

public class CommonPresenterSelector extends PresenterSelector {
    /**
     * Presenters keyed by row type, filled by putPresenter and by lazy creation.
     */
    private SparseArray<Presenter> mPresenters = new SparseArray<>(5);
    /**
     * Guards the freeze check in put and remove against getPresenters building its snapshot.
     */
    private final Object mLock = new Object();

    /**
     * Created on first lazy creation through the overridable newHeaderPresenter, and given to
     * every list row presenter built afterwards.
     */
    protected CommonHeaderPresenter mHeaderPresenter;

    private CardViewManager mCardViewManager;

    public CommonPresenterSelector(CardViewManager cardViewManager) {
        mCardViewManager = cardViewManager;
    }


    protected CommonHeaderPresenter newHeaderPresenter() {
        return new CommonHeaderPresenter();
    }

    protected CommonListRowPresenter newListRowPresenter(CardInfo cardInfo) {
        CommonListRowPresenter sRowPresenter = new CommonListRowPresenter(cardInfo);
        sRowPresenter.setHeaderPresenter(mHeaderPresenter);
        return sRowPresenter;
    }

    protected CommonVerticalGridPresenter newVerticalGridPresenter(CardInfo cardInfo) {
        CommonVerticalGridPresenter presenter = new CommonVerticalGridPresenter(cardInfo);
        return presenter;
    }

    /**
     * A null result makes the row type use the invisible presenter instead of a new one.
     */
    protected CardInfo getDefaultCardInfoByRowType(int rowType) {
        return mCardViewManager.getCardInfo(rowType);
    }

    public void putPresenter(int rowType, Presenter presenter) {
        synchronized (mLock) {
            if (stablePresenters != null) {
                throw new IllegalStateException("cannot put presenter!");
            }
        }
        this.mPresenters.put(rowType, presenter);
    }

    /**
     * Array built by the first getPresenters call; once it is non-null, put and remove are
     * refused.
     */
    private Presenter[] stablePresenters;

    /**
     * 不支持动态移除Presenter
     */
    public void removePresenter(int rowType) {
        synchronized (mLock) {
            if (stablePresenters != null) {
                throw new IllegalStateException("cannot remove presenter!");
            }
        }
        this.mPresenters.remove(rowType);
    }

    private <T> Presenter getOrCreatePresenter(int rowType, Class<T> clazz) {
        // A cached or put presenter is returned as is, whatever class is requested.
        Presenter presenter = mPresenters.get(rowType);
        if (presenter == null) {
            CardInfo cardInfo = getDefaultCardInfoByRowType(rowType);
            if (cardInfo != null && clazz != null) {
                if (mHeaderPresenter == null) {
                    mHeaderPresenter = newHeaderPresenter();
                }
                // Matches when the requested class is CommonListRowPresenter or one of its
                // supertypes.
                if (clazz.isAssignableFrom(CommonListRowPresenter.class)) {
                    presenter = newListRowPresenter(cardInfo);
                } else if (clazz.isAssignableFrom(CommonVerticalGridPresenter.class)) {
                    presenter = newVerticalGridPresenter(cardInfo);
                }
                mPresenters.put(rowType, presenter);
            } else {
                // Row types without CardInfo or presenter class use the shared invisible presenter, which is not
                // cached.
                presenter = sInvisiblePresenter;
            }
        }
        return presenter;
    }


    private static RowPresenter sInvisiblePresenter = new InvisibleRowPresenter();

    /**
     * 上层如果想自定义Presenter,可以覆写getPresenter(Object item)方法
     */
    @Override
    public Presenter getPresenter(Object item) {
        Presenter presenter = null;
        if (item instanceof ListRow) {
            ListRow listRow = (ListRow) item;
            // Negative row types skip lookup and end with the invisible presenter.
            if (listRow.getRowType() >= 0) {
                presenter = getOrCreatePresenter(listRow.getRowType(), CommonListRowPresenter.class);
            }
        } else if (item instanceof CommonGridRow) {
            CommonGridRow gridRow = (CommonGridRow) item;
            if(gridRow.getRowType() >= 0) {
                presenter = getOrCreatePresenter(gridRow.getRowType(), CommonVerticalGridPresenter.class);
            }
        } else if (item instanceof Row) {
            Row commonRow = (Row) item;
            if (commonRow.getRowType() >= 0) {
                presenter = getOrCreatePresenter(commonRow.getRowType(), null);
            }
        }
        return presenter == null ? sInvisiblePresenter : presenter;
    }

    @Override
    public Presenter[] getPresenters() {
        // Built once from the presenters present at the first call, then returned unchanged on
        // every later call.
        if (stablePresenters == null) {
            synchronized (mLock) {
                stablePresenters = new Presenter[mPresenters.size()];
                for (int i = 0; i < mPresenters.size(); i++) {
                    stablePresenters[i] = mPresenters.valueAt(i);
                }
            }
        }
        return stablePresenters;
    }
}
