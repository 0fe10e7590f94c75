/*
 * Serializable container for a list of FileItem entries plus an int cur. It shares its simple name
 * with java.io.File, so code that uses both must fully qualify one of them.
 */
package com.ixraren.common.data.play.model;

import java.io.Serializable;
import java.util.List;

public class File implements Serializable {
	private static final long serialVersionUID = 1L;

    /**
     * Nothing here checks cur against the size of itemList, or whether itemList is null.
     */
    private int cur;
    private List<FileItem> itemList;

	@Override
	public String toString() {
		return "File [cur=" + cur + ", itemList=" + itemList + "]";
	}
	public File(){}
	public File(int cur, List<FileItem> itemList) {
		super();
		this.cur = cur;
		// The list reference is stored as given, so later changes by the caller show up here.
		this.itemList = itemList;
	}
	public int getCur() {
		return cur;
	}
	public void setCur(int cur) {
		this.cur = cur;
	}
	public List<FileItem> getItemList() {
		return itemList;
	}
	public void setItemList(List<FileItem> itemList) {
		this.itemList = itemList;
	}
	
}
