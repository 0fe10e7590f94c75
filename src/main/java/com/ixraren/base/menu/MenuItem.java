/*
 * A menu entry with a name, display title, icon id, attached object and a flags word. Bit 0 marks
 * hide-on-click, and bits 4 to 7 hold an update level from 0 to 15. Only title, icon and flags are
 * parceled, so name and object are null in a copy read from a Parcel.
 */
package com.ixraren.base.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Dumpable;
import com.ixraren.base.debug.Dumpper;

public class MenuItem implements Parcelable, Dumpable {

	public static final int FLAG_HIDE_MENU_ON_CLICK = 0x01;
	public static final int FLAG_UPDATE_LEVEL_MASK  = 0xF0;
	public String title;
	public String name;
	public int icon;
	public Object object;
	public int flags;

	public MenuItem(String n) {
		this(n, n);
	}

	public MenuItem(String n, String t) {
		this(n, t, null);
	}

	public MenuItem(String n, String t, Object o) {
		name = n;
		title = t;
		object = o;
	}
	
	/**
	 * For example, flags 0x31 gives 0x30 >> 4 = 3.
	 */
	public int getUpdateLevel() {
		return (flags & FLAG_UPDATE_LEVEL_MASK) >> 4;
	}
	
	/**
	 * Other flag bits are kept. A level of -1 becomes 15, because only four bits survive the mask.
	 */
	public void setUpdateLevel(int level) {
		// The level bits are replaced, so setting 1 and then 2 leaves level 2. A
		// level of 17 is cut to 1.
		flags = (flags & ~FLAG_UPDATE_LEVEL_MASK) | ((level << 4) & FLAG_UPDATE_LEVEL_MASK);
	}

	/**
	 * Compares title and icon only; title must not be null.
	 */
	public boolean equals(MenuItem o) {
		return title.equals(o.title) && icon == o.icon;
	}

	public void update(boolean local) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeInt(icon);
		dest.writeInt(this.flags);
	}

	public static final Parcelable.Creator<MenuItem> CREATOR = new Parcelable.Creator<MenuItem>() {

		@Override
		public MenuItem[] newArray(int size) {
			return new MenuItem[size];
		}

		@Override
		public MenuItem createFromParcel(Parcel in) {
			return new MenuItem(in);
		}
	};

	/**
	 * Protected so that subclasses such as MenuGroup call it first and then read their own fields,
	 * in the order writeToParcel wrote them.
	 */
	protected MenuItem(Parcel in) {
		title = in.readString();
		icon = in.readInt();
		flags = in.readInt();
	}

	@Override
	public void dump(Dumpper dumpper) {
		dumpper.dump("name", name);
		dumpper.dump("title", title);
		dumpper.dump("icon", icon);
		dumpper.dump("object", object);
		dumpper.dump("flags", flags);
	}

}
