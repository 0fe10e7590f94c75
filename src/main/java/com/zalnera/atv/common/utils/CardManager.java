/*
 * Maps card type numbers to CardInfo entries and builds TypedImageCardView instances inside the
 * theme that the entry names. Seven default types are registered in a static block, with margin
 * and padding run through SizeUtil's scale. Lookups check customCards before defaultCards, and
 * createCardView asks cardStyleFactory for a themed context, using its default themed context for
 * unknown types.
 */
package com.zalnera.atv.common.utils;

import android.content.Context;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;

import com.zalnera.atv.common.StyleRes2;
import com.zalnera.atv.common.base.BaseApplication;
import com.zalnera.atv.common.bean.CardInfo;
import com.zalnera.atv.common.widget.TypedImageCardView;

/**
 * 卡片管理器
 *
 * 按卡片类型创建带主题的卡片视图
 */
public class CardManager {

    /**
     * 系统标准卡片视图
     */
    private static SparseArray<CardInfo> defaultCards = new SparseArray<CardInfo>(10);

    /**
     * 扩展卡片视图
     */
    private static SparseArray<CardInfo> customCards = new SparseArray<CardInfo>(15);

    static {
        // Runs when the class is first loaded and reads BaseApplication.sContext at that moment,
        // so that context has to be set before anything touches CardManager.
        registerCard(1, StyleRes2.CommonTB6CardTheme, 48, 48);
        registerCard(2, StyleRes2.CommonTB3CardTheme, 38, 20);
        registerCard(3, StyleRes2.CommonSeriesCenter10CardTheme, 16, 0);
        registerCard(4, StyleRes2.CommonSeriesGroupCenter10CardTheme, 16, 0);
        registerCard(5, StyleRes2.CommonLR3CardTheme, 20, 20);
        registerCard(6, StyleRes2.CommonActorTB6CardTheme, 36, 0);
        registerCard(7, StyleRes2.CommonLRSportsCardTheme, 50, 50);
    }

    private static void registerCard(int type, int styleRes, int margin, int padding) {
        defaultCards.put(type, new CardInfo(type, styleRes, SizeUtil.getInstance(BaseApplication.sContext).scale(margin), SizeUtil.getInstance(BaseApplication.sContext).scale(padding)));
    }

    /**
     * Held per CardManager instance, unlike the static card tables, so each manager has its own
     * source of theme wrappers.
     */
    private ThemeWrapperCache cardStyleFactory = new ThemeWrapperCache();

    public CardInfo getCardInfo(int type) {
        // An entry in customCards with the same type shadows the default one.
        CardInfo card = customCards.get(type);
        return card == null ? defaultCards.get(type) : card;
    }

    public TypedImageCardView createCardView(Context ctx, int type) {
        CardInfo card = getCardInfo(type);
        if (card != null) {
            ContextThemeWrapper themedContext = cardStyleFactory.getThemedContext(ctx, card.getCardStyleId());
            // An unknown type still gets a card view, carrying the requested type but the default
            // theme.
            return new TypedImageCardView(type, themedContext);
        } else {
            return new TypedImageCardView(type, cardStyleFactory.getDefaultThemedContext(ctx));
        }
    }


}
