/*
 * Fills a compact match header with both teams' logos and names, the score or a not-started text,
 * and a line joining a caller-supplied title with the match area name. setTitle has to be called
 * before setMatchBeanData, because the title is only read while that line is formatted.
 */
package com.zalnera.atv.main.livecenter.view.content;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.atv.common.bean.livecenter.MatchFullInfoBean;
import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.main.DrawableResourceIds;
import com.zalnera.atv.main.LayoutRes2;
import com.zalnera.atv.main.ViewIds;
import com.zalnera.atv.main.livecenter.callbacks.OnEventMarker;

import java.text.MessageFormat;

public class MatchInfoSmallHeaderView extends RelativeLayout {

  private AsyncImageView homeIconView, guestIconView;
  private TextView homeNameView, guestNameView;
  private TextView scoreView;

  private TextView roundSitView;

  /**
   * Prefix for the round and area line; changing it later does not refresh text already shown.
   */
  private String title;

  public MatchInfoSmallHeaderView(Context context) {
    this(context, null);
  }

  public MatchInfoSmallHeaderView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MatchInfoSmallHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater.from(context).inflate(LayoutRes2.livecenter_layout_match_info_small_header,
                                         this);
    initViews();
  }

  private void initViews() {
    roundSitView = (TextView) findViewById(ViewIds.livecenter_info_small_header_tv_competition_round_sit);
    scoreView = (TextView) findViewById(ViewIds.livecenter_info_small_header_tv_score);
    homeNameView = (TextView) findViewById(ViewIds.livecenter_info_small_header_tv_home_name);
    guestNameView = (TextView) findViewById(ViewIds.livecenter_info_small_header_tv_guest_name);
    homeIconView = (AsyncImageView) findViewById(ViewIds.livecenter_info_small_header_aiv_home_icon);
    guestIconView = (AsyncImageView) findViewById(ViewIds.livecenter_info_small_header_aiv_guest_icon);
  }

  public void setMatchBeanData(MatchFullInfoBean.DataBean dataBean) {
    MatchFullInfoBean.DataBean.InfoBean infoBean = dataBean.getInfo();
    // When the info part is null nothing is touched, so the header keeps whatever the previous
    // call showed.
    if (null != infoBean) {
      homeIconView.setImageUrlWithPlaceholder(infoBean.getHomeTeamLogo(),
                                              DrawableResourceIds.common_bg_item_avatar);
      homeNameView.setText(infoBean.getHomeTeamName());
      guestIconView.setImageUrlWithPlaceholder(infoBean.getGuestTeamLogo(),
                                               DrawableResourceIds.common_bg_item_avatar);
      guestNameView.setText(infoBean.getGuestTeamName());
      // Status 0 shows the fixed not-started text instead of a score; every other status shows
      // "home : guest".
      if (infoBean.getMatchStatus() == 0) {
        scoreView.setText("未开始");
      } else {
        scoreView.setText(MessageFormat.format("{0} : {1}",
                                               infoBean.getHomeTeamScore(),
                                               infoBean.getGuestTeamScore()));
      }
      String sit = infoBean.getMatchAreaName();
      // MessageFormat would render a null argument as the text "null", so a missing area name
      // becomes an empty string. In that case the line still ends with the space after the title.
      sit = TextUtils.isEmpty(sit) ? "" : sit;
      roundSitView.setText(MessageFormat.format("{0} {1}", title, sit));
    }
  }

  public void setOnMatchInfoListener(OnEventMarker matchInfoListener) {
  }

  public void setTitle(String title) {
    this.title = title;
  }
}
