/*
 * Renders one fixture row inflated from a layout. onFinishInflate looks up the child views by id,
 * and fillData then picks between a score panel for started matches and a flag panel for matches
 * not yet started. After that it fills the start time, the round and both team names. fillData
 * must only be called after inflation, or the view fields are still null.
 */
package com.zalnera.androidxl.view.sports.competition;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.utils.DateTextUtils;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.livecenter.competition.CompItemInfo;
import com.ixraren.common.atv.utils.CommonUtils;

import java.util.Date;

/**
 * 赛程单项。
 */
public class CompItemView extends RelativeLayout {

	private TextView mRound;
	
	private TextView mLeft;
	
	private RelativeLayout mScoreRela;
	
	private RelativeLayout mFlagRela;
	
	private TextViewDip mScoreLef;
	
	private TextViewDip mScoreRight;
	
	private TextViewDip mCountryLeft;
	
	private TextViewDip mCountryRight;
	
	private ImageView mFlagLeft;
	
	private ImageView mFlagRight;
	
	/**
	 * Kept for its package name, which the drawable lookup by name needs.
	 */
	private Context mContext;
	
	public CompItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext=context;
	}

	public CompItemView(Context context) {
		this(context,null);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each cast expects that id in the layout to be a TextViewDip.
		mLeft=(TextViewDip) findViewById(R.id.comp_item_time);
		mRound=(TextViewDip) findViewById(R.id.comp_item_round);
		mScoreLef=(TextViewDip) findViewById(R.id.comp_item_score_left);
		mScoreRight=(TextViewDip) findViewById(R.id.comp_item_score_right);
		mCountryLeft=(TextViewDip) findViewById(R.id.comp_item_name_left);
		mCountryRight=(TextViewDip) findViewById(R.id.comp_item_right);
		mFlagLeft=(ImageView) findViewById(R.id.comp_item_flag_left);
		mFlagRight=(ImageView) findViewById(R.id.comp_item_flag_right);
		mScoreRela=(RelativeLayout) findViewById(R.id.comp_flag_score);
		mFlagRela=(RelativeLayout) findViewById(R.id.comp_item_flag);
	}
	
	/**
	 * A null info is ignored and the views keep their current contents.
	 */
	public void fillData(CompItemInfo mInfo){
		if(mInfo!=null){
			if(mInfo.hasBegin()){
				// 已开场，填充比分数据
				mScoreRela.setVisibility(View.VISIBLE);
				mFlagRela.setVisibility(View.GONE);
				String[] score=mInfo.getScore();
				// Scores are set only when at least two entries exist. Otherwise both score texts
				// keep whatever they showed before.
				if(score!=null&&score.length>1){
					mScoreLef.setText(score[0]);
					mScoreRight.setText(score[1]);
				}
			}else{
				mScoreRela.setVisibility(View.GONE);
				mFlagRela.setVisibility(View.VISIBLE);
				//　未开场，填充队旗帜。
				String[] leaderId=mInfo.getTeamId();
				// Resource names are built as "flag_" plus the team id, so id 12 looks up drawable
				// flag_12. getIdentifier returns 0 when no such drawable exists, which selects the
				// generic flag below. Both lookups need getTeamId to have two entries.
				int leaderLId=getResources().getIdentifier("flag_" + leaderId[0], "drawable", mContext.getPackageName());
				int leaderRId=getResources().getIdentifier("flag_" + leaderId[1], "drawable", mContext.getPackageName());
				if(leaderLId>0){
					mFlagLeft.setImageDrawable(getResources().getDrawable(leaderLId));
				}else{
					mFlagLeft.setImageDrawable(getResources().getDrawable(R.drawable.flag));
				}
				if(leaderRId>0){
					mFlagRight.setImageDrawable(getResources().getDrawable(leaderRId));
				}else{
					mFlagRight.setImageDrawable(getResources().getDrawable(R.drawable.flag));
				}
			}
			
			Date date=mInfo.getStartTime();
			if(date!=null){
				// getMonth counts from zero, so a March date gives 2 and is shown as 3. The format
				// resource receives month, then day.
				String dateStr = String.format(getResources().getString(R.string.comp_date_format), date.getMonth()+1, date.getDate());
				String timeStr = CommonUtils.tryPaseDate(date, "HH:mm");
				// The line reads as the date, then DateTextUtils' text for that date, then the
				// HH:mm time, separated by spaces. Without a start time the previous text stays.
				mLeft.setText(String.format("%s %s %s", dateStr,DateTextUtils.getDateText(date),timeStr));
			}
			mRound.setText(mInfo.getRound());
			// getTeam must return at least two names.
			mCountryLeft.setText(mInfo.getTeam()[0]);
			mCountryRight.setText(mInfo.getTeam()[1]);
		}
	}
	
}
