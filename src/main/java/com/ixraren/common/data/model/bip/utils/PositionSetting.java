/*
 * Reads the current display output mode and that mode's screen-position values from system
 * properties, then turns the horizontal offset into a display-size percentage. The constructor
 * runs init, which first calls getOutput to fill the pre_output_* strings for the matched mode,
 * then getCurSize to pick the per-mode step in zoom_pixel, and then parses pre_output_x into
 * position_cur.left. getDisplayPercent later divides that offset by the step and subtracts the
 * result from 100. Everything is read once at construction, so a new instance is needed to see
 * changed properties.
 */
package com.ixraren.common.data.model.bip.utils;

import android.content.Context;
import android.util.Log;

import com.ixraren.common.data.utils.CommonUtils;

public class PositionSetting {
    /**
     * Full-frame sizes for each mode, used by getOutput when a width or height property is empty.
     */
    private final static int OUTPUT720_FULL_WIDTH = 1280;
    private final static int OUTPUT720_FULL_HEIGHT = 720;

    private final static int OUTPUT576_FULL_WIDTH = 720;
    private final static int OUTPUT576_FULL_HEIGHT = 576;

    private final static int OUTPUT480_FULL_WIDTH = 720;
    private final static int OUTPUT480_FULL_HEIGHT = 480;

    private final static int OUTPUT1080_FULL_WIDTH = 1920;
    private final static int OUTPUT1080_FULL_HEIGHT = 1080;

    /**
     * Property keys, four per mode (width, height, x, y); getOutput reads only the set that
     * belongs to the matched mode.
     */
    private static final String sel_720poutput_width = "ubootenv.var.720poutputwidth";
    private static final String sel_720poutput_height = "ubootenv.var.720poutputheight";
    private static final String sel_720poutput_x = "ubootenv.var.720poutputx";
    private static final String sel_720poutput_y = "ubootenv.var.720poutputy";

    private static final String sel_480ioutput_width = "ubootenv.var.480ioutputwidth";
    private static final String sel_480ioutput_height = "ubootenv.var.480ioutputheight";
    private static final String sel_480ioutput_x = "ubootenv.var.480ioutputx";
    private static final String sel_480ioutput_y = "ubootenv.var.480ioutputy";

    private static final String sel_480poutput_width = "ubootenv.var.480poutputwidth";
    private static final String sel_480poutput_height = "ubootenv.var.480poutputheight";
    private static final String sel_480poutput_x = "ubootenv.var.480poutputx";
    private static final String sel_480poutput_y = "ubootenv.var.480poutputy";

    private static final String sel_576poutput_width = "ubootenv.var.576poutputwidth";
    private static final String sel_576poutput_height = "ubootenv.var.576poutputheight";
    private static final String sel_576poutput_x = "ubootenv.var.576poutputx";
    private static final String sel_576poutput_y = "ubootenv.var.576poutputy";

    private static final String sel_576ioutput_width = "ubootenv.var.576ioutputwidth";
    private static final String sel_576ioutput_height = "ubootenv.var.576ioutputheight";
    private static final String sel_576ioutput_x = "ubootenv.var.576ioutputx";
    private static final String sel_576ioutput_y = "ubootenv.var.576ioutputy";

    private static final String sel_1080ioutput_width = "ubootenv.var.1080ioutputwidth";
    private static final String sel_1080ioutput_height = "ubootenv.var.1080ioutputheight";
    private static final String sel_1080ioutput_x = "ubootenv.var.1080ioutputx";
    private static final String sel_1080ioutput_y = "ubootenv.var.1080ioutputy";

    private static final String sel_1080poutput_width = "ubootenv.var.1080poutputwidth";
    private static final String sel_1080poutput_height = "ubootenv.var.1080poutputheight";
    private static final String sel_1080poutput_x = "ubootenv.var.1080poutputx";
    private static final String sel_1080poutput_y = "ubootenv.var.1080poutputy";
    /**
     * Holds the current mode string, which is matched by substring against outputmode_array, so
     * values such as "720p60hz" still count as 720p.
     */
    private static final String STR_OUTPUT_MODE = "ubootenv.var.outputmode";
    Context mContext;

    /**
     * position_cur.left holds the parsed x offset that getDisplayPercent uses; position_per.left
     * is only set to 0 in init.
     */
    private PositionCoor position_per = new PositionCoor();
    private PositionCoor position_cur = new PositionCoor();

