/*
 * Routes player lifecycle events (start, failure, end, drag, buffering) into a shared
 * TVPlayerParams, which times watching and carries the ids and flags sent to StatisticReporter and
 * Umeng. setPlayerParams must run before the event methods. Most of them skip when params are
 * null, but onPlayStarted, resume and the language helpers read it directly. On end, VOD playback
 * writes a history row and notifies the history content URI, and live watching of 120 seconds or
 * more is reported. A PlayRecordTask is then started, and a completed event sends a final
 * statistic. The language helpers read a PlayObj's start and end times to time the next check
 * during sports live.
 */
package com.zalnera.androidtv.tvplayer.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zalnera.androidtv.tvplayer.record.vod.PlaybackRecord;
import com.zalnera.androidtv.tvplayer.record.live.LiveRecordReporter;
import com.zalnera.androidtv.tvplayer.ResourceIds;
import com.zalnera.androidtv.tvplayer.player.event.PlayEvent;
import com.zalnera.androidtv.tvplayer.player.channel.ChannelChecker;
import com.zalnera.androidtv.tvplayer.player.task.PlayRecordTask;
import com.zalnera.androidtv.tvplayer.player.data.ChannelDetailInfo;
import com.zalnera.androidtv.tvplayer.player.statistic.StatisticReporter;
import com.ixraren.common.data.db.history.HistoryChannelInfo;
import com.ixraren.common.data.db.history.VodHistoryFactory;
import com.ixraren.common.data.epg.detail.Video;
import com.ixraren.common.data.epg.detail.VodDetailObj;
import com.ixraren.common.data.play.model.BoxPlay;
import com.ixraren.common.data.play.model.PlayObj;
import com.ixraren.common.data.utils.AtvUtils;
import com.ixraren.common.data.utils.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * TVPlayerParams辅助类，用于统一处理onPlayStarted, onPlayFailed, onPlayEnd事件
 */
public final class TVPlayerParamsHelper{
	/**
	 * Shared playback state. It stays null until setPlayerParams, and several methods below
	 * dereference it without a check.
	 */
	TVPlayerParams playerParams;
	Context context;

	public TVPlayerParamsHelper(Context c) {
		context = c;
		playerParams = null;
	}
	
	/**
	 * Leaves both fields null, and setPlayerParams only fills playerParams, so context stays null
	 * for helpers built this way.
	 */
	public TVPlayerParamsHelper() {}

	public final void setPlayerParams(TVPlayerParams p) {
		playerParams = p;
	}
	
	/**
	 * 播放开始，启动观影计时
	 */
	public final void onPlayStarted(PlayEvent e) {
		// The event's duration goes to onPlay before the watch timer starts.
		playerParams.onPlay(e.getDuration());
		playerParams.watchStart();
		if (playerParams.isPPVod()) {
			MobclickAgent.onEvent(context, "PlaySuccess");
			LogUtils.i("UMengUtils", "PlaySuccess");
		} else {
			MobclickAgent.onEvent(context, "LiveSuccess");
			LogUtils.i("UMengUtils", "LiveSuccess");
		}
	}

	/**
	 * 播放失败，暂停观影计时并上报统计
	 */
	public final void onPlayFailed(PlayEvent e, int code) {
		if (playerParams != null) {
			// State 2 with error code "105". reportStatistic also pauses the watch timer.
			reportStatistic(2, "105", e);
			if (playerParams.isPPVod()) {
				// The numeric failure code is sent as a string attribute of the event.
				com.zalnera.androidtv.tvplayer.player.util.UMengUtils.onEvent(context, "PlayFailure", String.valueOf(code));
			} else {
				com.zalnera.androidtv.tvplayer.player.util.UMengUtils.onEvent(context, "LiveFailure", String.valueOf(code));
			}
		}
	}


