/*
 * A menu tree node: a group holds child items and an index naming its selected child, with -1
 * meaning none. Paths are given either as int positions or as strings matched by find. getItem,
 * getSelection and setSelection each handle one level per recursive call, passing the path and the
 * level down. For parceling, the item fields are written first, then the index, then each child,
 * and the Parcel constructor reads them back in the same order.
 */
package com.ixraren.base.menu;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixraren.base.debug.Dumpper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MenuGroup extends MenuItem {

	public int index;
	public List<MenuItem> items = new ArrayList<MenuItem>();

	public MenuGroup(String n) {
		this(n, n, -1);
	}

	public MenuGroup(String n, String t) {
		this(n, t, null, -1);
	}

	public MenuGroup(String n, String t, Object o) {
		this(n, t, o, -1);
	}

	public MenuGroup(String n, int i) {
		this(n, n, i);
	}

	public MenuGroup(String n, String t, int i) {
		this(n, t, null, i);
	}

	public MenuGroup(String n, String t, Object o, int i) {
		super(n, t, o);
		index = i;
	}

	/**
	 * Adds only when the list is empty or its first child is not a group; otherwise the item is
	 * dropped silently. Overloads are chosen by static type, so a MenuGroup passed as a MenuItem
	 * lands here.
	 */
	public MenuGroup add(MenuItem item) {
		if (items.isEmpty() || !(items.get(0) instanceof MenuGroup)) {
			items.add(item);
		}
		return this;
	}

	public MenuGroup add(MenuGroup group) {
		// Mirrors the rule above: a group is accepted only into an empty list or one whose first
		// child is already a group.
		if (items.isEmpty() || items.get(0) instanceof MenuGroup) {
			items.add(group);
		}
		return this;
	}

	public MenuGroup addGroup(String n) {
		return addGroup(n, n);
	}

	/**
	 * Returns the new child rather than this, so its own items can be added next. It is returned
	 * even when add declined it.
	 */
	public MenuGroup addGroup(String n, String t) {
		MenuGroup group = new MenuGroup(n, t);
		add(group);
		return group;
	}

	public MenuGroup addGroup(String n, String t, int i) {
		MenuGroup group = new MenuGroup(n, t, i);
		add(group);
		return group;
	}

	public int[] getSelection(int[] path) {
		return getSelection(path, 0);
	}

	/**
	 * An empty prefix makes the result follow each group's index from this node down.
	 */
	public int[] getSelection() {
		return getSelection(new int[] {});
	}

	/**
	 * Follows index from group to group down to a leaf. An empty group, or one whose index is
	 * below zero, returns itself.
	 */
	public MenuItem getSelectedItem() {
		MenuItem r = this;
		if (!items.isEmpty() && index >= 0) {
			r = items.get(index);
			if (r instanceof MenuGroup) {
				r = ((MenuGroup) r).getSelectedItem();
			}
		}
		return r;
	}

	public MenuItem getItem(int[] path) {
		return getItem(path, 0);
	}

	/**
	 * Walks one position per level. A position out of range, a leaf before the last level, or an
	 * empty path gives null. For example, {1, 0} returns child 0 of the group at position 1.
	 */
	public MenuItem getItem(int[] path, int level) {
		MenuItem r = null;
		if (level < path.length) {
			if (path[level] >= 0 && path[level] < items.size()) {
				r = items.get(path[level]);
				if (level + 1 != path.length) {
					if (r instanceof MenuGroup) {
						r = ((MenuGroup) r).getItem(path, level + 1);
					} else {
						r = null;
					}
				}
			}
		} else if (level + 1 == path.length) {
			r = this;
		}
		return r;
	}

	public MenuItem getItem(String[] path) {
		return getItem(path, 0);
	}

	/**
	 * Works like the int form but matches each level with find. Running out of path returns this,
	 * so an empty path gives this group.
	 */
	public MenuItem getItem(String[] path, int level) {
		MenuItem r = null;
		if (level < path.length) {
			r = find(path[level]);
			if (r != null) {
				if (level + 1 != path.length) {
					if (r instanceof MenuGroup) {
						r = ((MenuGroup) r).getItem(path, level + 1);
					} else {
						r = null;
					}
				}
			}
		} else {
			r = this;
		}
		return r;
	}

	public boolean setSelection(int[] path) {
		return setSelection(path, 0);
	}

	public boolean setSelection(String[] path) {
		return setSelection(path, 0);
	}

	/**
	 * Resolves the given prefix, then extends it by following each group's index. Trace: path {}
	 * on a root whose index is 2, where child 2 is a group with index 0 over leaves, gives {2},
	 * then {2, 0}. A prefix ending on a leaf is returned as is; a bad position or a leaf mid-path
	 * gives null.
	 */
	protected int[] getSelection(int[] path, int level) {
		int[] r = null;
		if (level < path.length) {
			if (path[level] >= 0 && path[level] < items.size()) {
				MenuItem item = items.get(path[level]);
				if (item instanceof MenuGroup) {
					r = ((MenuGroup) item).getSelection(path, level + 1);
				} else if (level + 1 == path.length) {
					r = path;
				}
			}
		} else if (level == path.length) {
			if (items.isEmpty() || index < 0) {
				r = path;
			} else {
				// copyOf pads the new slot with zero, and the next line overwrites it with index.
				int[] i = Arrays.copyOf(path, level + 1);
				i[level] = index;
				MenuItem item = items.get(index);
				if (item instanceof MenuGroup) {
					r = ((MenuGroup) item).getSelection(i, level + 1);
				} else {
					r = i;
				}
			}
		}
		return r;
	}

	/**
	 * Sets index at each level the path passes, even when a deeper level then fails. For example,
	 * path {1, 9}, with three children under group 1, sets index to 1 and still returns false. A
	 * leaf is accepted only as the last step, and only if select agrees. An empty path returns
	 * false. Positions must not be negative, since only the upper bound is checked.
	 */
	protected boolean setSelection(int[] path, int level) {
		boolean r = true;
		if (level < path.length) {
			if (path[level] < items.size()) {
				MenuItem item = items.get(path[level]);
				if (item instanceof MenuGroup) {
					index = path[level];
					if (level + 1 < path.length) {
						r = ((MenuGroup) item).setSelection(path, level + 1);
					}
				} else if (level + 1 == path.length) {
					if (select(path[level])) {
						index = path[level];
					} else {
						r = false;
					}
				} else {
					r = false;
				}
			} else {
				r = false;
			}
		} else {
			r = false;
		}
		return r;
	}
	
	// matches by name first, then by title
	private MenuItem find(String name) {
		for (MenuItem i : items) {
			if (name.equalsIgnoreCase(i.name)) {
				return i;
			}
		}
		for (MenuItem i : items) {
			if (name.equalsIgnoreCase(i.title)) {
				return i;
			}
		}
		return null;
	}

	/**
	 * Follows the same steps as the int form, with each level resolved by find and its position
	 * taken from indexOf.
	 */
	protected boolean setSelection(String[] path, int level) {
		boolean r = true;
		if (level < path.length) {
			MenuItem item = find(path[level]);
			if (item != null) {
				if (item instanceof MenuGroup) {
					index = items.indexOf(item);
					if (level + 1 < path.length) {
						r = ((MenuGroup) item).setSelection(path, level + 1);
					}
				} else if (level + 1 == path.length) {
					int i = items.indexOf(item);
					if (select(i)) {
						index = i;
					} else {
						r = false;
					}
				} else {
					r = false;
				}
			} else {
				r = false;
			}
		} else {
			r = false;
		}
		return r;
	}

	/**
	 * A hook for subclasses to refuse a leaf selection; here every position is accepted.
	 */
	protected boolean select(int position) {
		return true;
	}

	public boolean isSuperGroup() {
		return !items.isEmpty() && (items.get(0) instanceof MenuGroup);
	}

	/**
	 * Both of these are overloads, not overrides of Object.equals. items.equals calls each child's
	 * equals(Object), not MenuItem's equals(MenuItem).
	 */
	public boolean equalsNotIndex(MenuGroup o) {
		return title.equals(o.title) && icon == o.icon && items.equals(o.items);
	}

	public boolean equals(MenuGroup o) {
		return title.equals(o.title) && icon == o.icon && index == o.index && items.equals(o.items);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(index);
		dest.writeInt(items.size());
		for (MenuItem i : items) {
			dest.writeParcelable(i, flags);
		}
	}

	public static final Parcelable.Creator<MenuGroup> CREATOR = new Parcelable.Creator<MenuGroup>() {
		
		@Override
		public MenuGroup[] newArray(int size) {
			return new MenuGroup[size];
		}

		@Override
		public MenuGroup createFromParcel(Parcel in) {
			return new MenuGroup(in);
		}
	};

	public MenuGroup(Parcel in) {
		super(in);
		index = in.readInt();
		// The child count is read once, in the loop header, and sets how many children are read.
		for (int i = 0, size = in.readInt(); i < size; i++) {
			items.add((MenuItem) in.readParcelable(MenuGroup.class.getClassLoader()));
		}
	}

	@Override
	public void dump(Dumpper dumpper) {
		super.dump(dumpper);
		dumpper.dump("index", index);
		dumpper.dump("items", items);
	}
}
