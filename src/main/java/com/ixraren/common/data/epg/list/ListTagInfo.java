/*
 * Holds the catalog, area and year tag arrays that ListTagFactory fills. Each array stays null if
 * the reply had no matching dimension. toString only logs the entries and returns Object's default
 * string.
 */
package com.ixraren.common.data.epg.list;

import android.util.Log;

public class ListTagInfo {
    public String[] mCatas;
    public String[] mAreas;
    public String[] mYear;
    
    @Override
	public String toString() {
    	if(mCatas != null) {
			// Null checks are needed because an array is set only when its dimension appears in
			// the reply.
			for(int i=0, j=mCatas.length; i<j; i++) {
				Log.v("ListTagInfo", "cata="+mCatas[i]);
			}
    	}
    	if(mAreas != null) {
            for(int i=0, j=mAreas.length; i<j; i++) {
				Log.i("ListTagInfo", "area="+mAreas[i]);
			}
    	}
    	if(mYear != null) {
            for(int i=0, j=mYear.length; i<j; i++) {
				Log.d("ListTagInfo", "year="+mYear[i]);
			}
    	}
		// The array contents are not returned, only logged.
		return super.toString();
	}
}
