/*
 * Draws one video cell in a grid: a title and an optional mark icon, sized 1.2 by 0.8 units.
 * fillData stores the ItemInfo, and onClick uses it to open TVPlayerActivity with the item's URL
 * as the intent data, so a click before fillData fails.
 */
package com.zalnera.androidxl.view.sports.competition;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnera.androidtv.tvplayer.player.TVPlayerActivity;
import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseListItemView;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.ScaleAsyncImageView;
import android.widget.AbsListView;
import com.ixraren.common.data.livecenter.competition.ItemInfo;

public class VodGridItemView extends BaseListItemView {
	
	private TextView mText;
	
	private ScaleAsyncImageView mImageView;
	
	private ItemInfo mInfo;

	public VodGridItemView(Context context) {
		this(context,null);
	}

	public VodGridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Turns off the inherited isRelection flag.
		isRelection=false;
		setPadding(0, 0, 0, 0);
        // With unitSize 200 the cell is 240 by 160, the same as the border size below.
        setLayoutParams(new AbsListView.LayoutParams((int) (TvApplication.unitSize * 1.2), (int) (TvApplication.unitSize * 0.8)));
	}
	
	@Override
	public boolean isNotTopPadding() {
		return true;
	}

	@Override
	protected RelativeLayout.LayoutParams getBorderLayoutParam() {
		return new RelativeLayout.LayoutParams((int) (TvApplication.unitSize * 1.2), (int) (TvApplication.unitSize * 0.8));
	}

	@Override
	public void onClick(Context context) {
		Intent intent = new Intent(context, TVPlayerActivity.class);
		intent.setAction(Intent.ACTION_VIEW);
		// The URL from the item becomes the intent data that the player activity is opened with.
		intent.setData(Uri.parse(mInfo.getPptvUrl()));
		context.startActivity(intent);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mText=(TextView) findViewById(R.id.vod_grid_item_text);
		mImageView=(ScaleAsyncImageView) findViewById(R.id.vod_grid_item_mark);
		
	}
	
	public void fillData(ItemInfo info){
		mInfo = info;
		mText.setText(mInfo.getTitle());
		String markText = mInfo.getProgramType();
		String[] marks = getResources().getStringArray(R.array.live_vod_mark);
		if(markText!=null){
			for(int i=0,j=marks.length;i<j;i++){
				if(markText.contains(marks[i])){
					mImageView.setImageUrl("assets://icon/mark_"+i+".png");
					mImageView.setVisibility(View.VISIBLE);
					return;
				}
			}
		}
		
	}
	
}
