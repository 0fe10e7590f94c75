/*
 * Binds a PlayGroup into a group-list row and shows only its title; the holder caches the row's
 * title view and its selection image view.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.group;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.player.core.PlayGroup;
import com.ixraren.player.view.SimpleBinder;

public class GroupItemBinder extends SimpleBinder<PlayGroup, GroupItemBinder.Holder> {
	
	public GroupItemBinder(Context context) {
		super(context, R.layout.tv_player_item_group);
	}

	@Override
	protected Holder getHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void updateView(Holder holder, PlayGroup object) {
		holder.mTitleTxt.setText(object.getTitle());
	}
	
	class Holder {
		TextView mTitleTxt;
		ImageView mSelImg;
		
		public Holder(View view) {
			mTitleTxt = (TextView)view.findViewById(R.id.txt_player_list_group_title);
			mSelImg = (ImageView)view.findViewById(R.id.img_player_list_group_sel);
		}
		
	}

}
