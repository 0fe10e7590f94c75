/*
 * Builds the presenters for the detail page: three row presenters registered under keys 1 to 3
 * through putPresenter, and seven card presenters kept under keys 1 to 7 in its own SparseArray. A
 * shared header presenter sets left and right padding. List rows made by newListRowPresenter copy
 * that padding onto their grid so cards line up under the header text. getDefaultCardInfoByRowType
 * maps a row type through its card presenter's type before asking the base class.
 */
package com.zalnera.atv.detail.presenter;

import android.util.SparseArray;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.presenter.CommonCardPresenter;
import com.zalnera.atv.common.presenter.CommonHeaderPresenter;
import com.zalnera.atv.common.presenter.CommonListRowPresenter;
import com.zalnera.atv.common.presenter.CommonPresenterSelector;
import com.zalnera.atv.common.utils.CardViewManager;
import com.zalnera.atv.common.utils.SizeUtil;

/**
 * 详情页影片相关Row和Card的选择器
 */
public class DetailRowPresenterSelector extends CommonPresenterSelector {
    private SparseArray<CommonCardPresenter> mCardPresenters = new SparseArray<>();

    public DetailRowPresenterSelector(CardViewManager cardViewManager) {
        super(cardViewManager);

        putPresenter(1, new DetailSeriesGroupRowPresenter(cardViewManager.getCardInfo(4)));
        putPresenter(2, new DetailTrailerRowPresenter(cardViewManager.getCardInfo(5)));
        // The header presenter must exist before newListRowPresenter runs, because that method
        // reads its paddings; moving this line below the next one would dereference an unset
        // field.
        mHeaderPresenter = newHeaderPresenter();
        CommonListRowPresenter listRowPresenter = newListRowPresenter(cardViewManager.getCardInfo(1));
        // Row 3 lays its cards out in at most two rows.
        listRowPresenter.setMaxRows(2);
        putPresenter(3, listRowPresenter);
        mCardPresenters.put(1, new DetailSeriesGroupCardPresenter(cardViewManager));
        mCardPresenters.put(2, new DetailTrailerCardPresenter(cardViewManager));
        mCardPresenters.put(3, new DetailGuessYouMayLikeCardPresenter(cardViewManager));
        mCardPresenters.put(4, new DetailActorsCardPresenter(cardViewManager));
        mCardPresenters.put(5, new DetailActorMoviesCardPresenter(cardViewManager));
        mCardPresenters.put(6, new DetailHotCardPresenter(cardViewManager));
        mCardPresenters.put(7, new DetailTopicCardPresenter(cardViewManager));
    }

    public SparseArray<CommonCardPresenter> getCardPresenters() {
        // Returns the field itself, so callers share this presenter map and can change it.
        return mCardPresenters;
    }

    @Override
    protected CommonHeaderPresenter newHeaderPresenter() {
        CommonHeaderPresenter headerPresenter = new CommonHeaderPresenter();
        headerPresenter.setHeaderPaddingLeft(SizeUtil.getInstance(BaseApplication.sContext).resetInt(86));
        headerPresenter.setHeaderPaddingRight(SizeUtil.getInstance(BaseApplication.sContext).resetInt(80));
        return headerPresenter;
    }

    @Override
    protected CommonListRowPresenter newListRowPresenter(CardInfo cardInfo) {
        CommonListRowPresenter listRowPresenter = new CommonListRowPresenter(cardInfo);
        listRowPresenter.setGridViewPaddingLeft(mHeaderPresenter.getHeaderPaddingLeft());
        listRowPresenter.setGridViewPaddingRight(mHeaderPresenter.getHeaderPaddingRight());
        listRowPresenter.setHeaderPresenter(mHeaderPresenter);
        return listRowPresenter;
    }

    @Override
    protected CardInfo getDefaultCardInfoByRowType(int rowType) {
        // Uses the registered card presenter's type when it is positive, and otherwise the row
        // type itself. For example, if the presenter under key 7 reports 2, the base lookup gets
        // 2; if it reports 0, the lookup gets 7. rowType is expected to be one of the keys 1 to 7
        // put in the constructor.
        return super.getDefaultCardInfoByRowType(mCardPresenters.get(rowType).getType() > 0 ? mCardPresenters.get(
                rowType).getType() : rowType);
    }
}
