/*
 * Draws one option-list row for a MenuGroup: the title with a fixed literal removed, plus a color
 * and an indicator image set from list focus and from whether this group is the list's selected
 * item. There is no checked state here, so only the selected row stands out: white when the list
 * has focus, in the select color when it does not.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.common.data.utils.LogUtils;
import com.ixraren.base.menu.MenuGroup;
import com.ixraren.player.view.SimpleBinder;

public class MenuOptBinder extends SimpleBinder<MenuGroup, MenuOptBinder.Holder> {
	
	private static final String TAG = MenuOptBinder.class.getSimpleName();
	
	public MenuOptBinder(Context context) {
		super(context, R.layout.tv_player_item_menu_opt);
	}

	@Override
	protected Holder getHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void updateView(Holder holder, MenuGroup object, ViewGroup parent) {
		// replace removes every occurrence of the literal; a title without it is shown as is.
		String optTitle = object.title.replace("（全局）", "");
		LogUtils.d(TAG, "object.title=" + object.title + "optTitle=" + optTitle);
		holder.mTitleTxt.setText(optTitle);
		
		boolean parentHasFocus = parent.hasFocus();
		
		ListView list = (ListView)parent;
		// Groups are compared by identity; a negative selected position yields null, so no row
		// matches.
		MenuGroup selectedObject = (MenuGroup)list.getItemAtPosition(list.getSelectedItemPosition());
		if (parentHasFocus) {
			if (selectedObject == object) {
				holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white));
				holder.mSelImg.setImageResource(R.drawable.tv_player_group_descriptor_white);
			} else {
				holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white_60));
				holder.mSelImg.setImageResource(R.drawable.tv_player_group_descriptor_noselect);
			}
		} else {
			if (selectedObject == object) {
				holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.text_menu_select));
				holder.mSelImg.setImageResource(R.drawable.tv_player_group_descriptor);
			} else {
				holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white_60));
				holder.mSelImg.setImageResource(R.drawable.tv_player_group_descriptor_noselect);
			}
		}

		// Redraws all visible rows, so rows bound before a focus or selection change are restyled
		// too.
		list.invalidateViews();
	}
	
	class Holder {
		TextView mTitleTxt;
		ImageView mSelImg;
		
		public Holder(View view) {
			mTitleTxt = (TextView)view.findViewById(R.id.txt_player_list_opt_title);
			mSelImg = (ImageView)view.findViewById(R.id.img_player_list_opt_sel);
		}
		
	}

}
