/*
 * Collects playback statistics for one viewing session: startup timings, total watch time, and
 * stalls split into stalls caused by seeking and stalls during normal playback. resetDac opens a
 * session by giving it a vvid and a start time, and onStart creates the three DACWatch timers. The
 * player's event methods then add into the public fields, and reset() clears them so the object
 * can be reused. Start timestamps come from SystemClock.elapsedRealtime in milliseconds, and 0
 * means "not running", so each start/end pair is recorded only once.
 */
package com.zalnera.androidtv.tvplayer.player.statistic;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ixraren.common.atv.dac.DACWatch;
import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.play.model.DtObj;
import com.ixraren.common.data.play.model.PlayObj;
import com.ixraren.common.data.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 播放跟踪
 */
public class DacModel implements Serializable
{

	private static final long serialVersionUID = 1L;
	/**
	 * An empty vvid means no session is open; resetDac starts a new session only in that case.
	 */
	public String vvid;
	public String serverAddrass ;
	public String userAddrass ;
	public long playcost ;// 启播耗时
	public long timeBetweenPlayAndStart;
	public long uiInitDuration;
	public long startTime;// 进入播放器时间
	/**
	 * Whole seconds from entering the player to the first onPlay call, unlike the other durations,
	 * which are in milliseconds.
	 */
	public int timeBetweenStartAndPlay;
	public long watchStartTime;
	public long watchTime;

	public long playToQuitDuration;
	
	/**
	 * Non-zero only while a drag is in progress; draggingEndTime is non-zero only after one has
	 * ended, since each setter zeroes the other.
	 */
	public long draggingStartTime;//ms 拖拽滑块
	public long draggingEndTime;
	
	
	/**
	 * 0 means no stall is open; playingBufferEnd ignores calls while it is 0.
	 */
	public long playingBufferStartTime;//ms
	public long playingBufferTime;
	/**
	 * Equals draggingCount plus removeDragPlayingBufferCount, because each recorded stall
	 * increments exactly one of those two and reset() clears all three together.
	 */
	public int playingBufferCount;
	
	public int draggingCount;
	public long draggingBufferTime;
	
	public int removeDragPlayingBufferCount;
	/**
	 * Positions, in seconds, of stalls that were not caused by dragging.
	 */
	public List<String> blockPositonList;// 块的位置
	public boolean dragPlayingBuffer;
	public DACWatch uiInitDacWatch ;
	public DACWatch playToQuitDacWatch;
	public DACWatch playStartDacWatch ;



	public DacModel() {
		// The list must exist before reset() runs, because reset() calls clear() on it.
		blockPositonList = new ArrayList<String>(10);
		reset();
	}

	public void draggingEnd() {
		draggingEndTime = SystemClock.elapsedRealtime();
		draggingStartTime = 0;
	}

	public void draggingStart() {
		draggingStartTime = SystemClock.elapsedRealtime();
		draggingEndTime = 0;
	}

	public void onPlay(int pos) {
		if(startTime > 0){
			// The division truncates, so entering at 10,000 ms and playing at 12,700 ms gives 2.
			timeBetweenStartAndPlay = (int) ((SystemClock.elapsedRealtime() - startTime)/1000);
			startTime = 0;
		}
	}

	public void onQuitPlayer() {
		if(playToQuitDacWatch!=null){
			playToQuitDacWatch.stop(true);
			playToQuitDuration = playToQuitDacWatch.getDuration();
		}
	}

	public void onStart(long startTime) {
		// An existing watch is kept, so a repeated onStart does not move the original start time.
		uiInitDacWatch = uiInitDacWatch==null?new DACWatch(startTime):uiInitDacWatch;
		playStartDacWatch = playStartDacWatch==null?new DACWatch(startTime):playStartDacWatch;
		playToQuitDacWatch = playToQuitDacWatch==null?new DACWatch(startTime):playToQuitDacWatch;
	}

	public void onUIInitEnd() {
		if(uiInitDacWatch!=null){
			uiInitDacWatch.stop(true);
			uiInitDuration = uiInitDacWatch.getDuration();
		}
	}

	public void playingBufferEnd(int pos) {//播放中缓冲
		if(playingBufferStartTime !=0){
		long elapsedRealtime = SystemClock.elapsedRealtime();
		long ts = elapsedRealtime - playingBufferStartTime;
		playingBufferStartTime = 0;
		// Stalls of 500 ms or less are not counted at all; a 700 ms stall adds 1 to the count and
		// 700 to playingBufferTime.
		if(ts > 500){// 大于500 采集
			playingBufferCount++;
			playingBufferTime += ts;
			if(dragPlayingBuffer){
				draggingCount ++;
				draggingBufferTime+=ts;
			}else {
				removeDragPlayingBufferCount++;
				if(blockPositonList!=null&&blockPositonList.size()<=10){
					// pos is in milliseconds, so 65432 is stored as "65.432".
					String posS = Float.toString(pos / 1000f);
					blockPositonList.add(posS);
				}
			}
		}
		}
	}

