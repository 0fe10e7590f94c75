/*
 * Shows the commentators of one live entry as avatar-and-name cards in a RecyclerView that scrolls
 * without end. getItemCount reports Integer.MAX_VALUE whenever the list has entries, and
 * onBindViewHolder maps each position back into the list with a modulo. Card margins are set when
 * a holder is created, based on the live count reported by the parent LiveListAdapter.
 */
package com.zalnera.atv.sports.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnera.atv.sports.LayoutRes2;
import com.zalnera.atv.sports.SportsDrawables;
import com.zalnera.atv.sports.ViewIdConstants;
import com.zalnera.atv.sports.common.SportsApplication;
import com.zalnera.atv.sports.common.utils.DensityUtil;
import com.zalnera.atv.sports.common.utils.ImageLoader;
import com.zalnera.atv.sports.common.utils.SizeUtil;
import com.zalnera.atv.sports.model.GameDetailBean;

import java.util.List;

public class LiveCommentatorAdapter extends
		RecyclerView.Adapter<LiveCommentatorAdapter.LiveCommentatorViewHolder> {

	/**
	 * Read only in onCreateViewHolder, where its getLiveCount result picks the card margins.
	 */
	public LiveListAdapter liveListAdapter;
	/**
	 * Its commentatorList must be non-empty whenever a bind happens; getItemCount returns 0 for a
	 * null or empty list, so no bind runs then.
	 */
	public GameDetailBean.Live live;
	public LiveCommentatorAdapter(LiveListAdapter liveListAdapter, GameDetailBean.Live liva) {
		this.live = liva;
		this.liveListAdapter = liveListAdapter;
	}

	@Override
	public void onBindViewHolder(LiveCommentatorViewHolder holder, int position) {
		final List<GameDetailBean.commentatorItem> commentatorList = live.commentatorList;
		// Positions wrap around the list: with 3 commentators, position 7 gives 7 % 3 = 1, the
		// second commentator.
		GameDetailBean.commentatorItem item = commentatorList.get(position % commentatorList.size());
		holder.showName(item.name);

		if (!TextUtils.isEmpty(item.avatar)) {
			holder.loadAvatar(item.avatar);
		} else {
			// A blank avatar URL gets the default portrait, so a reused holder does not keep the
			// previous commentator's image.
			holder.avatarView.setImageResource(SportsDrawables.i_head_portrait2);
		}
	}

	@Override
	public int getItemCount() {
		if (null == live.commentatorList || live.commentatorList.size() <= 0) {
			return 0;
		} else {
			// The huge count works with the modulo in onBindViewHolder to repeat the list
			// endlessly.
			return Integer.MAX_VALUE;
		}
	}

	@Override
	public LiveCommentatorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = LayoutInflater.from(SportsApplication.application)
				.inflate(LayoutRes2.item_commentator,
						parent, false);

		// Inflating with the RecyclerView as parent gives the root view layout params from that
		// parent, which is what this cast relies on.
		ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		// Three or more lives use a base margin of 10 on each side, fewer use 21; SizeUtil scales
		// both to screen width.
		if (liveListAdapter.getLiveCount() >= 3)
		{
			params.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(10);
			params.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(10);
		}
		else {
			params.leftMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(21);
			params.rightMargin = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(21);
		}
		SizeUtil.getInstance(SportsApplication.application).scaleViewTree(view);
		return new LiveCommentatorViewHolder(view);
	}

	public class LiveCommentatorViewHolder extends RecyclerView.ViewHolder {
		public ImageView avatarView;
		public TextView nameView;

		public LiveCommentatorViewHolder(View itemView) {
			super(itemView);
			avatarView = (ImageView) itemView.findViewById(ViewIdConstants.head_portrait);
			nameView = (TextView) itemView.findViewById(ViewIdConstants.commentator_name);

		}

		public void loadAvatar(String avatarUrl) {
			ImageLoader.loadImage(SportsApplication.application, avatarUrl, avatarView, SportsDrawables.i_head_portrait2);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)avatarView.getLayoutParams();
			// Both sides use scaleWidthPx so the avatar stays square at 54 scaled units.
			params.width = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54);
			params.height = SizeUtil.getInstance(SportsApplication.application).scaleWidthPx(54);
			ImageLoader.loadImage(avatarView.getContext(), avatarUrl,
					avatarView, SportsDrawables.i_head_portrait2);
		}

		public void showName(String name) {
			// The text size is 30dp converted to pixels, rounded by SizeUtil, and applied as a raw
			// pixel size.
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(SportsApplication.application).roundToPixels(DensityUtil.dpToPx(SportsApplication.application, 30f)));
			// onBindViewHolder passes every name, so the fallback label is shown for null, empty
			// or whitespace-only names.
			if (name == null || name.trim().isEmpty() || name.length() == 0) {
				nameView.setText("官方解说");
			}
			else {
				nameView.setText(name);
			}
		}
	}

}
