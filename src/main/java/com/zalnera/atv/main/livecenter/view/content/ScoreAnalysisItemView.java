/*
 * Draws one statistic row: the home and guest numbers, the row's label, and two bars whose filled
 * share is each side's portion of the total. The label comes from a custom XML attribute read once
 * in the constructor, and it also decides whether the numbers get a percent sign.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.StyleableIds;
import com.zalnera.atv.main.ViewIds;

import java.text.MessageFormat;

public class ScoreAnalysisItemView extends LinearLayout {

  private TextView homeDataView, guestDataView, itemContentView;
  private View guestWeightInHomeView, homeWeightInHomeView,
               guestWeightInGuestView, homeWeightInGuestView;

  private String contentName;

  public ScoreAnalysisItemView(Context context) {
    this(context, null);
  }

  public ScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ScoreAnalysisItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // getNonResourceString returns only an inline string from the XML, so a label given as a
    // resource reference leaves contentName null. The array must be recycled after use.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.analysis);
    this.contentName = typedArray.getNonResourceString(StyleableIds.analysis_contentName);
    typedArray.recycle();

    LayoutInflater.from(context).inflate(LayoutRes2.livecenter_item_score_analysis, this);
    initViews();
  }

  private void initViews() {
    homeDataView = (TextView) findViewById(ViewIds.home_data);
    guestDataView = (TextView) findViewById(ViewIds.guest_data);
    itemContentView = (TextView) findViewById(ViewIds.item_content);
    guestWeightInHomeView = findViewById(ViewIds.guest_weight_in_home);
    homeWeightInHomeView = findViewById(ViewIds.home_weight_in_home);
    guestWeightInGuestView = findViewById(ViewIds.guest_weight_in_guest);
    homeWeightInGuestView = findViewById(ViewIds.home_weight_in_guest);
  }

  public void setData(long homeData, long guestData) {
    // Matches the title that MatchInfoScoreAnalysisView pairs with flag 7 for its possession row,
    // so only that row gets a percent suffix.
    if (TextUtils.equals(contentName, "控球率")) {
      homeDataView.setText(MessageFormat.format("{0}%", homeData));
      guestDataView.setText(MessageFormat.format("{0}%", guestData));
    } else {
      homeDataView.setText(String.valueOf(homeData));
      guestDataView.setText(String.valueOf(guestData));
    }
    itemContentView.setText(contentName);

    // Avoid an all-zero total so the bars still get a weight
    long sum = homeData + guestData;
    sum = 0 == sum ? 1 : sum;

    // Each half is a pair of weighted views. In the home half the filled part gets homeData and
    // the rest gets sum - homeData, and the guest half mirrors this. For 6 and 4 the sum is 10, so
    // the home bar fills 6/10 and the guest bar 4/10. For 0 and 0 the sum becomes 1, so the filled
    // parts get weight 0 and the remainders get weight 1.
    LayoutParams layoutParams = (LayoutParams) guestWeightInHomeView.getLayoutParams();
    layoutParams.weight = sum - homeData;
    guestWeightInHomeView.setLayoutParams(layoutParams);

    layoutParams = (LayoutParams) homeWeightInHomeView.getLayoutParams();
    layoutParams.weight = homeData;
    homeWeightInHomeView.setLayoutParams(layoutParams);

    layoutParams = (LayoutParams) guestWeightInGuestView.getLayoutParams();
    layoutParams.weight = guestData;
    guestWeightInGuestView.setLayoutParams(layoutParams);

    layoutParams = (LayoutParams) homeWeightInGuestView.getLayoutParams();
    layoutParams.weight = sum - guestData;
    homeWeightInGuestView.setLayoutParams(layoutParams);
  }
}
