/*
 * Chooses and caches a presenter per adapter type for leanback rows. ListRow items get an
 * ArrowListRowPresenter and CommonRowPresenter items a CardItemPresenter, each built on first use
 * from the CardInfo the CardManager returns for that type and kept in presenterMap. EventData
 * items get only presenters registered through addPresenter. Negative types, types with no
 * CardInfo and other items all fall back to one shared InvisibleRowPresenter. getPresenters
 * freezes the map into an array on its first call, after which addPresenter throws.
 */
package com.zalnera.atv.common.cards;

import android.util.SparseArray;

import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.utils.CardManager;
import com.zalnera.atv.common.widget.CommonRowPresenter;
import com.zalnera.atv.leanback.widget.ListRow;
import com.zalnera.atv.leanback.widget.Presenter;
import com.zalnera.atv.leanback.widget.PresenterSelector;
import com.zalnera.atv.leanback.widget.EventData;
import com.zalnera.atv.leanback.widget.RowPresenter;
import com.zalnera.atv.leanback.widget.InvisibleRowPresenter;

public class CardPresenterSelector extends PresenterSelector {
    /**
     * Static, so one invisible presenter is shared by all selectors.
     */
    private static RowPresenter EMPTY_PRESENTER = new InvisibleRowPresenter();
    /**
     * Keyed by adapter type; holds both registered and lazily created presenters.
     */
    private SparseArray<Presenter> presenterMap = new SparseArray<>(5);
    private Presenter[] presenters;
    private final Object lock = new Object();
    /**
     * Built lazily for the first type that has card info, then kept for later lookups.
     */
    protected CommonRowHeaderPresenter rowPresenterFactory;
    private CardManager cardInfoProvider;

    public CardPresenterSelector(CardManager cardManager) {
        this.cardInfoProvider = cardManager;
    }

    protected CardInfo getCardInfo(int adapterType) {
        return this.cardInfoProvider.getCardInfo(adapterType);
    }

    protected CardItemPresenter createCardPresenter(CardInfo cardInfo) {
        return new CardItemPresenter(cardInfo);
    }
    protected ArrowListRowPresenter createRowPresenter(CardInfo cardInfo) {
        // Must be overridden by subclasses
        throw null;
    }
    protected CommonRowHeaderPresenter createRowPresenterFactory() {
        // Must be overridden by subclasses
        throw null;
    }

    /**
     * Registration is only allowed before the presenter array has been built by getPresenters(). After that it
     * throws.
     */
    public void addPresenter(int adapterType, Presenter presenter) {
        synchronized (lock) {
            if (presenters != null) {
                throw new IllegalStateException("cannot put presenter!");
            }
        }
        this.presenterMap.put(adapterType, presenter);
    }

    private <T> Presenter getPresenter(int adapterType, Class<T> clazz) {
        // A cached or registered presenter is returned whatever class is asked for.
        Presenter presenter = presenterMap.get(adapterType);
        if(presenter != null) {
            return presenter;
        }

        CardInfo cardInfo = getCardInfo(adapterType);
        if (cardInfo != null) {
            if(rowPresenterFactory == null) {
                rowPresenterFactory = createRowPresenterFactory();
            }

            // isAssignableFrom is true when clazz is the presenter class or one of its supertypes;
            // the two callers pass exactly these two classes.
            if (clazz.isAssignableFrom(ArrowListRowPresenter.class)) {
                presenter = createRowPresenter(cardInfo);
            } else if (clazz.isAssignableFrom(CardItemPresenter.class)) {
                presenter = createCardPresenter(cardInfo);
            }
            presenterMap.put(adapterType, presenter);
        } else {
            // The fallback is not cached, so a type without card info is looked up again on every
            // call.
            presenter = EMPTY_PRESENTER;
        }
        return presenter;
    }

    @Override
    public Presenter getPresenter(Object o) {
        Presenter presenter = null;

        if (o instanceof ListRow) {
            ListRow rowData = (ListRow) o;
            if(rowData.getType() >= 0) {
                presenter = getPresenter(rowData.getType(), ArrowListRowPresenter.class);
            }
        } else if(o instanceof CommonRowPresenter) {
            CommonRowPresenter rowData = (CommonRowPresenter) o;
            if(rowData.getType() >= 0) {
                presenter = getPresenter(rowData.getType(), CardItemPresenter.class);
            }
        } else if(o instanceof EventData) {
            // A Row or a plain EventData row (the detail page's bottom row): its registered presenter.
            EventData rowData = (EventData) o;
            if(rowData.getType() >= 0) {
                // Nothing is created here; an unregistered type falls back to the invisible
                // presenter.
                presenter = presenterMap.get(rowData.getType());
            }
        }

        return presenter != null ? presenter : EMPTY_PRESENTER;
    }

    @Override
    public Presenter[] getPresenters() {
        // Presenters created by getPresenter after this first call are not in the array.
        if (presenters == null) {
            synchronized (lock) {
                presenters = new Presenter[presenterMap.size()];
                for (int i = 0; i < presenterMap.size(); i++) {
                    presenters[i] = presenterMap.valueAt(i);
                }
            }
        }
        return presenters;
    }
}
