/*
 * Adds payment, cid, vt, series and back-duration fields to the player's MediaPlayInfo, filled
 * from an existing info object in one call.
 */
package com.zalnera.atv.common.bean;

import com.ixraren.ottplayer.protocols.iplayer.MediaPlayInfo;

public class CustomMediaPlayInfo extends MediaPlayInfo{


	public  boolean isPay;
	public  String  cid;
	public  long backDuration;
	public  boolean hasSeries;

	public  int vt;
	public  int stopPos;

	/**
	 * Copies the listed base fields from info one assignment at a time, so info must not be null.
	 * stopPos is not touched here and is set only through setStopPos.
	 */
	public void setData(MediaPlayInfo info,boolean isPay,String cid,int vt,boolean hasSeries,long backDuration){

		this.url=info.url;
		this.startPos=info.startPos;
		this.mediaType=info.mediaType;
		this.currentFt=info.currentFt;
		this.currentPos=info.currentPos;
		this.duration=info.duration;
		this.bufferedPos=info.bufferedPos;
		this.status=info.status;
		this.isps=info.isps;
		this.event=info.event;
		this.stopType=info.stopType;
		this.buffering=info.buffering;
		this.program=info.program;
		this.isPay=isPay;
		this.cid=cid;
		this.vt=vt;
		this.ppMediaSourceBean=info.ppMediaSourceBean;
		this.hasSeries=hasSeries;
		this.backDuration=backDuration;

	}

	public void setStopPos(int stopPos) {
		this.stopPos = stopPos;
	}
}
