/*
 * Lists topic videos between one leading and one trailing extra row. Both extra rows inflate the
 * header layout and bind nothing, while positions 1 to size map to video index position minus one.
 * Binding a video row reports an exposure, fills title and cover, and attaches the click,
 * long-click and focus listeners set at that time. Source tag and flag from setSource feed the
 * exposure report.
 */
package com.zalnera.atv.sports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.atv.common.widget.AsyncImageView;
import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.special.NormalTopicItem;
import com.zalnera.atv.sports.navigation.StatisticsReporter;

import java.util.ArrayList;
import java.util.List;

public class TopicVideoAdapter extends RecyclerView.Adapter<TopicVideoAdapter.VideoViewHolder>{
	/**
	 * The constructor replaces this default with the caller's list, which is kept by reference
	 * rather than copied.
	 */
	private List<NormalTopicItem.Video> videos = new ArrayList<>();
	private LayoutInflater inflater;
	private OnItemClickListener itemListener;
	private OnItemFocusListener focusListener;
	/**
	 * Passed to the exposure report; the flag counts as true only when it equals "true" ignoring
	 * case.
	 */
	String sourceTag, sourceFlag;

	public TopicVideoAdapter(Context context, List<NormalTopicItem.Video> videos) {
		inflater = LayoutInflater.from(context);
		this.videos = videos;
	}

	@Override
	public int getItemCount() {
		// Two extra rows are always counted, for example 3 videos give 5 rows: 0 leading, 1 to 3
		// videos, 4 trailing.
		return videos != null ? videos.size()+2 : 2;
	}
	@Override
	public int getItemViewType(int position) {
		if (position == 0){
			return 2;
		}
		else if (position == videos.size() + 1){
			return 3;
		}
		return 1;
	}

	public void setSource(String tag, String flag) {
		sourceTag = tag;
		sourceFlag = flag;
	}
	@Override
	public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view;
		// Types 2 and 3 inflate the same layout and differ only in the viewType kept by the
		// holder.
		if (viewType == 2) {
			view = inflater.inflate(LayoutRes2.item_rv_header, parent, false);
			SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
			return new VideoViewHolder(view, viewType);
		}
		else if (viewType == 3) {
			view = inflater.inflate(LayoutRes2.item_rv_header, parent, false);
			SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
			return new VideoViewHolder(view, viewType);
		}
		else if (viewType == 1) {
			view = inflater.inflate(LayoutRes2.item_list_special, parent, false);
			SizeUtil.getInstance(parent.getContext()).scaleViewTree(view);
			return new VideoViewHolder(view, viewType);
		}
		return null;
	}

	public void updateVideos(List<NormalTopicItem.Video> vs) {
		// Swaps in the new list reference, then reports changed rows starting at the old video
		// count, with the new count as the range length.
		int size = this.videos.size();
		this.videos = vs;
		notifyItemRangeChanged(size, this.videos.size());
	}

	@Override
	public void onBindViewHolder(final VideoViewHolder holder, final int pos) {
		// Only video rows bind data; an empty list returns early without touching the holder.
		if (pos != 0 && pos != videos.size() +1 && holder.viewType == 1) {
			//针对数据为空 时
			if(videos.size() == 0) return;
			int position = pos - 1;
			if(position < 0) position = 0;
			NormalTopicItem.Video video = videos.get(position);
			// Reported on every bind, so a row scrolled back into view is reported again.
			StatisticsReporter.reportContentExposure(holder.itemView.getContext(), video, sourceTag, "true".equalsIgnoreCase(sourceFlag), false);
			holder.titleView.setText(video.getTitle());
			// The "cp120" part of the image URL is swapped for "sp300" before loading, with
			// default_bg shown until the image arrives.
			holder.coverImage.setImageUrlWithPlaceholder(video.getImgUrl().replace("cp120", "sp300"), SportsDrawables.default_bg);
			// Listeners are attached only if set before binding; this adapter never removes them,
			// so rebinding a holder replaces them.
			if (itemListener != null) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Layout position minus one gives the video index, for example row 1
						// reports index 0. The long click below passes the layout position
						// unchanged.
						int adapterPosition = holder.getLayoutPosition();
						itemListener.onItemClick(holder.itemView, adapterPosition - 1);
					}
				});
				holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						int adapterPosition = holder.getLayoutPosition();
						itemListener.onItemLongClick(holder.itemView, adapterPosition);
						return false;
					}
				});
			}
			if (focusListener != null) {
				holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						// Focus changes report the raw layout position, so row 1 reports 1.
						int adapterPosition = holder.getLayoutPosition();
						focusListener.onItemFocus(holder.itemView, hasFocus, adapterPosition);
					}
				});
			}
		}
		if (pos == 0){
			if (holder.viewType == 2){
			}
		}
		if (pos == videos.size() + 1){
			if (holder.viewType == 3){
			}
		}
	}

	public void setItemListener(OnItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	public void setFocusListener(OnItemFocusListener focusListener) {
		this.focusListener = focusListener;
	}

	public class VideoViewHolder extends RecyclerView.ViewHolder {
		AsyncImageView coverImage;
		TextView titleView;
		View rootView;
		int viewType;
		public VideoViewHolder(View itemView, int viewType) {
			super(itemView);
			rootView = itemView;
			this.viewType = viewType;
			// Only video rows are made focusable and look up cover and title; holders for the
			// extra rows keep both fields null.
			if (viewType == 1) {
				rootView.setFocusable(true);
				coverImage = (AsyncImageView) itemView.findViewById(ViewIdConstants.cover_special);
				titleView = (TextView) itemView.findViewById(ViewIdConstants.content_tv);
				ImageView payBadgeIcon = (ImageView) itemView.findViewById(ViewIdConstants.pay_badge_image_view);
			}
		}
	}

	public interface OnItemFocusListener {
		void onItemFocus(View v, boolean hasFocus, int position);
	}

	public interface OnItemClickListener {
		void onItemClick(View view, int position);

		void onItemLongClick(View view, int position);
	}
}
