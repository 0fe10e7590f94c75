/*
 * Holds category, area and year tag arrays.
 */
package com.ixraren.common.atv.epg.list;

import android.util.Log;

public class ListTagInfo {

	public String mCatas[];
	public String mAreas[];
	public String mYear[];
	
	/**
	 * Logs each entry of every non-null array under the tag ListTagInfo, at verbose, info and
	 * debug level in turn, then returns Object's default string.
	 */
	public String toString(){
		if(mCatas != null){
			int size = mCatas.length;
			for(int i=0;i<size;i++){
				Log.v("ListTagInfo", "cata="+mCatas[i]);
			}
		}
		if(mAreas != null){
			int size = mAreas.length;
			for(int i=0;i<size;i++){
				Log.i("ListTagInfo", "area="+mAreas[i]);
			}
		}
		if(mYear != null){
			int size = mYear.length;
			for(int i=0;i<size;i++){
				Log.d("ListTagInfo", "year="+mYear[i]);
			}
		}
		return super.toString();
	}
	
}