	/**
	 * 播放结束时，暂停观影计时并记录一些信息
	 */
	public final void onPlayEnd(PlayEvent e) {
		if (playerParams != null) {
			// Marks playback as stopped. resume() clears it again.
			playerParams.stopPlayBack = true;
			playerParams.onQuitPlayer();
			playerParams.watchPause();
			
			Context c = context;
			// pos takes the event's duration and goes to PlayRecordTask, while the history
			// position below takes the event's position.
			long pos = e.getDuration();

			if (playerParams.isPPVod()) {
				ChannelDetailInfo channel = playerParams.detailInfo;
				Video mVideo = playerParams.getVideo();
				long duration = e.getPosition();

				// History is written only when both the channel detail and the current video are
				// present.
				if (channel != null && mVideo != null) {
					try {
						// The subtitle stays empty when the channel fails ChannelChecker.
						String mSubTitle = "";
						if (ChannelChecker.isValid(channel)) {
							mSubTitle = mVideo.getTitle();
							// For episodic content, the loop finds the current video's index by
							// id. A content type of "1" then picks the now_watch_episode format,
							// and any other type picks now_watch, each filled with that list
							// entry's title.
							if(AtvUtils.isEpisode(channel.getVt(),channel.getVideoList())){
								List<Video> videoSets = channel.getVideoList();
								int position = 0;
								int len = videoSets.size();
								// 找到当前视频在剧集列表中的位置
								for(;position < len;position++){
									if(TextUtils.equals(mVideo.getId(), videoSets.get(position).getId())){
										break;
									}
								}
								if(videoSets.get(position).getContentType().equalsIgnoreCase("1")){
									mSubTitle = c.getResources().getString(ResourceIds.now_watch_episode, videoSets.get(position).getTitle());
								}else{
									mSubTitle = c.getResources().getString(ResourceIds.now_watch, videoSets.get(position).getTitle());
								}
							}else if("4".equals(channel.getType())){
								// Keeps the video title up to its first '-'. A title without '-'
								// is kept whole.
								int dashIndex = mSubTitle.indexOf('-');
								String title = dashIndex >= 0 ? mSubTitle.substring(0, dashIndex) : mSubTitle;
								// The trimmed title is wrapped in the xiang_watch_date format.
								mSubTitle = c.getResources().getString(ResourceIds.xiang_watch_date, title);
							}
						}
						// The record bundles channel, video, position and subtitle, and its fields
						// fill the history row below.
						PlaybackRecord record = new PlaybackRecord(channel, mVideo, duration, "", mSubTitle);
						
						HistoryChannelInfo mHistoryChannelInfo = new HistoryChannelInfo();
						mHistoryChannelInfo.channelid = record.channel.getVid();
						mHistoryChannelInfo.title = record.channel.getTitle();
						mHistoryChannelInfo.imgurl = record.channel.getImgurl();
						mHistoryChannelInfo.sloturl = record.channel.getSloturl();
						mHistoryChannelInfo.siteid = record.channel.getCurSiteId();
						// The video id must parse as an int. A NumberFormatException here, like
						// any exception in this block, is caught and logged, so the live report
						// and record task below still run.
						mHistoryChannelInfo.vid = Integer.parseInt(record.video.getId());
						mHistoryChannelInfo.subtitle = record.subTitle;
						mHistoryChannelInfo.playposition = record.position;
						VodDetailObj video = record.channel.getVodDetailObj();
						if (video != null) {
							mHistoryChannelInfo.type = video.getType();
						}
						mHistoryChannelInfo.ctime = 0;
						new VodHistoryFactory(c).saveHistory(mHistoryChannelInfo);

						// Observers of the channel history URI are told to reload after the row is
						// saved.
						c.getContentResolver()
							.notifyChange(Uri.parse("content://com.zalnera.androidtv.provider.HISTORY/channel_history"), null);
					} catch (Exception ex) {
						LogUtils.e("TVPlayerParamsHelper", "saving play history failed", ex);
					}
				}
			}
			// Milliseconds become whole seconds, e.g. 125400 ms gives 125, which passes the 120
			// check below.
			int watchTime = (int) (playerParams.getWatchTime() / 1000);
			LogUtils.i("info", "watchTime---->>" + watchTime);
			if (playerParams.isTvLive() && (watchTime >= 120)) {  //播放时间不少于2分钟则记录
				LiveRecordReporter.report(context, playerParams.detailInfo);
			}

			// Starts after the history save and receives pos, the event's duration.
			PlayRecordTask t = new PlayRecordTask(c, playerParams, pos);
			t.start();
			
			// The event is cast to PlayEventExtra. Only a completed playback sends the end
			// statistic, with state 1 and no error code.
			boolean finished = ((PlayEventExtra) e).completed;
			if (finished) {
				StatisticReporter.report(context, playerParams.dacModel, playerParams
						.detailInfo, playerParams.boxPlay, playerParams
						.siteId, playerParams.videoId, playerParams
						.ft, playerParams.isZalneRa2(), playerParams
						.isPlayChannel(), playerParams.sdkruning,
						1, null, e.getDuration(), playerParams.fromAirplay);
			}
		}
	}
	
	/**
	 * 重置播放统计状态
	 */
	public final void resume() {
		// Undoes onPlayEnd's stopped flag and resets the dac statistics before playback resumes.
		playerParams.stopPlayBack = false;
		playerParams.resetDac();
		if(playerParams.isZalneRa2() && playerParams.isTvLive()){//如果是pplive2并且是直播
			// The task is given this helper itself.
			ResumePlaybackTask t = new ResumePlaybackTask(this);
			t.start();
		}
	}

	/**
	 * 统计播放开始
	 */
	public final void reportPlayStart(PlayEvent e) {
		// State 0 with no error code. Through reportStatistic this also pauses the watch timer.
		reportStatistic(0, null, e);
	}
	
	/**
	 * 启动观影时间计时
	 */
	public final void startWatching() {
		if (playerParams != null) {
			playerParams.watchStart();
		}
	}
	
