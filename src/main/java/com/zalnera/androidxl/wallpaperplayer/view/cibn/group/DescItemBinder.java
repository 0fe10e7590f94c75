/*
 * Binds a plain string into a one-text row of the player description list: the holder caches the
 * text view once, and each update copies the string into it unchanged.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.group;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.player.view.SimpleBinder;

public class DescItemBinder extends SimpleBinder<String, DescItemBinder.Holder> {
	
	public DescItemBinder(Context context) {
		super(context, R.layout.player_item_desc);
	}

	@Override
	protected Holder getHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void updateView(Holder holder, String object) {
		holder.mContentTxt.setText(object);
	}
	
	/**
	 * Caches the row's content view so that later updates skip the lookup.
	 */
	class Holder {
		TextView mContentTxt;
		
		public Holder(View view) {
			mContentTxt = (TextView)view.findViewById(R.id.txt_player_list_desc_content);
		}
		
	}

}
