/*
 * Same page shape as ListEpgInfo but with a single VideoInfoBase, the form that ListEpgInfo's
 * converting constructor reads.
 */
package com.ixraren.common.atv.epg.list;

import java.io.Serializable;

public class ListEpgInfoTmp implements Serializable{

	private static final long serialVersionUID = 8259212376781387862L;
	public EpgVideoInfoListTmp vlist;
	
	public static class EpgVideoInfoListTmp implements Serializable{
		
		private static final long serialVersionUID = -5403801606449678875L;
		public int count;
		public int page_count;
		public VideoInfoBase v;
		
		/**
		 * Requires v to be non-null, since its toString is called directly.
		 */
		public String toString() {
			return "page:"+page_count+" count:"+count+"v:\n"+v.toString();
		}
	}
	
	public String toString() {
		return vlist.toString();
	}
}
