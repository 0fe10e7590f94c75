package com.zalnera.androidxl.model.live;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.zalnera.androidxl.R;
import com.zalnera.androidxl.view.TextViewDip;
import com.zalnera.androidxl.view.live.TimePoint;

/**
 * Caches the header text, subheader text and timeline-point views of a live-hall section header
 * row. The two-argument constructor also sets the subheader text size to 23 and keeps the given
 * LiveHolder map.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {

	public TextViewDip headText;
	public TextViewDip subHeadText;
	public TimePoint timePoint;

	/**
	 * Stays null when the one-argument constructor is used.
	 */
	public SparseArray<LiveHolder> recommendHolders; // recommend的子Item

	public HeaderHolder(View itemView) {
		super(itemView);
		headText = (TextViewDip) itemView
				.findViewById(R.id.showcase_header_text);
		subHeadText = (TextViewDip) itemView
				.findViewById(R.id.showcase_header_subtext);
		timePoint = (TimePoint) itemView.findViewById(R.id.timeline_point);
	}

	public HeaderHolder(View itemView,
			SparseArray<LiveHolder> recommendHolders) {
		super(itemView);
		headText = (TextViewDip) itemView
				.findViewById(R.id.showcase_header_text);
		timePoint = (TimePoint) itemView.findViewById(R.id.timeline_point);
		subHeadText = (TextViewDip) itemView.findViewById(R.id.showcase_header_subtext);
		// The layout must contain showcase_header_subtext, or this call fails on a null view.
		subHeadText.setTextSize(23);
		this.recommendHolders = recommendHolders;
	}

}