    /**
     * These stay empty strings when the mode matches no entry in outputmode_array, because
     * getOutput then takes no branch.
     */
    private String curOutputmode = "";
    private String pre_output_x = "";
    private String pre_output_y = "";
    private String pre_output_width = "";
    private String pre_output_height = "";
    /**
     * Holds the last result of getDisplayPercent and starts at 100, which is the value an offset
     * of 0 also gives.
     */
    private int size = 100;

    /**
     * getOutput tests entries in this order and takes the first match, and getCurSize uses the
     * same indexes, so reordering or inserting entries changes which mode both methods see.
     */
    private String[] outputmode_array = {"480i", "480p", "576i", "576p", "720p", "1080i",
            "1080p"};

    public PositionSetting(Context context) {
        mContext = context;
        init();
    }

    /**
     * Field initializers, including zoom_pixel = 2, run before the constructor body calls init, so
     * the step set by getCurSize is not overwritten by that later-declared default.
     */
    private void init() {
        curOutputmode = CommonUtils.getSystemPropty(STR_OUTPUT_MODE);
        // Must come before the parse below, since it is what fills pre_output_x; empty properties
        // have already become "0" by then.
        getOutput(curOutputmode);

        // 获得当前输出模式缩小屏尺寸调整步进
        getCurSize(curOutputmode);

        position_per.left = 0;

        Log.v("pre_output_x",pre_output_x);
        // When no mode matched, pre_output_x is still "" and parseInt throws, so left falls back
        // to 0 and the percentage becomes 100.
        try {
            position_cur.left = Integer.parseInt(pre_output_x);
        } catch (Exception x){
            position_cur.left = 0;
        }
    }

    /**
     * Only the horizontal coordinate is tracked; y, width and height are read but not stored here.
     */
    private class PositionCoor {
        private int left;
    }

    /**
     * Each instance holds its own step. It stays 2 unless getCurSize finds a 720p or 1080p mode
     * for this instance.
     */
    private int zoom_pixel = 2;

    /**
     * Uses integer division, so the result moves in whole steps. For example, 720p with x = 30
     * gives 100 − 30/6 = 95, 1080p with x = 40 gives 100 − 40/8 = 95, and 480p with x = 7 gives
     * 100 − 7/2 = 97.
     */
    public int getDisplayPercent() {
        size = 100 - position_cur.left / zoom_pixel;
        return size;
    }
    /**
     * A mode that matches nothing in the array also keeps the default step of 2. Because 720p is
     * tested first, a string containing both "720p" and "1080p" gets 6.
     */
    private void getCurSize(String get_outputmode) {

        // 480/576 和 1080i 模式保持当前步进
        if (!get_outputmode.contains(outputmode_array[0])
                && !get_outputmode.contains(outputmode_array[1])
                && !get_outputmode.contains(outputmode_array[2])
                && !get_outputmode.contains(outputmode_array[3])) {
            if (get_outputmode.contains(outputmode_array[4])) {
                zoom_pixel = 6;
            } else if (!get_outputmode.contains(outputmode_array[5])
                    && get_outputmode.contains(outputmode_array[6])) {
                zoom_pixel = 8;
            }
        }
    }

