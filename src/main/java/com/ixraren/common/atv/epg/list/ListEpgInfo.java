/*
 * Holds one page of videos as a count, a page count and a list, built either empty or from a
 * ListEpgInfoTmp whose single video becomes a one-element list.
 */
package com.ixraren.common.atv.epg.list;

import java.io.Serializable;
import java.util.ArrayList;

public class ListEpgInfo implements Serializable{

	private static final long serialVersionUID = -3997715953233343770L;
	public EpgVideoInfoList vlist;
	
	public ListEpgInfo() {
	}
	public ListEpgInfo(ListEpgInfoTmp tmp) {
		vlist = new EpgVideoInfoList(tmp);
	}

	public static class EpgVideoInfoList implements Serializable{
		
        private static final long serialVersionUID = 6925359253768006328L;
		public int count;
		public int page_count;
		public ArrayList<VideoInfoBase> v;
		
		public EpgVideoInfoList() {
		}
		/**
		 * Expects tmp.vlist to be non-null; copies both counts and wraps tmp.vlist.v, even when
		 * null, as the only list element.
		 */
		public EpgVideoInfoList(ListEpgInfoTmp tmp) {
			count = tmp.vlist.count ;
			page_count = tmp.vlist.page_count;
			v = new ArrayList<VideoInfoBase>();
			v.add(tmp.vlist.v);
        }
		
		/**
		 * Prints the page and count, then each video on its own line; a null list prints no video
		 * lines.
		 */
		public String toString() {
			String s = "";
			if(v != null) {
				for(VideoInfoBase info : v) {
					s+= info.toString()+"\n";
				}
			}
			return "page:"+page_count+" count:"+count+"v:\n"+s;
		}
	}
	
	public String toString() {
		return vlist.toString();
	}
}