	/**
	 * 暂停观影时间计时
	 */
	public final void pauseWatching() {
		if (playerParams != null) {
			playerParams.watchPause();
		}
	}

	/**
	 * Pauses the watch timer, then sends one statistic built from the current params. The callers
	 * here use state 0 for start and state 2 with "105" for failure, while onPlayEnd sends state 1
	 * directly.
	 */
	private void reportStatistic(int state, String errCode, PlayEvent e) {
		if (playerParams != null) {
			playerParams.watchPause();
			StatisticReporter.report
			(context, 
					playerParams.dacModel, 
					playerParams.detailInfo, 
					playerParams.boxPlay, 
					playerParams.siteId, 
					playerParams.videoId, 
					playerParams.ft,
					playerParams.isZalneRa2(),
					playerParams.isPlayChannel(),
					playerParams.sdkruning, state, errCode, e.getDuration(), playerParams.fromAirplay);
		}
	}

	/**
	 * 拖动开始
	 */
	public final void onDragStart() {
		if (playerParams != null) {
			playerParams.draggingStart();
		}
	}
	
	/**
	 * 拖动结束
	 */
	public final void onDragEnd() {
		if (playerParams != null) {
			playerParams.draggingEnd();
		}
	}
	
	/**
	 * 缓冲开始
	 */
	public final void onBufferingStart(PlayEvent e) {
		if (playerParams != null) {
			// Buffering is tracked against the playback position, not wall time.
			playerParams.playingBufferStart(e.getPosition());
		}
	}
	/**
	 * 缓冲结束
	 */
	public final void onBufferingEnd(PlayEvent e) {
		if (playerParams != null) {
			playerParams.playingBufferEnd(e.getPosition());
		}
	}


    /**
     * 体育直播时判断是否有语言节点
     */
    public final boolean isLangAvailable() {
        // True only during sports live when boxPlay is a PlayObj that has a language node.
        if (playerParams.isSportsLive()) {
            BoxPlay obj = playerParams.boxPlay;
            if (obj instanceof PlayObj) {
                PlayObj playObj = (PlayObj) obj;
                if (playObj != null) {
                    return playObj.hasLangNode();
                }
            }
        }
        return false;
    }


    /**
     * 根据语言节点的开始和结束时间计算下次等待时间（毫秒），无法计算时返回-1
     */
    public final long getLangWaitTime() {
        BoxPlay obj = playerParams.boxPlay;
        // -1 remains when boxPlay is not a PlayObj, or when the event has not started and its end
        // time has already passed.
        long wait_timms = -1;
        if (obj instanceof PlayObj) {
            PlayObj playObj = (PlayObj) obj;
            if (playObj != null) {
                long startTimem = playObj.getLangFormatStartTime();
                long endTime = playObj.getLangFormatEndTime();
                long curTime = System.currentTimeMillis();
                long sinceStart = curTime - startTimem;
                long untilEnd = endTime - curTime;
                if (startTimem > 0 && endTime > 0) {
                    // Example: start 10:00 and now 10:30 gives sinceStart of 30 minutes, so the
                    // wait is 10 minutes. At 11:30 it is past one hour, so the wait is one hour.
                    if (sinceStart > 1 * 60 * 60 * 1000) {//当前时间超过开始时间一小时
                        wait_timms = 1 * 60 * 60 * 1000;
                    } else if (sinceStart > 0 && sinceStart <= 1 * 60 * 60 * 1000) {//已开始，但不超过一小时
                        wait_timms = 1 * 10 * 60 * 1000;
                    } else if (sinceStart <= 0 && (untilEnd) > 1 * 30 * 60 * 1000) {
                        //未开始：等到结束前半小时
                        wait_timms = (untilEnd) - 1 * 30 * 60 * 1000;
                    } else if (sinceStart <= 0 && (untilEnd) > 0 && (untilEnd) <= 1 * 30 * 60 * 1000) {//未开始且距结束不超过半小时
                        wait_timms = 1 * 10 * 60 * 1000;
                    }
                } else {
                    // When either time is 0 or less, the check is retried after a fixed 10
                    // minutes.
                    wait_timms = 1 * 10 * 60 * 1000;
                }
            }
        }
        return wait_timms;
    }

    /**
     * Returns the language node's end time, or 0 when boxPlay is not a PlayObj.
     */
    public final long getLangEndTime() {
        BoxPlay obj = playerParams.boxPlay;
        if (obj instanceof PlayObj) {
            PlayObj playObj = (PlayObj) obj;
            if (playObj != null) {
                return playObj.getLangFormatEndTime();
            }
        }

        return 0;
    }
    public final boolean isBaseLineChanged() {
        // True when a baseline channel id is set and differs from videoId. An empty or null
        // baseLineCId gives false.
        return !TextUtils.isEmpty(playerParams.baseLineCId) && !playerParams.videoId.equals(playerParams.baseLineCId);
    }
}
