/*
 * Fills one live-center card from a SportsLiveCenterItemInfo: category, round text, either home
 * and away teams or a single game line, and a time-and-status line. When the title is "empty",
 * initView shows only a placeholder message. Otherwise it fills the texts, then reads the status
 * back through isPlaying and draws the progress bar for items on air. Hidden fields use alpha 0,
 * so they keep their space in the layout.
 */
package com.zalnera.androidxl.view.sports.livecenter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.sports.livecenter.LiveCenterItemData;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.livecenter.sports.SportsLiveCenterItemInfo;
import com.ixraren.common.data.utils.BuildUtils;
import com.ixraren.common.data.utils.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * *****************************************************************************************************
 * 直播中心item基类
 * *****************************************************************************************************
 */
public class SportsLiveCenterMetroItemView extends RelativeLayout {

	private TextViewDip categoryView,turnView,gameView,homeTeamView,awayTeamView,timeStatusView;
	private SportsLiveCenterProgressBar mProgress;
	public SportsLiveCenterMetroItemView(Context context) {
		this(context,null);
	}

	public SportsLiveCenterMetroItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

	public SportsLiveCenterMetroItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Parses yyyy-MM-dd HH:mm:ss and keeps only hour and minute, so a start of 19:30:00 shows
	 * 19:30. A parse failure returns an empty string, and the status line then begins with a
	 * space.
	 */
	private String getTimeText(SportsLiveCenterItemInfo itemInfo){
		String startTime = itemInfo.startTime;
		String dateFormatString = "HH:mm";
		SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat sdf2 = new SimpleDateFormat(dateFormatString);
		String dateTime = "";
		try {
			dateTime = sdf2.format(sdf1.parse(startTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return dateTime;
	}

	private void setCategoryText(SportsLiveCenterItemInfo itemInfo){
		String category = itemInfo.categoryInfo.title;
		categoryView.setText(category);
	}
	private void setTimeStatusText(SportsLiveCenterItemInfo itemInfo){
		String showTimeText = getTimeText(itemInfo);
		// The stream title is the default status, kept when none of the branches below matches.
		String statusString = itemInfo.streamInfo.title;
		String startTime = itemInfo.startTime;
		String endTime = itemInfo.endTime;
		long start = CommonUtils.tryParseLong(startTime,"yyyy-MM-dd HH:mm:ss");
		long stop = CommonUtils.tryParseLong(endTime,"yyyy-MM-dd HH:mm:ss");
		long currentTime = CommonUtils.getCurrentTime();
		long restDate = start - currentTime;

		// Live when now is between start and stop, both inclusive. The status becomes the toLive
		// text in red, and a live item flagged isYesterday gets the yesterDay prefix on its time.
		if(currentTime >= start && currentTime <= stop){ //显示正在直播状态
			statusString = getContext().getString(R.string.toLive);
			if(itemInfo.isYesterday){ //昨天的正在直播
				showTimeText = getContext().getString(R.string.yesterDay) + showTimeText;
			}
			timeStatusView.setTextColor(getContext().getResources().getColor(R.color.red));

		} else if(restDate < 30* 60 * 1000 && restDate > 0){  //显示即将直播
			statusString = getContext().getString(R.string.immediatelyLive);
		} else if(restDate > 30 * 60 * 1000){//显示预告状态
			statusString = getContext().getString(R.string.halterLive);
		}
		// Time and status are joined by one space, and isPlaying relies on this layout.
		timeStatusView.setText(showTimeText + " " + statusString  );
	}


	/**
	 * The title is split at its first space. The part before it is the round, and if that part
	 * begins with the category, the category is cut off. With category "Cup" and title "CupR2 Ajax
	 * vs Roma", the round is "R2" and the game text is "Ajax vs Roma". A title with no space goes
	 * whole into gameView, with round and teams hidden.
	 */
	private void setTurnAndGameText(SportsLiveCenterItemInfo itemInfo){
		String title = itemInfo.title.trim();
		String category = itemInfo.categoryInfo.title;
		if(title.contains(" ")){
			String turnText;
			if(title.substring(0,title.indexOf(" ")).startsWith(category.trim())){
				turnText = title.substring(category.trim().length(),title.indexOf(" "));
			}else{
				turnText = title.substring(0,title.indexOf(" "));
			}
			// An empty round, as when the prefix is only the category, hides the round view.
			if(turnText.length() > 0){
				turnView.setText(turnText);
			}else{
				turnView.setAlpha(0);
			}
			String gameText= title.substring(title.indexOf(" ")).trim();
			// Home is everything before the first "vs" and away everything after it,
			// both untrimmed. Example: "Ajax vs Roma" gives "Ajax " and " Roma".
			if(gameText.contains("vs")){
				String homeText = gameText.substring(0,gameText.indexOf("vs"));
				String awayText = gameText.substring(gameText.indexOf("vs") + 2);
				homeTeamView.setText(homeText);
				awayTeamView.setText(awayText);
			}else{
				homeTeamView.setAlpha(0);
				awayTeamView.setAlpha(0);
				gameView.setText(gameText);
			}
		}else{
			turnView.setAlpha(0);
			homeTeamView.setAlpha(0);
			awayTeamView.setAlpha(0);
			gameView.setText(title);
		}
	}

	/**
	 * Returns the title from its first space on, keeping that space: "CupR2 Ajax vs Roma" gives "
	 * Ajax vs Roma". A title with no space comes back trimmed and whole.
	 */
	public String getTitle(SportsLiveCenterItemInfo itemInfo){
		String title = itemInfo.title.trim();
		if(title.contains(" ")){
			title = title.substring(title.indexOf(" "));
		}
		return title;
	}

	public void hideProgressBar(){
		mProgress.setAlpha(0);
	}
	public void hideView(){
		gameView.setText(getContext().getString(R.string.sportsEmptyDataString));
		categoryView.setAlpha(0);
		turnView.setAlpha(0);
		mProgress.setAlpha(0);
		timeStatusView.setAlpha(0);
	}
	
	public void initView(LiveCenterItemData itemData){
		SportsLiveCenterItemInfo itemInfo = itemData.itemInfo;
		mProgress.setItemData(itemData);
		// "empty" marks a placeholder item, which shows only the sportsEmptyDataString message.
		if("empty".equals(itemInfo.title)){
			hideView();
		}else{
			setCategoryText(itemInfo);
			setTurnAndGameText(itemInfo);
			setTimeStatusText(itemInfo);
		}
		// Decided from the status text just written rather than from the times. A placeholder
		// leaves the status text unchanged, so the view's existing text decides.
		if(isPlaying()){
			mProgress.setProgress();
		}
	}

	/**
	 * Takes the text after the first space of the status line and compares it with the toLive
	 * string. "19:30 " followed by the toLive text counts as playing; any other status does not.
	 */
	public boolean isPlaying(){
		String timeStatusString = timeStatusView.getText().toString();
		if(timeStatusString.contains(" ")){
			timeStatusString = timeStatusString.substring(timeStatusString.indexOf(" ") + 1);
		}
		if(timeStatusString.equals(getContext().getString(R.string.toLive))){
			return true;
		}
		return false;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		categoryView = (TextViewDip) findViewById(R.id.item_gallery_metro_category);
		turnView = (TextViewDip) findViewById(R.id.item_gallery_metro_nun);
		gameView = (TextViewDip) findViewById(R.id.item_gallery_metro_game);
		homeTeamView = (TextViewDip) findViewById(R.id.item_gallery_metro_vs_hometeam);
		awayTeamView =  (TextViewDip) findViewById(R.id.item_gallery_metro_vs_awayteam);
		timeStatusView = (TextViewDip) findViewById(R.id.item_gallery_metro_time_status);
		mProgress = (SportsLiveCenterProgressBar) findViewById(R.id.item_gallery_metro_progress);
		// The progress bar starts hidden until showProgressBar sets its alpha back to 1.
		mProgress.setAlpha(0);
		// For this build channel the whole category block is hidden.
		if(BuildUtils.channel9105()){
			findViewById(R.id.item_gallery_metro_category_layout).setAlpha(0);
		}
	}


	public void showProgressBar(){
		mProgress.setAlpha(1);
	}


}
