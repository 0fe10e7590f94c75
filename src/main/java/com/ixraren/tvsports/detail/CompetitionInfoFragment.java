/*
 * Shows the detail panel of one game: title, commentator, both teams, and a status block that
 * changes with the match phase. Call setStatus first, then bind after the view exists. bind stores
 * gameInfo and matchData, then refreshAll draws the fixed parts and switches on status to the
 * pre-match, ongoing or finished display. Pre-match shows the start date on LCD views or a VS
 * image. Ongoing and finished show scores only when gameType is "1". refreshPlayState and
 * showOverState later redraw just the state label from the stored data. The start and end instants
 * used here are parsed from live entries in "yyyy-MM-dd HH:mm:ss" form.
 */
package com.ixraren.tvsports.detail;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.SizeUtil;
import com.ixraren.tvsports.common.utils.AppConfig2;
import com.ixraren.tvsports.model.GameDetailBean;
import com.ixraren.tvsports.view.AsyncImageView;
import com.ixraren.tvsports.widget.LcdTimeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class CompetitionInfoFragment extends Fragment {
	// store data for later use
	private GameDetailBean.GameInfo gameInfo;
	/**
	 * Live match data, which may be null. The ongoing display then falls back to empty status
	 * text.
	 */
	private GameDetailBean.MatchData matchData;
	/**
	 * Phase code set through setStatus. "0" selects pre-match, "1" ongoing and "2" finished. Any
	 * other value leaves the status block untouched in refreshAll.
	 */
	private String status;
	/**
	 * Copied from gameInfo.type in storeData. Only "1" enables scores, matchData's start timestamp
	 * and the live-window check.
	 */
	private String gameType;

	// ui
	private TextView titleText;
	private TextView commentatorText;

	private AsyncImageView homeTeamIcon;
	private AsyncImageView guestTeamIcon;
	private TextView homeTeamName;
	private TextView guestTeamName;
	private View homeTeamLayout;
	private View guestTeamLayout;

	private ImageView vsImageView;// "vs"
	private View scoreLayout;
	private TextView scoreText; // 主队比分
	private TextView scoreTextRight; // 客队比分

	private TextView playStateText; // 直播信息

	private TextView contentTimeText; // 时间日期
	private View lcdLayout; // 时间布局
	private View beginTimeLayout;// 比赛时间布局
	// 时间数字lcd
	private LcdTimeView lcdMonth;
	private LcdTimeView lcdDay;
	private LcdTimeView lcdHour;

	private TextView descMonth;
	private TextView descDay;

	/**
	 * Takes no arguments; all data arrives later through setStatus and bind.
	 */
	public static CompetitionInfoFragment newInstance() {
		CompetitionInfoFragment fragment = new CompetitionInfoFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_detail_competition_info,
				container, false);
		SizeUtil.getInstance(getContext()).scaleView(view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Every show method dereferences these view fields, so bind must not be called before this
		// runs.
		bindViews(view);
	}

	private void bindViews(View view) {
		titleText = (TextView) view.findViewById(R.id.title_Text_view);
		commentatorText = (TextView) view
				.findViewById(R.id.commentator_text_view);

		homeTeamIcon = (AsyncImageView) view.findViewById(R.id.home_team_icon);
		guestTeamIcon = (AsyncImageView) view
				.findViewById(R.id.guest_team_icon);
		homeTeamName = (TextView) view.findViewById(R.id.home_team_name);
		guestTeamName = (TextView) view.findViewById(R.id.guest_team_name);

		homeTeamLayout = view.findViewById(R.id.home_team_layout);
		guestTeamLayout = view.findViewById(R.id.guest_team_layout);

		vsImageView = (ImageView) view.findViewById(R.id.vs_img_view);
		scoreText = (TextView) view.findViewById(R.id.score_text_view);
		scoreTextRight = (TextView) view.findViewById(R.id.score_text_r);
		scoreLayout = view.findViewById(R.id.ll_score);
		contentTimeText = (TextView) view
				.findViewById(R.id.content_time_text_view);
		playStateText = (TextView) view.findViewById(R.id.play_state_text_view);

		beginTimeLayout = view.findViewById(R.id.ll_begin_time);

		// 时间lcd
		lcdLayout = view.findViewById(R.id.lcd_layout);
		// The LCD date block starts hidden. Only showTimeInfo with showLiveDetail on makes it
		// visible.
		lcdLayout.setVisibility(View.GONE);
		lcdMonth = (LcdTimeView) view.findViewById(R.id.lcd_month);
		lcdDay = (LcdTimeView) view.findViewById(R.id.lcd_day);
		lcdHour = (LcdTimeView) view.findViewById(R.id.lcd_hour);

		descMonth = (TextView) view.findViewById(R.id.desc_month);
		descDay = (TextView) view.findViewById(R.id.desc_day);
	}

	public void bind(GameDetailBean.GameInfo gameInfo,
					 GameDetailBean.MatchData matchData) {
		// Storing comes first so every show method reads the new gameInfo, matchData and gameType.
		storeData(gameInfo, matchData);
		refreshAll();
	}

	private void storeData(GameDetailBean.GameInfo gameInfo, GameDetailBean.MatchData matchData) {
		this.gameInfo = gameInfo;
		this.matchData = matchData;
		// gameInfo must be non-null here because its type is read directly.
		gameType = gameInfo.type;
	}

	private void refreshAll() {
		showTitle();
		showCommentator();
		showTeams();
		// status must already be set, because switching on a null String throws
		// NullPointerException.
		switch (status) {
			case "0":
				showPreMatch();
				break;
			case "1":
				showOngoingMatch();
				break;
			case "2":
				showFinishedMatch();
				break;
		}
	}

	/**
	 * Uses the title, or else the competition short name. If both are empty, the view keeps its
	 * previous text.
	 */
	private void showTitle() {
		// title
		if (!TextUtils.isEmpty(gameInfo.title)) {
			titleText.setText(gameInfo.title);
		} else if (gameInfo != null
				&& !TextUtils.isEmpty(gameInfo.competitionShortName)) {
			titleText.setText(gameInfo.competitionShortName);
		}
	}

	private void showCommentator() {
		// commentator
		List<GameDetailBean.Live> lives;
		lives = gameInfo.lives;
		// With no live entries the commentator view keeps whatever visibility it already had.
		if (lives == null || lives.size() == 0)
			return;
		commentatorText.setVisibility(View.VISIBLE);
		// Two or more lives show the multi-path label. Exactly one with a commentator name shows
		// that name. One without a name shows the official label.
		if (lives.size() > 1) {
			// 多路比分显示评论员为“多路解说”
				commentatorText.setText(getString(R.string.multipath_explanation));
		} else if (lives.size() == 1
				&& !TextUtils.isEmpty(lives.get(0).commentator)) {
			//一路解说显示解说姓名
			commentatorText.setText(lives.get(0).commentator);
		} else {//无解说
				commentatorText.setText(getString(R.string.official_explanation));
		}
	}

	private void showTeams() {
		// Without team info, the team layouts keep their existing visibility.
		if (gameInfo.getTeamInfo() == null) {
			return;
		}
		// skip when the activity is finishing or destroyed
		if (getActivity() == null || getActivity().isFinishing()
				|| ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) && getActivity().isDestroyed())) {
			return;
		}
		// Reached only while the host activity is alive. isDestroyed exists only from API 17,
		// hence the version guard. Each side below is filled only when that team object is
		// non-null.
		homeTeamLayout.setVisibility(View.VISIBLE);
		guestTeamLayout.setVisibility(View.VISIBLE);
		if (gameInfo.getTeamInfo().getHomeTeam() != null) {
			homeTeamName.setText(gameInfo.getTeamInfo().getHomeTeam().getTeamName());
			homeTeamIcon.setImageUrl(gameInfo.getTeamInfo().getHomeTeam()
					.getTeamLogo(), R.drawable.default_team_icon);
		}
		if (gameInfo.getTeamInfo().getGuestTeam() != null) {
			guestTeamName.setText(gameInfo.getTeamInfo().getGuestTeam()
					.getTeamName());

			guestTeamIcon.setImageUrl(gameInfo.getTeamInfo().getGuestTeam()
					.getTeamLogo(), R.drawable.default_team_icon);
		}
	}

	private void showPreMatch() {
		showTimeInfo();
		// Code 11 is the not-started label chosen by getLiveStateText.
		showPlayState(11, null);
	}

	private void showOngoingMatch() {
		// 比分
		if ("1".equals(gameType)) {
			// A missing team or empty score stays "", which makes showScore show the VS image
			// instead of numbers.
			String homeScore = "";
			String guestScore = "";
			if (gameInfo.teamInfo != null) {
				if (gameInfo.teamInfo.homeTeam != null
						&& !TextUtils.isEmpty(gameInfo.teamInfo.homeTeam.score))
					homeScore = gameInfo.teamInfo.homeTeam.score;
				if (gameInfo.teamInfo.guestTeam != null
						&& !TextUtils.isEmpty(gameInfo.teamInfo.guestTeam.score))
					guestScore = gameInfo.teamInfo.guestTeam.score;
			}
			showScore(homeScore, guestScore);
			// 直播中
			showPlayState(12, matchData == null
					|| TextUtils.isEmpty(matchData.matchStatusText) ? ""
					: matchData.matchStatusText);
		} else {
			// Other game types have no score. INVISIBLE hides the score but keeps its space,
			// unlike GONE.
			contentTimeText.setVisibility(View.GONE);
			lcdLayout.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.INVISIBLE);
			showPlayState(12, getString(R.string.schedule_status_ongoing));
		}
	}

	private void showFinishedMatch() {
		if ("1".equals(gameType)) {
			// Unlike the ongoing path, this reads both scores without null checks, so teamInfo and
			// both teams must exist for type "1".
			showScore(gameInfo.teamInfo.homeTeam.score,
					gameInfo.teamInfo.guestTeam.score);
			showPlayState(13, null);
		} else {
			contentTimeText.setVisibility(View.GONE);
			lcdLayout.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.INVISIBLE);
			showPlayState(13, null);
		}
	}

	private void showTimeInfo() {
		if (AppConfig2.showLiveDetail) {
			// 直播显示二级联动
			scoreLayout.setVisibility(View.GONE);
			lcdLayout.setVisibility(View.VISIBLE);
			contentTimeText.setVisibility(View.VISIBLE);
			beginTimeLayout.setVisibility(View.VISIBLE);
			// 用startTimestamp
			long timeMillis = -1;
			if ("1".equals(gameType) && matchData != null && !TextUtils.isEmpty(matchData.startTimestamp)) {
				// startTimestamp is parsed as epoch milliseconds. A non-numeric value makes
				// Long.valueOf throw NumberFormatException, which nothing here catches.
				timeMillis = Long.valueOf(matchData.startTimestamp);
			} else {
				// Other types, or a missing timestamp, use the earliest live start, which is -1
				// when none parses.
				timeMillis = getStartTimeMillis();
			}
			// 时间数字
			String year = new SimpleDateFormat("yyyy", Locale.CHINA)
					.format(Long.valueOf(timeMillis));
			String month = new SimpleDateFormat("MM", Locale.CHINA)
					.format(Long.valueOf(timeMillis));
			String day = new SimpleDateFormat("dd", Locale.CHINA)
					.format(Long.valueOf(timeMillis));
			String hour = new SimpleDateFormat("HH:mm", Locale.CHINA)
					.format(Long.valueOf(timeMillis));
			// Only month, day and time reach the LCD views. The year is used just for the same-day
			// test below.
			lcdMonth.setTimeText(month);
			lcdDay.setTimeText(day);
			lcdHour.setTimeText(hour);
			// 当前时间
			long nowLong = System.currentTimeMillis();
			String nowYear = new SimpleDateFormat("yyyy", Locale.CHINA)
					.format(Long.valueOf(nowLong));
			String nowMonth = new SimpleDateFormat("MM", Locale.CHINA)
					.format(Long.valueOf(nowLong));
			String nowDay = new SimpleDateFormat("dd", Locale.CHINA)
					.format(Long.valueOf(nowLong));
			// When the start falls on the current day in the device's default time zone, only the
			// time stays visible, drawn larger at a scaled size of 90. For example, a start at
			// 14:30 today shows just "14:30".
			if (year.equals(nowYear) && month.equals(nowMonth)
					&& day.equals(nowDay)) {
				lcdMonth.setVisibility(View.GONE);
				lcdDay.setVisibility(View.GONE);
				descMonth.setVisibility(View.GONE);
				descDay.setVisibility(View.GONE);
				lcdHour.setTextSize(SizeUtil.getInstance(getContext())
						.getScaledSize(90));
				// setPadding takes raw pixels, so these values are not scaled like the rest of the
				// layout.
				beginTimeLayout.setPadding(8, 0, 4, 0);
			}
		} else {
			// VS图片
			if (gameInfo != null
					&& gameInfo.teamInfo != null
					&& gameInfo.teamInfo.homeTeam != null
					&& gameInfo.teamInfo.guestTeam != null
					&& !TextUtils.isEmpty(gameInfo.teamInfo.homeTeam.teamName)
					&& !TextUtils
							.isEmpty(gameInfo.teamInfo.guestTeam.teamName)) {
				// The VS image appears only when both team names are present; otherwise its
				// visibility is left unchanged.
				vsImageView.setVisibility(View.VISIBLE);
			}
			scoreLayout.setVisibility(View.GONE);
			lcdLayout.setVisibility(View.GONE);
			contentTimeText.setVisibility(View.GONE);
			beginTimeLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 添加比分
	 * 
	 * @param homeScore
	 *            主队比分
	 * @param guestScore
	 *            客队比分
	 */
	public void showScore(String homeScore, String guestScore) {
		// The date views are always hidden first, so scores and dates never show together.
		contentTimeText.setVisibility(View.GONE);
		lcdLayout.setVisibility(View.GONE);
		if (!"1".equals(gameType)) {
			scoreLayout.setVisibility(View.INVISIBLE);
		} else if (TextUtils.isEmpty(homeScore) || TextUtils.isEmpty(guestScore)) {
			scoreLayout.setVisibility(View.GONE);
			vsImageView.setVisibility(View.VISIBLE);
		} else {
			scoreLayout.setVisibility(View.VISIBLE);
			vsImageView.setVisibility(View.GONE);

			try {
				// 当得分为3位数时，调整字体大小
				int homeScoreInt = Integer.parseInt(homeScore);
				int guestScoreInt = Integer.parseInt(guestScore);
				// For example, 105 against 98 switches both sides to the smaller scaled size of 60
				// px, so the two numbers keep matching sizes. A non-numeric score throws in
				// parseInt, is logged, and is still shown at the current size.
				if (homeScoreInt > 99 || guestScoreInt > 99) {
					float textSize = SizeUtil.getInstance(scoreText.getContext()).getScaledTextSize(60.0F);
					scoreText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					scoreTextRight
							.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			scoreText.setText(homeScore);
			scoreTextRight.setText(guestScore);
		}

	}

	/**
	 * 比赛状态
	 * 
	 * @param type
	 *            :11为设置为预取提示语、未开始；12为正在直播；13为已结束
	 * @param matchStatusText
	 *            :比赛信息，例直播中显示部分状态提示（三小结等）
	 */
	public void showPlayState(int type, String matchStatusText) {
		// Codes other than 11, 12 and 13 change nothing.
		switch (type) {
		case 11:// 未开始
			// The not-playing label is hidden only when getLiveStateText returns null.
			if (getLiveStateText() != null) {
				String stateText = getLiveStateText();
				playStateText.setText(stateText);
				playStateText
						.setBackgroundResource(R.drawable.state_not_playing_border);
				playStateText.setVisibility(View.VISIBLE);
			} else {
				playStateText.setVisibility(View.GONE);
			}
			break;

		case 12:// 直播中
			// For type "1", an empty status text falls back to the generic playing label. Other
			// types always use the ongoing label and ignore the argument.
			if ("1".equals(gameType)) {
				if (TextUtils.isEmpty(matchStatusText)) {
					matchStatusText = getString(R.string.schedule_status_playing);
				}
			} else {
				matchStatusText = getString(R.string.schedule_status_ongoing);
			}

			// With showLiveDetail off, the label is the fixed playing string whatever text was
			// chosen above.
			if (AppConfig2.showLiveDetail) {
				// 直播显示二级联动
				playStateText.setText(matchStatusText);
			} else {
				playStateText.setText(getString(R.string.playing));
			}
			playStateText
					.setBackgroundResource(R.drawable.state_playing_border);
			playStateText.setVisibility(View.VISIBLE);
			break;

		case 13:// 已结束
			// Code 13 takes its wording from getReportStateText, which compares the current time
			// with the live end times.
			String stateText = getReportStateText();
			playStateText.setText(stateText);
			playStateText
					.setBackgroundResource(R.drawable.state_not_playing_border);
			playStateText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 进入赛事详情页游戏已开始/未开始
	 * 
	 * @return : subscribe-直播预约 prospect-即将直播 notStart-未开始
	 */
	private String getLiveStateText() {
		List<GameDetailBean.Live> lives;
		lives = gameInfo.lives;

		// For type "1", the subscribe label wins as soon as the current time lies strictly between
		// some live's start and end. A live whose times fail to parse is logged and skipped.
		if (lives != null && lives.size() > 0 && "1".equals(gameType)) {
			long currentTime = System.currentTimeMillis();
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			for (int i = 0; i < lives.size(); i++) {
				try {
					// Parsing uses the device's default time zone. Converting to a String and back
					// yields the same millisecond value.
					String startTimeStampString = String.valueOf(sdf.parse(
							lives.get(i).startTime).getTime());
					String endTimeStampString = String.valueOf(sdf.parse(
							lives.get(i).endTime).getTime());
					long startTime = Long.valueOf(startTimeStampString);
					long endTime = Long.valueOf(endTimeStampString);
					if (currentTime > startTime && currentTime < endTime) {
						return getString(R.string.schedule_status_subscribe);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		List<GameDetailBean.HighlightVideo> currentReport;
		currentReport = gameInfo.currentReport;
		// Outside any live window, the presence of highlight reports decides between the prospect
		// and not-started labels.
		if (currentReport != null && currentReport.size() > 0) {
			return getString(R.string.schedule_status_prospect);
		} else {
			return getString(R.string.schedule_status_not_start);
		}
	}

	/**
	 * 是否有直播报道，比赛完毕状态下判断
	 * 
	 * @return after / rewatch / collection / over 状态文案
	 */
	public String getReportStateText() {
		String s;
		long currentTime = System.currentTimeMillis();

		// Before the latest live end the label is "after". With no lives the end time is 0, so
		// this is false and the report checks decide.
		if (currentTime < getEndTimeMillis()) {
			s = getString(R.string.schedule_status_after);
		} else if (gameInfo.currentReport == null
				|| gameInfo.currentReport.size() <= 0) {
			s = getString(R.string.schedule_status_over);
		} else {
			for (int i = 0; i < gameInfo.currentReport.size(); i++) {
				// A single full-match report is enough for the rewatch label; otherwise reports
				// yield the collection label.
				if (gameInfo.currentReport.get(i).isFullMatch()) {
					s = getString(R.string.schedule_status_rewatch);
					return s;
				}
			}
			s = getString(R.string.schedule_status_collection);
		}
		return s;
	}

	/**
	 * 刷新比赛状态
	 */
	public void refreshPlayState() {
		if ("1".equals(gameType)) {
			// For type "1", missing match status reruns the full ongoing display. A present status
			// only changes the label, and only while status is "0". Any other status leaves the
			// views as they are.
			if (matchData == null
					|| TextUtils.isEmpty(matchData.matchStatus)) {
				showOngoingMatch();
			} else if ("0".equals(status)) {
				playStateText
						.setBackgroundResource(R.drawable.state_not_playing_border);
				playStateText.setText(getString(R.string.schedule_status_subscribe));
				playStateText.setVisibility(View.VISIBLE);
			}
		} else {
			// Other types get the same layout as the non-score branch of showOngoingMatch, with
			// the playing border.
			contentTimeText.setVisibility(View.GONE);
			lcdLayout.setVisibility(View.GONE);
			scoreLayout.setVisibility(View.INVISIBLE);
			playStateText
					.setBackgroundResource(R.drawable.state_playing_border);
			playStateText.setText(getString(R.string.schedule_status_ongoing));
			playStateText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 刷新比赛状态为比赛结束
	 */
	public void showOverState() {
		// Switches to the finished label unless a type "1" game has a match status and its phase
		// is not yet "2".
		if (!"1".equals(gameType)
				|| matchData == null
				|| TextUtils.isEmpty(matchData.matchStatus)
				|| "2".equals(status)) {
			showPlayState(13,null);
		}
	}

	/**
	 * 获取所有直播队列的开始时间的最小值
	 *
	 * @return 开始时间戳毫秒
	 */
	public long getStartTimeMillis() {
		List<GameDetailBean.Live> lives;
		lives = gameInfo.lives;

		// Stays -1 when there are no lives. Any parse failure stops the whole scan and keeps the
		// minimum found so far. For example, starts at 10:00 and 09:30 return the 09:30 instant.
		long startTime = -1;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (lives != null && lives.size() > 0) {
			try {
				String startTimeStampString = String.valueOf(sdf.parse(
						lives.get(0).startTime).getTime());
				startTime = Long.valueOf(startTimeStampString);
				for (int i = 0; i < lives.size(); i++) {
					startTimeStampString = String.valueOf(sdf.parse(
							lives.get(i).startTime).getTime());
					startTime = Long.valueOf(startTimeStampString) < startTime ? Long
							.valueOf(startTimeStampString) : startTime;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return startTime;
	}

	/**
	 * 获取所有直播队列的结束时间的最大值
	 *
	 * @return 结束时间戳毫秒
	 */
	public long getEndTimeMillis() {
		List<GameDetailBean.Live> lives;
		lives = gameInfo.lives;

		// Stays 0 when there are no lives or none parses. A single failed entry is skipped, unlike
		// in getStartTimeMillis.
		long endTime = 0;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		if (lives != null && lives.size() > 0) {
			for (int i = 0; i < lives.size(); i++) {
				try {
					String endTimeStampString = String.valueOf(sdf.parse(
							lives.get(i).endTime).getTime());
					if (Long.valueOf(endTimeStampString) > endTime) {
						endTime = Long.valueOf(endTimeStampString);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return endTime;
	}

	/**
	 * Only stores the value. Nothing is redrawn until bind, refreshPlayState or showOverState
	 * runs.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

}
