/*
 * Reports a named event for a VAST ad to a URL, optionally with an extra flag.
 */
package com.zalnera.atv.ad.p;

import com.zalnera.atv.ad.entity.VastAdInfo;

public interface VastEventListener {

	void reportEvent(VastAdInfo vastAdInfo, String key, String url);
	void reportEventWithExtra(VastAdInfo vastAdInfo, String key, String url, String extraFlag);


}
