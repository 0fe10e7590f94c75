/*
 * Test screen for starting playback by hand: two wheels choose a pay type (free or paid) and a
 * play type (carousel, on-demand or live). Each wheel change updates payType or playType, and
 * updateInputState then resets the vid field, fills in a preset vid and shows or hides the ddpid
 * field. The start button reads both fields and passes them to checkAndStart, which validates them
 * and calls startPlayback, which uses playType to pick the PlayTool call or the detail screen.
 */
package com.ixraren.tvsports.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixraren.tvsports.R;
import com.ixraren.tvsports.common.utils.PlayTool;
import com.ixraren.tvsports.common.utils.TLog;
import com.ixraren.tvsports.detail.DetailActivity;
import com.ixraren.tvsports.view.WheelView;

import java.util.Arrays;

public class PlayerTestFragment extends Base2Fragment {

    /**
     * Labels shown by the pay-type and play-type wheels, in wheel order.
     */
    private static final String PAY_TYPES[] = {"免费", "收费"}, PLAY_TYPES[] = {"轮播", "点播", "直播"};
    /**
     * Selected wheel indices; updateInputState, checkAndStart and startPlayback treat 1 to 3 as
     * the play type and 2 as the paid pay type.
     */
    int payType = 1, playType = 1;

    private EditText vidInput, ddpidInput;
    private TextView tipView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected String getTitle(View view) {
        // Input views are bound before the wheel listeners are set, because those listeners call
        // updateInputState, which writes to them.
        vidInput = (EditText) view.findViewById(R.id.player_test_vid);
        ddpidInput = (EditText) view.findViewById(R.id.player_test_ddpid);
        tipView = (TextView) view.findViewById(R.id.player_test_tip);
        TLog.d(PlayerTestFragment.class.getSimpleName(), "oncreateView" + view.toString());
        WheelView wheelView = (WheelView) view.findViewById(R.id.wv_pay_type);
        wheelView.setFocusable(true);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(PAY_TYPES));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                TLog.d(PlayerTestFragment.class.getSimpleName(), "pay selectedIndex: " + selectedIndex + ", item: " + item);
                payType = selectedIndex;
                updateInputState();
            }
        });

        wheelView = (WheelView) view.findViewById(R.id.wv_play_type);
        wheelView.setFocusable(true);
        wheelView.setOffset(1);
        wheelView.setItems(Arrays.asList(PLAY_TYPES));
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                TLog.d(PlayerTestFragment.class.getSimpleName(), "play selectedIndex: " + selectedIndex + ", item: " + item);
                playType = selectedIndex;
                updateInputState();
            }
        });

        view.findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkAndStart(vidInput.getText().toString(), ddpidInput.getText().toString());
            }
        });
        return getString(R.string.setting_play_test);
    }

    @Override
    protected void loadData() {
        // Hides the activity's loading view; this screen loads nothing.
        activity.showLoadingView(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_player_test;
    }

    private void updateInputState() {
        // Every wheel change wipes the entered vid and hides the tip before a new preset is
        // applied.
        vidInput.setText("");
        tipView.setVisibility(View.INVISIBLE);
        ddpidInput.setVisibility(View.GONE);
        switch (playType) {
            // 轮播
            case 1:
                vidInput.setText("44");
                break;
            // 点播
            case 2:
                // The preset vid depends on the pay index: 2 gives "15429303", anything else
                // "25897577".
                vidInput.setText(payType == 2 ? "15429303" : "25897577");
                break;
            // 直播
            case 3:
                // For live play no vid is preset; the ddpid field appears only when the pay index
                // is 2.
                ddpidInput.setVisibility(payType == 2 ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 校验
     */
    private void checkAndStart(String vid, String ddpid) {
        // An empty vid is rejected for every play type, including the paid live case, which then
        // plays by ddpid.
        if (vid.length() == 0) {
            tipView.setText("Vid不能为空！！！");
            tipView.setVisibility(View.VISIBLE);
        } else if (payType == 2 && playType == 3 && ddpid.length() == 0) {
            tipView.setText("content_id或者section_id不能为空！！！");
            tipView.setVisibility(View.VISIBLE);
        } else {
            startPlayback(vid, ddpid);
        }
    }

    /**
     * 开始播放
     */
    private void startPlayback(String vid, String ddpid) {
        TLog.d(PlayerTestFragment.class.getSimpleName(), "curPlayTypeIdx: " + playType);
        switch (playType) {
            case 1:
                // 轮播
                PlayTool.with(getContext()).playId(vid).playCarouse();
                break;
            case 2:
                // 点播
                PlayTool.with(getContext()).playId(vid).playVod();
                break;
            case 3:
                // 直播
                if (payType == 2) {
                    // The paid live case opens the detail screen for the given section id instead
                    // of calling PlayTool.
                    DetailActivity.startWithSection(getContext(), ddpid);
                } else {
                    PlayTool.with(getContext()).playId(vid).playLive();
                }
                break;
            default:
                break;
        }
    }

}
