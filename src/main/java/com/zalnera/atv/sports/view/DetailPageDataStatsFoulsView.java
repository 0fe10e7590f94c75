/*
 * Shows four match counts (red cards, yellow cards, corner kicks and free kicks) in a LinearLayout
 * inflated from its own layout. Every constructor calls initViews, which inflates the layout,
 * caches the four TextViews and applies the shared typeface. Each single-value setter shows "-"
 * for null or empty input. setAllValues writes its values as given, and resetValues uses it to put
 * "-" in all four.
 */
package com.zalnera.atv.sports.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.common.utils.FontManager;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.LayoutRes2;

public class DetailPageDataStatsFoulsView extends LinearLayout {
    private TextView redCardView;
    private TextView yellowCardView;
    private TextView cornerKickView;
    private TextView freeKickView;

    public DetailPageDataStatsFoulsView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        // attachToRoot is true, so the inflated views become children of this layout and
        // findViewById can reach them.
        LayoutInflater.from(context).inflate(LayoutRes2.view_detail_page_data_stats_fouls, this, true);

        redCardView = findViewById(ViewIdConstants.tv_red_card_number);
        yellowCardView = findViewById(ViewIdConstants.tv_yellow_card_number);
        cornerKickView = findViewById(ViewIdConstants.tv_corner_kick);
        freeKickView = findViewById(ViewIdConstants.tv_free_kick);

        Typeface typeface = FontManager.getInstance().getTypeface(getContext());
        redCardView.setTypeface(typeface);
        yellowCardView.setTypeface(typeface);
        cornerKickView.setTypeface(typeface);
        freeKickView.setTypeface(typeface);
    }

    public DetailPageDataStatsFoulsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DetailPageDataStatsFoulsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setCornerKickNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            cornerKickView.setText("-");
        } else {
            cornerKickView.setText(number);
        }
    }

    public void setFreeKick(String number) {
        if (TextUtils.isEmpty(number)) {
            freeKickView.setText("-");
        } else {
            freeKickView.setText(number);
        }
    }

    public void setRedCardNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            redCardView.setText("-");
        } else {
            redCardView.setText(number);
        }
    }

    public void setYellowCardNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            yellowCardView.setText("-");
        } else {
            yellowCardView.setText(number);
        }
    }

    /**
     * Unlike the single setters, this method does not check for empty input, so an empty string
     * shows as a blank. Callers that want placeholders pass "-" themselves, as resetValues does.
     */
    public void setAllValues(String redCardNumber, String yellowCardNumber, String cornerKick, String freeKick) {
        redCardView.setText(redCardNumber);
        yellowCardView.setText(yellowCardNumber);
        cornerKickView.setText(cornerKick);
        freeKickView.setText(freeKick);
    }

    public void resetValues() {
        setAllValues("-", "-", "-", "-");
    }
}
