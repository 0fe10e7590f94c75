/*
 * Holds ad-module constants: three partner keywords, and a CDN host passed once through
 * DnsUtil.ChangeUrl_synacast when the class loads, so readers see the rewritten value.
 */
package com.zalnera.atv.ad.utils;

import com.ixraren.ottplayer.protocols.utils.DnsUtil;

import java.util.ArrayList;
import java.util.List;

public class Constants {
	
	public static final List<String> partnerKeywords = new ArrayList<String>() {
		{
			add("braletor");
			add("pptv");
			add("zalnera");
		}
	};


	public static String cdnHost = "cdn.video-service.example";

	static {
		com.ixraren.ottplayer.app.Constants.ProductDataLevel pdlevel = com.ixraren.ottplayer.app.Constants.ProductDataLevel.PRD;

		cdnHost = DnsUtil.ChangeUrl_synacast(cdnHost);
	}


}
