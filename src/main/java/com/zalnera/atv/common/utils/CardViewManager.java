/*
 * Maps card ids to a theme style and shadow sizes, then builds CommonCardView instances themed
 * through a CardViewPool. Ids 1 to 7 are registered once in a static table; entries from addCard
 * take precedence over those, and an unknown id falls back to the pool's default theme.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;

import com.zalnera.atv.common.R;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.widget.CommonCardView;

public class CardViewManager {

    private CardViewPool mPool;

    private static SparseArray<CardInfo> sDefaultCards = new SparseArray<>(10);
    /**
     * Static, so cards added through any manager instance are visible to every other instance.
     */
    private static SparseArray<CardInfo> mCards = new SparseArray<>(15);

    static {
        // Runs at class initialisation and reads BaseApplication.sContext, so that context must be
        // set before this class is first used.
        addDefaultCard(1, R.style.CommonTB6CardTheme, 48, 48);
        addDefaultCard(2, R.style.CommonTB3CardTheme, 38, 20);
        addDefaultCard(3, R.style.CommonSeriesCenter10CardTheme, 16, 0);
        addDefaultCard(4, R.style.CommonSeriesGroupCenter10CardTheme, 16, 0);
        addDefaultCard(5, R.style.CommonLR3CardTheme, 20, 20);
        addDefaultCard(6, R.style.CommonActorTB6CardTheme, 36, 0);
        addDefaultCard(7, R.style.CommonLRSportsCardTheme, 50, 50);
    }

    public CardViewManager() {
        mPool = new CardViewPool();
    }

    private static void addDefaultCard(int cardId, int cardStyleId, int shadowX, int shadowY) {
        sDefaultCards.put(
                cardId, new CardInfo(cardId, cardStyleId,
                        SizeUtil.getInstance(BaseApplication.sContext).resetInt(shadowX),
                        SizeUtil.getInstance(BaseApplication.sContext).resetInt(shadowY)
                )
        );
    }

    public void addCard(int cardId, int cardStyleId, int shadowX, int shadowY) {
        mCards.put(
                cardId, new CardInfo(cardId, cardStyleId,
                        SizeUtil.getInstance(BaseApplication.sContext).resetInt(shadowX),
                        SizeUtil.getInstance(BaseApplication.sContext).resetInt(shadowY)
                )
        );
    }

    public CardInfo getCardInfo(int cardId) {
        CardInfo cardInfo = mCards.get(cardId);

        // Falls back to the defaults only when no added card uses the id; null when neither table
        // has it.
        if (cardInfo == null)
            cardInfo = sDefaultCards.get(cardId);

        return cardInfo;
    }

    public CommonCardView newStyledCardView(Context context, int cardId) {

        CardInfo cardInfo = getCardInfo(cardId);

        CommonCardView cardView;

        if (cardInfo != null) {
            // The pool reuses a wrapper per style only while the same base context is passed in.
            final ContextThemeWrapper wrapper = mPool.obtainContextThemeWrapper(context, cardInfo.getCardStyleId());
            cardView = new CommonCardView(cardId, wrapper);
        } else {
            // 默认
            cardView = new CommonCardView(cardId, mPool.obtainDefaultThemeWrapper(context));
        }

        return cardView;
    }


}
