/*
 * Fills a list row for a PlayProgram with its title, its description, a cover image, one badge
 * chosen from the program's extra values, a playing marker and a title truncation style. The row's
 * look depends on both the program and the enclosing ListView, whose checked and selected
 * positions are read on every update, so the parent passed in must be a ListView. Items match
 * those positions by object identity, not by equality.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.group;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.launcher.view.AsyncImageView;
import com.ixraren.player.core.PlayProgram;
import com.ixraren.player.view.SimpleBinder;

public class DramaItemBinder extends SimpleBinder<PlayProgram, DramaItemBinder.Holder> {
	
	private static final String TAG = DramaItemBinder.class.getSimpleName();
	
	public DramaItemBinder(Context context) {
		super(context, R.layout.tv_player_item_program_drama);
	}

	@Override
	protected Holder getHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void updateView(Holder holder, PlayProgram object, ViewGroup parent) {
		holder.mTitleTxt.setText(object.getPropDef(PlayProgram.PROP_TITLE, ""));
		String detail = object.getPropDef(PlayProgram.PROP_DESCRIPTION, "");
        LogUtils.d(TAG, "detail=" + detail + "object.getPropDef(PlayProgram.PROP_TITLE)= "
                + object.getPropDef(PlayProgram.PROP_TITLE, ""));
		holder.mDetailTxt.setText(object
				.getPropDef(PlayProgram.PROP_DESCRIPTION, ""));
		// These are the badge flags; a missing extra value makes the string test fail, so an
		// absent key leaves its flag false.
		boolean isSvip = false;
		boolean isSinglePay = false;
		boolean isTrailer = false;
		if ("1".equals(object.getExtra().getString("isVip"))
				|| "1".equals(object.getExtra().getString("pay"))) {
			if ("8".equals(object.getExtra().getString("icon"))) {

				isSvip = true;
				
			} else if ("7".equals(object.getExtra().getString("icon"))) {
				
				isSinglePay = true;
				
			}

		} 
		
		if ("1".equals(object.getExtra().getString("contentType"))) {
			
			isTrailer = true;
		}
		
		// Only one badge shows, in the order tested here: isVip "1", icon "7" and contentType "1"
		// gives the pay drawable, not the trailer one. INVISIBLE keeps the badge's space, so the
		// text beside it does not shift.
		if (isSvip) {
			holder.mIcon.setImageResource(R.drawable.detail_item_vip_common);
			holder.mIcon.setVisibility(View.VISIBLE);
		} else if (isSinglePay) {
			
			holder.mIcon.setImageResource(R.drawable.detail_item_pay_common);
			holder.mIcon.setVisibility(View.VISIBLE);

		} else if (isTrailer) {
			
			holder.mIcon.setImageResource(R.drawable.detail_item_per_common);
			holder.mIcon.setVisibility(View.VISIBLE);

		} else {
			
			holder.mIcon.setVisibility(View.INVISIBLE);

		}
		
		
		
		// A program without an image URL passes an empty string, with player_list_item_default
		// given as the fallback resource.
		holder.mProgramImg.setImageUrl(object.getPropDef(
				PlayProgram.PROP_IMAGE_URL, ""),
				R.drawable.player_list_item_default);
		// AdapterView.getItemAtPosition returns null for a negative position, so with nothing
		// checked no row shows the playing marker.
		ListView list = (ListView) parent;
		Object checkedObject = list.getItemAtPosition(list
				.getCheckedItemPosition());
		if (checkedObject == object) {
			holder.mPlayingImg.setVisibility(View.VISIBLE);
		} else {
			holder.mPlayingImg.setVisibility(View.GONE);
		}
		// The selected row gets MARQUEE so that a long title can scroll; all other rows end in an
		// ellipsis.
		Object selectedObject = list.getItemAtPosition(list
				.getSelectedItemPosition());
		if (selectedObject == object) {
			holder.mTitleTxt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
		} else {
			holder.mTitleTxt.setEllipsize(TextUtils.TruncateAt.END);
		}
	}

	class Holder {
		TextView mTitleTxt;
		TextView mDetailTxt;
		AsyncImageView mProgramImg;
		ImageView mPlayingImg;
		ImageView mIcon;

		/**
		 * Looks up each child view once per row view, so later updates reuse them.
		 */
		public Holder(View view) {
			mProgramImg = (AsyncImageView) view
					.findViewById(R.id.img_player_program_pic);
			mTitleTxt = (TextView) view
					.findViewById(R.id.txt_player_program_title);
			mDetailTxt = (TextView) view
					.findViewById(R.id.txt_player_program_detail);
			mPlayingImg = (ImageView) view
					.findViewById(R.id.img_player_program_cur_icon);
			mIcon = (ImageView) view.findViewById(R.id.img_player_svip_icon);
		}

	}

}
