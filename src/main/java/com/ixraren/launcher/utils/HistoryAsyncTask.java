/*
 * Saves a playback history record on a background thread for the VodDetailCms passed to execute,
 * using the position, episode index and duration given to the constructor. doInBackground skips
 * saving for certain program types or when vt is 1, and getVideo chooses the play link the record
 * refers to. The detail object is returned unchanged to onPostExecute.
 */
package com.ixraren.launcher.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.zalnera.androidtv.tvplayer.common.history.HistoryDataService;
import com.ixraren.common.data.cms.detail.PlayLinkObjCms;
import com.ixraren.common.data.cms.detail.VodDetailCms;
import com.ixraren.common.data.utils.LogUtils;

public class HistoryAsyncTask extends AsyncTask<VodDetailCms, Void, VodDetailCms> {
	private final String TAG = "HistoryAsyncTask";
	private long currentPosition = 0;
	private int index = 0;
	private int duration = 0;
	private Context context;

	public HistoryAsyncTask(Context context, long currentPosition, int index, int duration) {
		this.context = context;
		this.index = index;
		this.currentPosition = currentPosition;
		this.duration = duration;
	}

	@Override
	protected VodDetailCms doInBackground(VodDetailCms... vodDetailCmses) {
		// Only the first argument is read, and calling execute() with no arguments would throw
		// here.
		VodDetailCms result = vodDetailCmses[0];
		if (result == null) {
			LogUtils.e("history", "result:" + result);
		} else {
			LogUtils.d(TAG, "result duration:" + duration);
			LogUtils.d(TAG, "index:" + index + " \nposition:" + currentPosition);
			LogUtils.d(TAG, "vt:" + result.getVt());
			String program_type = result.getProgram_type() + "";
			// The listed program types and vt == 1 fall into the empty branch, so no history is
			// written for them.
			if (program_type.equals("5") || program_type.equals("75199") || program_type.equals("6") || program_type.equals("210602") || program_type.equals("1269") || program_type.equals("211110") || result.getVt() == 1) {
			}else {
				 // A position of -1 stores duration as the position too; for example, duration
				 // 3600 saves position 3600 of 3600.
				 if(this.currentPosition == -1) {
					 LogUtils.d("history", "save");
					 HistoryDataService.saveHistory(context, result, getVideo(result), duration, duration, index);
				 } else {
					 HistoryDataService.saveHistory(context, result, getVideo(result), currentPosition, duration, index);
				 }
			}
		}
		return result;
	}

	@Override
	protected void onPostExecute(VodDetailCms vodDetailCms) {
		super.onPostExecute(vodDetailCms);
	}

	public PlayLinkObjCms getVideo(VodDetailCms channelDetailInfo) {
		PlayLinkObjCms video;
		// Index -1 picks the last play link, so 10 links gives get(9). With no links, a
		// placeholder link copies the detail's third_id, id and title.
		if (index == -1) {
			if (channelDetailInfo.getPlayLinkObjCmses().size() != 0) {
				video = channelDetailInfo.getPlayLinkObjCmses().get(channelDetailInfo.getPlayLinkObjCmses().size() - 1);
			} else {
				video = new PlayLinkObjCms();
				video.setThird_id(channelDetailInfo.getThird_id());
				video.setId(channelDetailInfo.getId());
				video.setTitle(channelDetailInfo.getTitle());
			}
		} else {
			// Any other index is used as is, and one outside the list throws
			// IndexOutOfBoundsException.
			video = channelDetailInfo.getPlayLinkObjCmses().get(index);
		}
		return video;
	}
}
