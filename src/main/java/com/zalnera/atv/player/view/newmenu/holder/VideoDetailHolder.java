/*
 * Menu row with one button that finishes playback and opens the detail route for the current video
 * through ARouter. setTexts fills the title and button labels. updateFocus enlarges the title and
 * shows and focuses the button when the row gains focus, and hides the button and dims the title
 * when it loses focus.
 */
package com.zalnera.atv.player.view.newmenu.holder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.zalnera.atv.common.bean.player.media.SimpleVideoBean;
import com.zalnera.atv.common.utils.SizeUtil;
import com.zalnera.atv.common.view.ToastManager;
import com.zalnera.atv.player.ColorRes;
import com.zalnera.atv.player.PlayerStrings;
import com.zalnera.atv.player.ViewIds;
import com.zalnera.atv.player.view.widget.CheckBoxButtonView;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class VideoDetailHolder extends BaseMenuHolder {
    public CheckBoxButtonView checkBox;
    /**
     * Video last read from the play manager. It is kept across clicks, so a click where the
     * manager has no play info reuses the previous video, or does nothing if none was ever read.
     */
    public SimpleVideoBean video;
    private TextView titleView;
    private View dotView;

    public VideoDetailHolder(@NonNull View itemView) {
        super(itemView);
        checkBox = itemView.findViewById(ViewIds.common_radiogroup_view);
        titleView = itemView.findViewById(ViewIds.common_title_view);
        dotView = itemView.findViewById(ViewIds.common_dot_view);
        titleView.setText("视频详情");
        setupClick();
    }

    /**
     * Playback is finished before the video is looked up, even when the lookup ends without
     * navigation.
     */
    public void setupClick() {
        checkBox.setOnClickListener(v -> {
            if (playManager != null) {
                playManager.onPlayFinished();
                if (playManager.getPlayInfo() != null) {
                    video = playManager.getCurrentVideo();
                }
            }

            // Navigation needs extra with at least 5 entries. If extra[4] is non-empty it becomes
            // cid and the video URL becomes vid; otherwise the URL itself is sent as cid. Either
            // way 5 is passed as the request code and a toast shows for 2000 ms.
            if (null != video) {
                String[] ext = video.extra;
                if (ext != null && ext.length > 4) {
                    if (!TextUtils.isEmpty(ext[4])) {
                        // The cast requires the row's context to be an Activity, or it throws
                        // ClassCastException.
                        ARouter.getInstance().build("/detail/detail_activity")
                                .withString("cid", video.extra[4])
                                .withString("vid", video.url.toString())
                                .navigation((Activity) itemView.getContext(), 5);
                        ToastManager.getInstance().show2(itemView.getResources().getString(PlayerStrings.TO_VOD), 2000);
                    } else {
                        ARouter.getInstance().build("/detail/detail_activity")
                                .withString("cid", video.url.toString())
                                .navigation((Activity) itemView.getContext(), 5);
                        ToastManager.getInstance().show2(itemView.getResources().getString(PlayerStrings.TO_VOD), 2000);
                    }
                }

            }

        });
    }


    /**
     * The first text titles the row and the second labels the button; a list shorter than two
     * throws IndexOutOfBoundsException.
     */
    public void setTexts(List<String> texts) {
        titleView.setText(texts.get(0));
        checkBox.setText(texts.get(1));
    }

    @Override
    public void updateFocus(boolean focus, boolean isShowDetail, boolean isShowSet) {
        if (!focus) {
            if (checkBox != null) {
                checkBox.setVisibility(View.GONE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(24));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white_30));
            }
            setDotSize(dotView, false);
        } else {
            // When the row gains focus, focus moves straight onto the button so it can be clicked
            // at once.
            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, SizeUtil.getInstance(itemView.getContext()).scale(36));
                titleView.setTextColor(titleView.getResources().getColor(ColorRes.common_white));
                if (checkBox != null) {
                    checkBox.requestFocus();
                }
                setDotSize(dotView, true);
            }
        }
    }
}
