package com.zalnera.androidxl.model.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseMetroItemData;
import com.zalnera.androidxl.view.list.TagItemView;
import com.ixraren.common.atv.epg.list.TagInfo;

/**
 * Wraps a TagInfo as a metro list item: it inflates and caches a TagItemView once and passes
 * clicks, as the tag's Name, to an optional listener.
 */
public class TagItemData extends BaseMetroItemData{

	private TagItemView mContentView;

	 public TagInfo tagInfo;
	@Override
	public View getView(Context context) {
		// initView runs only on the first inflation, so tagInfo must be set before the first
		// getView, and later changes to it are not shown.
		if(mContentView == null){
			mContentView = (TagItemView) LayoutInflater.from(context).inflate(R.layout.list_tag_item, null);
			mContentView.initView(tagInfo);
		}
		return mContentView;
	}
	
	public interface onClickListener{
		void onClick(String fromTagName);
	}

	private onClickListener mClickListener;
	@Override
	public void onClick(Context mContext) {
		// With no listener set, a click is ignored.
		if(mClickListener != null){
			mClickListener.onClick(tagInfo.Name);
		}
	}
	
	public void setOnClickListener(onClickListener l){
		mClickListener = l;
	}
}
