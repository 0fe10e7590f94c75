/*
 * Wraps a FifaFragmentView together with an empty-state text. createView shows the text chosen by
 * type when the list is null or empty, and otherwise hides it and hands the list to the inner
 * view. Focus requests and destory go straight to the inner view.
 */
package com.zalnera.androidxl.view.sports.competition;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.data.livecenter.competition.CompItemInfo;

import java.util.List;

/**
 * 足球赛事进球视频内容界面
 */
public class FifaFragmentMaster extends RelativeLayout {

	private FifaFragmentView view;
	
	private TextViewDip mEmptyView;
	
	public FifaFragmentMaster(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		view = (FifaFragmentView) findViewById(R.id.fifa_fragment_view);
		mEmptyView=(TextViewDip) findViewById(R.id.fifa_empty_view);
	}
	
	@Override
	protected boolean onRequestFocusInDescendants(int direction,Rect previouslyFocusedRect) {
		// Focus entering this layout always goes to the inner view, whatever the direction.
		return view.requestFocus(direction, previouslyFocusedRect);
	}
	
	private void showEmpty(int type){
		// The type indexes the empty_info string array, so it must lie within that array's length.
		String[] emptyText=getResources().getStringArray(R.array.empty_info);
		mEmptyView.setText(emptyText[type]);
		mEmptyView.setVisibility(View.VISIBLE);
	}
	
	private void hideEmpty(){
		mEmptyView.setVisibility(View.GONE);
	}
	
	/**
	 * 创建界面，填充数据
	 * @param list
	 * @param type
	 * @param isDelayedLoading
	 */
	public void createView(List<CompItemInfo> list,int type,boolean isDelayedLoading){
		// When the list is empty the inner view is not called, so it keeps what it showed before.
		if(list==null||list.size()<=0){
			showEmpty(type);
			return ;
		}
		hideEmpty();
		view.createView(list, type, isDelayedLoading);		
	}
	
	public void destory(){
		view.destory();
	}
}
