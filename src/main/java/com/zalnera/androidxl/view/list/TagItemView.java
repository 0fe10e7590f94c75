package com.zalnera.androidxl.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.model.TvApplication;
import com.zalnera.androidxl.view.TextViewDip;
import com.ixraren.common.atv.epg.list.TagInfo;

/**
 * One tag of the list screen's tag bar (list_tag_item): the tag's name centred on the default
 * background, as SportsTagItemView shows a sports filter.
 */
public class TagItemView extends RelativeLayout {

	private TextViewDip textView;

	public TagItemView(Context context) {
		this(context, null);
	}

	public TagItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TagItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundResource(R.drawable.default_background);

		textView = new TextViewDip(context);
		textView.setTextSize(TvApplication.textSize);
		textView.setGravity(Gravity.CENTER);

		LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.CENTER_IN_PARENT);
		addViewInLayout(textView, -1, param, true);
	}

	/** Shows the tag's name; tagInfo must not be null. */
	public void initView(TagInfo tagInfo) {
		textView.setText(tagInfo.Name);
	}
}
