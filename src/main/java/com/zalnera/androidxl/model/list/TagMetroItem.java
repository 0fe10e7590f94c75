/*
 * tagInfo must be set before getView or onClick, since both read its Name; a click with no
 * listener set does nothing.
 */
package com.zalnera.androidxl.model.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.base.BaseMetroItemData;
import com.zalnera.androidxl.view.list.TagItemView;
import com.ixraren.common.data.epg.tag.TagInfo;

/**
 * One tile of the TagDialog: shows tagInfo's name (list_tag_item) and reports the name on click.
 */
public class TagMetroItem extends BaseMetroItemData {

	public TagInfo tagInfo;

	private TagItemListener mListener;

	private TagItemView mContentView;

	@Override
	public View getView(Context context) {
		// The view is inflated and filled only once, so a tagInfo changed after the first getView
		// is not shown.
		if (mContentView == null) {
			mContentView = (TagItemView) LayoutInflater.from(context).inflate(R.layout.list_tag_item, null);
			// The view takes the list package's TagInfo, so the tag is rewrapped carrying only its
			// name.
			mContentView.initView(new com.ixraren.common.atv.epg.list.TagInfo(tagInfo.Name));
		}
		return mContentView;
	}

	@Override
	public void onClick(Context context) {
		if (mListener != null) {
			mListener.onItemSelected(tagInfo.Name);
		}
	}

	public void setTagItemListener(TagItemListener listener) {
		mListener = listener;
	}
}
