/*
 * Draws one menu-list row for a MenuItem. It picks the text color and the indicator image from
 * whether the list has focus, whether this item is the selected one and whether it is the checked
 * one. Focus changes only the selected row's look; without focus the selected position is ignored
 * and only the checked row stands out.
 */
package com.zalnera.androidxl.wallpaperplayer.view.cibn.group;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnera.androidxl.R;
import com.ixraren.base.menu.MenuItem;
import com.ixraren.player.view.SimpleBinder;

public class MenuItemBinder extends SimpleBinder<MenuItem, MenuItemBinder.Holder> {
	
	public MenuItemBinder(Context context) {
		super(context, R.layout.tv_player_item_menu);
		mContext = context;
	}

	@Override
	protected Holder getHolder(View view) {
		return new Holder(view);
	}

	@Override
	protected void updateView(Holder holder, MenuItem object, ViewGroup parent) {
		// The title must be non-null; trim drops surrounding whitespace before display.
		holder.mTitleTxt.setText(object.title.trim());
		
		boolean parentHasFocus = parent.hasFocus();
		
		ListView list = (ListView)parent;
		MenuItem checkedObject = (MenuItem)list.getItemAtPosition(list.getCheckedItemPosition());
		MenuItem selectedObject = (MenuItem)list.getItemAtPosition(list.getSelectedItemPosition());
	
		// With focus, the selected row uses white text and shows the current-item image only if it
		// is also checked. The other rows fall back to the same checked or unchecked styling used
		// when the list is unfocused.
		if (parentHasFocus) {

			if (selectedObject == object) {
			    holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white));
                if (checkedObject == object) {

                    holder.mSelImg.setImageResource(R.drawable.tv_player_menu_cur);
                } else {

                    holder.mSelImg.setImageResource(R.drawable.tv_player_menu_transparent);
                }
			} else {

			    if (checkedObject == object) {
                    holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.text_menu_select));
                    holder.mSelImg.setImageResource(R.drawable.tv_player_menu_selected);
                } else {
                    holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white_60));
                    holder.mSelImg.setImageResource(R.drawable.tv_player_menu_transparent);
                }
			}
		} else {

			if (checkedObject == object) {
				holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.text_menu_select));
				holder.mSelImg.setImageResource(R.drawable.tv_player_menu_selected);
			} else {
				holder.mTitleTxt.setTextColor(mContext.getResources().getColor(R.color.white_60));
				holder.mSelImg.setImageResource(R.drawable.tv_player_menu_transparent);
			}
		}
		
		// Asks the list to rebuild all its visible rows, so every row reflects the current focus
		// and positions.
		list.invalidateViews();
	}
	
	class Holder {
		LinearLayout mGroupView;
		TextView mTitleTxt;
		ImageView mSelImg;
		ImageView mSVipImg;
		
		public Holder(View view) {
			mGroupView = (LinearLayout)view.findViewById(R.id.ll_player_list_menu_group);
			mTitleTxt = (TextView)view.findViewById(R.id.txt_player_list_menu_title);
			mSelImg = (ImageView)view.findViewById(R.id.img_player_list_menu_sel);
			mSVipImg = (ImageView) view.findViewById(R.id.img_player_svip_only);
		}
		
	}

}