    /**
     * Fills the four pre_output_* strings from the matched mode's properties, replacing each empty
     * one: x and y with "0", and width and height with that mode's full-frame size. For example, a
     * 720p mode with no stored values gives x "0", y "0", width "1280" and height "720". With no
     * match, all four keep their previous values.
     */
    private void getOutput(String get_outputmode) {
        System.out.println("====get_outputmode=>"+get_outputmode);
        Log.v("Gank", "outputmode: "+get_outputmode);
        if (get_outputmode.contains(outputmode_array[0])) {
            pre_output_x = CommonUtils.getSystemPropty(sel_480ioutput_x);
            pre_output_y = CommonUtils.getSystemPropty(sel_480ioutput_y);
            pre_output_width = CommonUtils.getSystemPropty(sel_480ioutput_width);
            pre_output_height = CommonUtils.getSystemPropty(sel_480ioutput_height);
            if (pre_output_x.equals("")) {
                pre_output_x = "0";
            }
            if (pre_output_y.equals("")) {
                pre_output_y = "0";
            }
            if (pre_output_width.equals("")) {
                pre_output_width = String.valueOf(OUTPUT480_FULL_WIDTH);
            }
            if (pre_output_height.equals("")) {
                pre_output_height = String.valueOf(OUTPUT480_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[1])) {
            pre_output_x = CommonUtils.getSystemPropty(sel_480poutput_x);
            pre_output_y = CommonUtils.getSystemPropty(sel_480poutput_y);
            pre_output_width = CommonUtils.getSystemPropty(sel_480poutput_width);
            pre_output_height = CommonUtils.getSystemPropty(sel_480poutput_height);

            if (pre_output_x.equals("")) {
                pre_output_x = "0";
            }
            if (pre_output_y.equals("")) {
                pre_output_y = "0";
            }
            if (pre_output_width.equals("")) {
                pre_output_width = String.valueOf(OUTPUT480_FULL_WIDTH);
            }
            if (pre_output_height.equals("")) {
                pre_output_height = String.valueOf(OUTPUT480_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[2])) {
            pre_output_x = CommonUtils.getSystemPropty(sel_576ioutput_x);
            pre_output_y = CommonUtils.getSystemPropty(sel_576ioutput_y);
            pre_output_width = CommonUtils.getSystemPropty(sel_576ioutput_width);
            pre_output_height = CommonUtils.getSystemPropty(sel_576ioutput_height);
            if (pre_output_x.equals("")) {
                pre_output_x = "0";
            }
            if (pre_output_y.equals("")) {
                pre_output_y = "0";
            }
            if (pre_output_width.equals("")) {
                pre_output_width = String.valueOf(OUTPUT576_FULL_WIDTH);
            }
            if (pre_output_height.equals("")) {
                pre_output_height = String.valueOf(OUTPUT576_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[3])) {
            pre_output_x = CommonUtils.getSystemPropty(sel_576poutput_x);
            pre_output_y = CommonUtils.getSystemPropty(sel_576poutput_y);
            pre_output_width = CommonUtils.getSystemPropty(sel_576poutput_width);
            pre_output_height = CommonUtils.getSystemPropty(sel_576poutput_height);

            if (pre_output_x.equals("")) {
                pre_output_x = "0";
            }
            if (pre_output_y.equals("")) {
                pre_output_y = "0";
            }
            if (pre_output_width.equals("")) {
                pre_output_width = String.valueOf(OUTPUT576_FULL_WIDTH);
            }
            if (pre_output_height.equals("")) {
                pre_output_height = String.valueOf(OUTPUT576_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[4])) {
            pre_output_x = CommonUtils.getSystemPropty(sel_720poutput_x);
            pre_output_y = CommonUtils.getSystemPropty(sel_720poutput_y);
            pre_output_width = CommonUtils.getSystemPropty(sel_720poutput_width);
            pre_output_height = CommonUtils.getSystemPropty(sel_720poutput_height);

            if (pre_output_x.equals("")) {
                pre_output_x = "0";
            }
            if (pre_output_y.equals("")) {
                pre_output_y = "0";
            }
            if (pre_output_width.equals("")) {
                pre_output_width = String.valueOf(OUTPUT720_FULL_WIDTH);
            }
            if (pre_output_height.equals("")) {
                pre_output_height = String.valueOf(OUTPUT720_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[5])) {
            pre_output_x = CommonUtils.getSystemPropty(sel_1080ioutput_x);
            pre_output_y = CommonUtils.getSystemPropty(sel_1080ioutput_y);
            pre_output_width = CommonUtils.getSystemPropty(sel_1080ioutput_width);
            pre_output_height = CommonUtils.getSystemPropty(sel_1080ioutput_height);

            if (pre_output_x.equals("")) {
                pre_output_x = "0";
            }
            if (pre_output_y.equals("")) {
                pre_output_y = "0";
            }
            if (pre_output_width.equals("")) {
                pre_output_width = String.valueOf(OUTPUT1080_FULL_WIDTH);
            }
            if (pre_output_height.equals("")) {
                pre_output_height = String.valueOf(OUTPUT1080_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[6])) {
            pre_output_x = CommonUtils.getSystemPropty(sel_1080poutput_x);
            pre_output_y = CommonUtils.getSystemPropty(sel_1080poutput_y);
            pre_output_width = CommonUtils.getSystemPropty(sel_1080poutput_width);
            pre_output_height = CommonUtils.getSystemPropty(sel_1080poutput_height);

            if (pre_output_x.equals("")) {
                pre_output_x = "0";
            }
            if (pre_output_y.equals("")) {
                pre_output_y = "0";
            }
            if (pre_output_width.equals("")) {
                pre_output_width = String.valueOf(OUTPUT1080_FULL_WIDTH);
            }
            if (pre_output_height.equals("")) {
                pre_output_height = String.valueOf(OUTPUT1080_FULL_HEIGHT);
            }
        }
        // These two logs run whether or not a branch matched, so an empty x here means the mode
        // was not recognised.
        Log.v("Gank", "pre_output_x: "+pre_output_x);
        Log.v("Gank", "pre_output_y: "+pre_output_y);
    }

}
