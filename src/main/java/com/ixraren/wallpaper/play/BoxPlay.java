/*
 * Declares the contract for a playable item. Definition levels are integers from FT_LOW (0) to
 * FT_BASELINE (5), with FT_UNKNOWN as -1, alongside error and device type codes. Its methods
 * check, step between and resolve those levels to URLs.
 */
package com.ixraren.wallpaper.play;

import com.ixraren.ottplayer.protocols.iplayer.PlayURL;
import com.ixraren.ottplayer.protocols.iplayer.IPlayer;

import java.util.TreeMap;

public interface BoxPlay {
	int FT_LOW = 0;
	int FT_DVD = 1;
	int FT_HD = 2;
	int FT_BD = 3;
	int FT_OR = 4;
	int FT_BASELINE = 5;
	int FT_UNKNOWN = -1;
	
	String ERROR_LACK = "100";
	String ERROR_UNKNOWN_HOST = "101";
	String ERROR_CONNECT = "102";
	String ERROR_OTHER = "105";
	
	String TYPE_DEVICE_TV = "ppbox.launcher";
	String TYPE_DEVICE_PHONE = "phone.android";
	String TYPE_DEVICE_PAD = "pad.android";
	
	String TYPE_DOWNLOAD = ".download";
	String TYPE_DLNA = "dlnapptv";
	String TYPE_VIP = ".vip";
	
	/**
	 * The int ft parameters in this interface take the FT_ constants above.
	 */
	boolean checkFtExist(int ft);

	boolean checkIfCanPlay(int ft);

	int getHigherFt(int ft);

	int getLowerFt(int ft);

	long getStrTime();

	int getEndTime();

	String getTitle();

	String getVideoUrl(int ft);

	String getVt();

	boolean isZalneRa2();

	boolean isPPVod();

	TreeMap<IPlayer.Definition, PlayURL> getFtList();

}
