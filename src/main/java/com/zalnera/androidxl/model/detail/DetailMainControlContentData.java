/*
 * Mutable data holder with public fields and no behavior, pairing a VodDetailObj with an entry's
 * kind, title, image URL, size ratios, order and selection state.
 */
package com.zalnera.androidxl.model.detail;

import com.ixraren.common.data.epg.detail.VodDetailObj;

public final class DetailMainControlContentData {


	public enum Type {
		PLAY,
		SELECTOR,
		CHASE,
		STORE,
        VIRTUAL_SOURCE
	};
	
	public VodDetailObj vodDetail;

    public int contentId;
	
	public Type type;

	public String title;
	
	
	public boolean selected;
	
	public int sequence;
	
	public String imageUrl;


    public double widthRatio;
    
    public double heightRatio;
	
	public SelectType selectType;

	public enum SelectType {
		NUMBER,NUMBER_NO
	}
	
}
