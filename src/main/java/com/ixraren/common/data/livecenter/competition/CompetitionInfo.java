/*
 * Holds one page of competition results plus fixed ids for groups, formats and rounds. The eight
 * GROUP ids are chosen once, when the class loads, from UrlHost.isInternal(). The FORMAT and ROUND
 * ids are the same on both hosts. FIFA2014Factory fills the page fields and appends one
 * CompItemInfo for each element of the "list" array.
 */
package com.ixraren.common.data.livecenter.competition;

import com.ixraren.common.data.url.UrlHost;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事信息
 */
public class CompetitionInfo {
	
	/**
	 * Not final because the static block assigns them; their values stay fixed for the life of the
	 * class, even if the host later changes.
	 */
	public static int GROUP_A;
	public static int GROUP_B;
	public static int GROUP_C;
	public static int GROUP_D;
	public static int GROUP_E;
	public static int GROUP_F;
	public static int GROUP_G;
	public static int GROUP_H;
	
	public static final int FORMAT_1 = 210;
	public static final int FORMAT_2 = 211;
	
	static {
		// Runs once at class load, so a later change to UrlHost.isInternal() has no effect on
		// these ids.
		if (UrlHost.isInternal()) {
			// 内网
			GROUP_A = 2738;
			GROUP_B = 2739;
			GROUP_C = 2740;
			GROUP_D = 2741;
			GROUP_E = 2743;
			GROUP_F = 2744;
			GROUP_G = 2745;
			GROUP_H = 2746;
			
		} else {
			// 外网
			GROUP_A = 3254;
			GROUP_B = 3255;
			GROUP_C = 3256;
			GROUP_D = 3257;
			GROUP_E = 3258;
			GROUP_F = 3259;
			GROUP_G = 3260;
			GROUP_H = 3261;
			
		}
		
	}
	
	public static final int ROUND_1 = 498;
	public static final int ROUND_2 = 499;
	public static final int ROUND_3 = 500;
	public static final int ROUND_4 = 501;
	public static final int ROUND_5 = 502;
	
	// 总页数
	private int totalPages;
	// 当前页
	private int nowPage;
	// 页大小
	private int pageSize;
	// 总数
	private int count;
	// 赛事列表
	private List<CompItemInfo> compItems;
	
	/**
	 * Created on first call, so the parser can append without a null check; this method never
	 * returns null.
	 */
	public List<CompItemInfo> getCompItems() {
		
		if (compItems == null) {
			compItems = new ArrayList<CompItemInfo>();
		}
		
		return compItems;
	}
	
	public int getCount() {
		return count;
	}
	
	public int getNowPage() {
		return nowPage;
	}
	
	public int getPageSize() {
		return pageSize;
	}
	
	public int getTotalPages() {
		return totalPages;
	}
	
	/**
	 * Stores the given list itself; a null argument is replaced by a new empty list on the next
	 * getCompItems call.
	 */
	public void setCompItems(List<CompItemInfo> compItems) {
		this.compItems = compItems;
	}
	
	public void setCount(int count) {
		this.count = count;
	}
	
	public void setNowPage(int nowPage) {
		this.nowPage = nowPage;
	}
	
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	
	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

}