	public void playingBufferStart(int pos) {
		playingBufferStartTime = SystemClock.elapsedRealtime();
		// A stall counts as drag-caused while a drag is running or within 500 ms after it ended:
		// with a drag ending at 10,000, a stall at 10,300 is drag-caused and one at 10,600 is not.
		if(draggingStartTime>0 || (playingBufferStartTime<draggingEndTime+500)){
			//拖拽缓冲
			dragPlayingBuffer = true;
		}else {
			//播放中缓冲
			dragPlayingBuffer = false;
		}
	}

	public void reset() {
		vvid = null;
		serverAddrass = null;
		userAddrass = null;
		playcost = 0 ;// 启播耗时
		startTime = 0 ;// 进入播放器时间
		timeBetweenStartAndPlay = 0;
		watchStartTime = 0;
		watchTime = 0;
		playingBufferTime = 0;
		playingBufferCount =0;
		draggingCount = 0;
		draggingBufferTime =0;
		playingBufferStartTime=0;
		draggingStartTime = 0;
		
		removeDragPlayingBufferCount = 0;
		dragPlayingBuffer = false;
		blockPositonList.clear();
	}

	public void resetDac(BoxPlay model,int ft) {
		// A session that is already open is left unchanged, so repeated calls during one playback
		// keep the same vvid and start time.
		if(TextUtils.isEmpty(vvid)){
			reset();
			vvid = UUID.randomUUID().toString();;
			startTime =  SystemClock.elapsedRealtime();
			if(model instanceof PlayObj){
				List<DtObj> dtObjs = ((PlayObj)model).getDtObjs();
				if(dtObjs!=null && dtObjs.size()>0){
					for(DtObj dtObj:dtObjs){
						// Takes the first entry whose getFt() matches ft, with -1 matching any ft;
						// if none matches, serverAddrass stays null.
						if(dtObj.getFt()==ft||dtObj.getFt()==-1){
							serverAddrass = dtObj.getSh();
							break;
						}
					}
				}
				userAddrass = ((PlayObj)model).getUh();
			}
		}
	}
	
	@Override
	public String toString() {
		return "DacModel [vvid=" + vvid + ", serverAddrass=" + serverAddrass
				+ ", userAddrass=" + userAddrass + ", playcost=" + playcost
				+ ", startTime=" + startTime + ", timeBetweenStartAndPlay="
				+ timeBetweenStartAndPlay + ", watchStartTime="
				+ watchStartTime + ", watchTime=" + watchTime
				+ ", playingBufferTime=" + playingBufferTime
				+ ", playingBufferCount=" + playingBufferCount
				+ ", draggingCount=" + draggingCount + ", draggingBufferTime="
				+ draggingBufferTime + ", playingBufferStartTime="
				+ playingBufferStartTime + ", draggingStartTime="
				+ draggingStartTime + ", removeDragPlayingBufferCount="
				+ removeDragPlayingBufferCount + ", dragPlayingBuffer="
				+ dragPlayingBuffer + ", playToQuitDuration="
				+ playToQuitDuration + ", uiInitDuration=" + uiInitDuration
				+ ", timeBetweenPlayAndStart=" + timeBetweenPlayAndStart
				+ ", blockPositonList=" + blockPositonList 
				+ ", draggingEndTime=" + draggingEndTime 
				+ ", uiInitDacWatch=" + uiInitDacWatch 
				+ ", playToQuitDacWatch=" + playToQuitDacWatch 
				+ ", playStartDacWatch=" + playStartDacWatch 
				+ "]";
	}

	public void watchPause() {
		if(watchStartTime >0){
			// Adds the running span to the total, so a start at 1,000 and a pause at 4,000 add
			// 3,000 ms.
			watchTime += (SystemClock.elapsedRealtime() - watchStartTime);
			watchStartTime = 0;
		}
		// Logs the full statistics on every pause, including pauses when no watch span was
		// running.
		LogUtils.i("", toString());
	}

	public void watchStart() {
		// A start while already running is ignored, so the original start time is not lost.
		if(watchStartTime<=0){
			watchStartTime =  SystemClock.elapsedRealtime();
			LogUtils.i("", "jordan Start watchTime-->"+watchTime);
		}
	}

}
