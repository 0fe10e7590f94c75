/*
 * Chooses presenters for the detail page rows, building on CardPresenterSelector. The constructor
 * registers two row presenters under keys 1 and 2 and fills a sparse map from card type to sized
 * card presenters. createRowPresenterFactory builds a header presenter with scaled paddings, and
 * createRowPresenter copies the paddings of the base class's rowPresenterFactory onto each new
 * arrow row presenter. getCardInfo lets the sized presenter registered for a card type redirect
 * which card info is used.
 */
package com.zalnera.atv.detail.presenter;

import android.util.SparseArray;

import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.cards.ArrowListRowPresenter;
import com.zalnera.atv.common.cards.CardPresenterSelector;
import com.zalnera.atv.common.cards.CommonRowHeaderPresenter;
import com.zalnera.atv.common.cards.SizedRowPresenter;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.utils.SizeUtil;

/**
 * 详情页展示队列逻辑
 */
public class DetailPresenterSelector extends CardPresenterSelector {
    /**
     * Keyed by card types 1 through 9. Types 3, 4 and 5 each get their own
     * DetailRecommendPresenter instance rather than sharing one.
     */
    private SparseArray<SizedRowPresenter> sizedPresenterMap = new SparseArray<>();

    public DetailPresenterSelector(CardManager cardManager) {
        super(cardManager);

        // The two row presenters are built from card infos 4 and 5 of the CardManager and
        // registered under keys 1 and 2.
        ArrowRowPresenter arrowRowPresenter = new ArrowRowPresenter(cardManager.getCardInfo(4));
        addPresenter(1, arrowRowPresenter);
        FocusScrollRowPresenter focusScrollRowPresenter = new FocusScrollRowPresenter(cardManager.getCardInfo(5));
        addPresenter(2, focusScrollRowPresenter);

        sizedPresenterMap.put(1, new SeriesGroupPresenter(cardManager));
        sizedPresenterMap.put(2, new SubChannelPresenter(cardManager));
        sizedPresenterMap.put(4, new DetailRecommendPresenter(cardManager));
        sizedPresenterMap.put(3,new DetailRecommendPresenter(cardManager));
        sizedPresenterMap.put(5,new DetailRecommendPresenter(cardManager));
        sizedPresenterMap.put(6,new ActorPresenter(cardManager));
        sizedPresenterMap.put(7,new MainVideoPresenter(cardManager));
        sizedPresenterMap.put(8,new HotDramaPresenter2(cardManager));
        sizedPresenterMap.put(9,new HotDramaPresenter(cardManager));
    }

    @Override
    protected ArrowListRowPresenter createRowPresenter(CardInfo cardInfo) {
        // The paddings are read from rowPresenterFactory, and that same instance is set as the
        // header presenter, so every row presenter shares one header presenter and its paddings.
        ArrowListRowPresenter rowPresenter = new ArrowListRowPresenter(cardInfo);
        rowPresenter.setPaddingStart(rowPresenterFactory.getPaddingStart());
        rowPresenter.setPaddingEnd(rowPresenterFactory.getPaddingEnd());
        rowPresenter.setHeaderPresenter(rowPresenterFactory);
        return rowPresenter;
    }


    @Override
    protected CommonRowHeaderPresenter createRowPresenterFactory() {
        CommonRowHeaderPresenter rowHeaderFactory = new CommonRowHeaderPresenter();
        // The start padding of 86 and the end padding of 80 both pass through getScaledSize before
        // they are applied.
        rowHeaderFactory.setPaddingStart(SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(86));
        rowHeaderFactory.setPaddingEnd(SizeUtil.getInstance(BaseApplication.sContext).getScaledSize(80));
        return rowHeaderFactory;
    }

    @Override
    protected CardInfo getCardInfo(int cardType) {
        // a positive size from the registered presenter replaces the requested card type
        int size = sizedPresenterMap.get(cardType).getSize();
        // Example: if type 7's presenter reports size 3, card info 3 is read; a size of 0 or less
        // keeps card info 7. The requested cardType must be a key of sizedPresenterMap, because
        // SparseArray.get returns null for a missing key.
        return super.getCardInfo(size > 0 ? size : cardType);
    }


    /**
     * Returns the live map, not a copy, so changes made by a caller also affect getCardInfo.
     */
    public SparseArray<SizedRowPresenter> getPresenterMap() {
        return sizedPresenterMap;
    }

}
