/*
 * Receives the path of a video ad once it is obtained.
 */
package com.zalnera.atv.ad.p;

public interface VideoUrlListener {

	void onGetVideoAdUrl(String path);

}
