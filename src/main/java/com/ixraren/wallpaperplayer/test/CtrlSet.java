/*
 * Property set whose setProp both stores a value and applies it to the TestBed's video view or
 * wallpaper player: window placement, pause and resume, seeking, switching, stopping and showing
 * control overlays.
 */
package com.ixraren.wallpaperplayer.test;

import android.graphics.Rect;

import com.ixraren.base.prop.PropKey;
import com.ixraren.base.prop.PropertySet;
import com.ixraren.base.view.ViewUtils;

public class CtrlSet extends PropertySet {


    public static final PropKey<Boolean> PROP_PAUSE = new PropKey<Boolean>("暂停");//播放、暂停事件
    public static final PropKey<Integer> PROP_SEEK = new PropKey<Integer>("拖动", new Integer[]{10000, 100000, 10000000});
    /**
     * Each value is passed to seekTo as the program index, with progress 0.
     */
    public static final PropKey<Integer> PROP_SWITCH = new PropKey<Integer>("切换", new Integer[]{-5, -6, -4}, new String[]{"下一首", "上一首", "重播"});//切换
    public static final PropKey<String> PROP_STOP = new PropKey<String>("停止", new String[]{"停止"});
    /**
     * Values are sums of 4, 8 and 16 matching the labels, e.g. 28 = 4 + 8 + 16 for all three.
     */
    public static final PropKey<Integer> PROP_VIDEO_CTRLS = new PropKey<Integer>("交互组件",
            new Integer[]{4, 8, 16, 12, 20, 24, 28},
            new String[]{"信息", "选集", "菜单", "信息+选集", "信息+菜单", "选集+菜单", "信息+选集+菜单"});
    /**
     * A null Rect means full screen, and the empty Rect calls editSmallWindow; negative
     * coordinates count from the right or bottom edge of the test layout.
     */
    public static final PropKey<Rect> PROP_SMALL_WINDOW = new PropKey<Rect>("小窗口",
            new Rect[]{null, new Rect(200, 200, 920, 605), new Rect(-920, 200, -200, 605), new Rect(200, -605, 920, -200),
                    new Rect(-920, -605, -200, -200), new Rect(-200, -200, 1080, 520), new Rect()},//自定义
            new String[]{"全屏", "左上角", "右上角", "左下角", "右下角", "超屏", "自定义"});

    private TestBed mTestBed;

    CtrlSet(TestBed testBed) {
        mTestBed = testBed;
    }

    @Override
    public synchronized <E> void setProp(PropKey<E> key, E value) {
        super.setProp(key, value);
        if (key == PROP_SMALL_WINDOW) {
            Rect r = (Rect) value;
            if (r == null) {
                ViewUtils.setPosition(mTestBed.mVideoView, r); //全屏
            } else if (r.isEmpty()) {
                mTestBed.editSmallWindow();
            } else {
                // With a 1080-wide layout, the top-right Rect(-920, 200, -200, 605) has left -920
                // < -200 and is shifted to (160, 200, 880, 605).
                r = new Rect(r);
                //负坐标相对于右边或下边
                if (r.left < -200) {
                    // offset() changes a copy, not the Rect object passed in as value.
                    r.offset(mTestBed.mTestLayout.getWidth(), 0);
                }
                // The test is strict, so the off-screen Rect(-200, -200, 1080, 520) keeps both
                // coordinates and extends past the top-left corner.
                if (r.top < -200) {
                    r.offset(0, mTestBed.mTestLayout.getHeight());
                }
                ViewUtils.setPosition(mTestBed.mVideoView, r);
            }
        } else if (key == PROP_PAUSE) {
            if ((Boolean) value) {
                mTestBed.mWallpaperPlayer.pause(); //暂停播放
            } else {
                mTestBed.mWallpaperPlayer.resume(); //恢复播放
            }
        } else if (key == PROP_SEEK) {
            // Passes -1 as the index, with the chosen value as the position.
            mTestBed.mWallpaperPlayer.seekTo(-1, (Integer) value); //跳转
        } else if (key == PROP_STOP) {
            mTestBed.mWallpaperPlayer.remove();
        }else if (key == PROP_SWITCH) {
            mTestBed.mWallpaperPlayer.seekTo((Integer) value, 0); //进度0的方法播放第index个节目
        }else if (key == PROP_VIDEO_CTRLS) {
            mTestBed.mVideoView.getUIController().showCtrls((Integer) value);
        }
    }

    @Override
    public <E> E valueFromString(PropKey<E> key, String value) {
        if (key == PROP_SMALL_WINDOW) {
            // Parses the text form written by Rect.flattenToString; a string not in that form
            // yields null, which setProp treats as full screen.
            return (E) Rect.unflattenFromString(value);
        }
        return super.valueFromString(key, value);
    }
}
