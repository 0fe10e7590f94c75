/*
 * Begin and end callbacks for ad display, material download and ad info requests, plus the loaded
 * image.
 */
package com.zalnera.atv.ad.p;

import android.graphics.Bitmap;

public interface AdProgressListener {

	void onDisplayAdBegin();
	void onDisplayAdEnd();
	
	void onDownloadAdMaterialBegin();
	void onDownloadAdMaterialEnd();
	
	void onReqeustAdInfoBegin();
	void onRequestAdInfoEnd();
	
	void onRequestImageEnd(Bitmap bitMap);
	

}
