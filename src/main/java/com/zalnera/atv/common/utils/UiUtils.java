/*
 * Formats values for display on cards: durations, episode or score labels on a TextView, poster
 * URLs and the focus scale animation. setDescription only forwards to setEpisodeText, which reads
 * its color resources and score switch from BaseApplication.
 */
package com.zalnera.atv.common.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.ColorResIds;
import com.zalnera.atv.common.base.BaseApplication;

import java.util.Locale;

/**
 * 公共UI工具类
 *
 */
public class UiUtils {
	// 格式化视频时长
    public static String formatDuration(long seconds) {
		// Zero or negative input gives an empty string.
		if (seconds <= 0) {
			return "";
		}

		// Locale.US keeps ASCII digits; 75 gives 01:15 and 3725 gives 01:02:05, with hours shown
		// only from 3600 seconds on.
		if (seconds < 3600) {
			return String.format(Locale.US, "%02d:%02d", ((seconds % 3600)/ 60), (seconds % 60));
		} else {
			return String.format(Locale.US, "%02d:%02d:%02d", (seconds / 3600), ((seconds % 3600)/ 60), (seconds % 60));
		}
	}
    
    public static void setEpisodeText(TextView tv, String itemcount, String episodeCount, int titleType, int skutag, String score) {
		String episode_con = "";
		String episodeTemp =  episodeCount;


		int count = 0 ;
		// Unparsable counts become 0 through NumberUtils.parseInt, and an empty itemcount also
		// leaves count at 0.
		int episode = NumberUtils.parseInt(episodeTemp);
		if (!TextUtils.isEmpty(itemcount)) {
			count = NumberUtils.parseInt(itemcount);
		}

		int colorId = ColorResIds.common_white_F8F8F8_60;
		// Episode text is chosen when titleType is 21 or the episode count is positive; otherwise
		// the score branch runs.
		if (titleType == 21 || episode > 0) {
			if (skutag == 4) {
				if (!TextUtils.isEmpty(episodeTemp)) {
					// Text of up to four characters gets the 集 suffix, so "12" gives 更新至12集, while
					// longer text is shown as it is after 更新至. With an empty episodeCount the
					// total is used, so a count of 0 shows 全0集.
					if (episodeTemp.length() <= 4) {
						episode_con = "更新至" + episodeTemp + "集";
					} else {
						episode_con = "更新至" + episodeTemp;
					}
				}else {
					episode_con = "全" + count + "集";
				}
			} else {
				// When skutag is not 4, the total is shown only if it is positive; otherwise the
				// text stays empty.
				if (count > 0) {
					episode_con = "全" + count + "集";
				}
			}
		} else {
			// A score is shown only when it is present, is not "0.0" or "0", and
			// BaseApplication.scoreSwitch is on; it also switches the text color.
			if (!TextUtils.isEmpty(score) && !TextUtils.equals("0.0",score) && !TextUtils.equals("0",score) && BaseApplication.scoreSwitch) {
				colorId = ColorResIds.common_score;
				episode_con = score + "分";
			}
		}
		// Text and color are set on every call, even when episode_con is empty, so a reused
		// TextView loses any earlier label.
		tv.setTextColor(BaseApplication.sContext.getResources().getColor(colorId));
		tv.setText(episode_con);
	}

	/** The same text as setEpisodeText (episode count, update state or score). */
	public static void setDescription(TextView tv, String itemcount, String episodeCount, int titleType, int skutag, String score) {
		setEpisodeText(tv, itemcount, episodeCount, titleType, skutag, score);
	}

	/**
	 * 格式化海报图
	 * @param vid
	 * @param urlPic
	 */
	public static String formatImageUrl(String vid, String urlPic) {
		if (urlPic == null)
			return null;
		// A relative path is expanded only when vid is non-empty, using vid's first two
		// characters, its next two characters and the full vid as folders, so vid abcdef with
		// x.jpg becomes ab/cd/abcdef/x.jpg. A vid shorter than four characters makes substring
		// throw; the exception is caught and urlPic is returned unchanged.
		if (!urlPic.startsWith("http")) {
			try {
				if (!TextUtils.isEmpty(vid)) {
					urlPic = String.format(Locale.US, "http://v.img.example/%s/%s/%s/%s",
							vid.substring(0, 2), vid.substring(2, 4), vid, urlPic);
				}
			} catch (Exception e) {
				LogUtil.i("CardUtil", "formatShotUrl", e);
			}
		} else if (urlPic.indexOf("/cp120/") > 0) {
			// 	去掉剧照定制大小
			urlPic = urlPic.replace("/cp120/", "/");
		}
		return urlPic;
	}
	
	/**
	 * 缩放动画
	 *
	 * @param view 执行动画的View
	 * @param focused true:获焦变大，false:失焦恢复
	 */
	public static void animateScale(View view, boolean focused) {
		// On focus the view grows to 1.1 and settles at 1.05 over 300 ms; losing focus shrinks it
		// from 1.05 back to 1, so the two end states line up.
		if (focused) {
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.1f, 1.05f);
			ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.1f, 1.05f);
			scaleXAnim.setDuration(300);
			scaleYAnim.setDuration(300);
			animatorSet.playTogether(scaleXAnim, scaleYAnim);
			animatorSet.start();
		} else {
			AnimatorSet animatorSet = new AnimatorSet();
			ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.05f, 1);
			ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.05f, 1);
			scaleXAnim.setDuration(300);
			scaleYAnim.setDuration(300);
			animatorSet.playTogether(scaleXAnim, scaleYAnim);
			animatorSet.start();
		}
	}
	
}
