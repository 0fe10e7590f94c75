/*
 * Turns the current video output position into a display percentage. On construction it reads the
 * output mode property and picks that mode's x, y, width and height uboot properties. Empty values
 * become 0 or the mode's full resolution. Only the x offset is then parsed into position_cur.left.
 * getCurSize sets the pixel step per percent for the mode, and getDisplayPercent divides the
 * offset by it and subtracts the result from 100.
 */
package com.ixraren.common.atv.model.bip.utils;

import android.content.Context;
import android.util.Log;

import com.ixraren.common.atv.utils.CommonUtils;

public class PositionSetting {
    
    /**
     * Property keys grouped by output mode, four per mode (x, y, width, height); getOutput chooses
     * the group that matches the current mode.
     */
    private static final String sel_1080ioutput_x = "ubootenv.var.1080ioutputx";

    private static final String sel_1080ioutput_width = "ubootenv.var.1080ioutputwidth";

    private static final String sel_1080ioutput_y = "ubootenv.var.1080ioutputy";

    private static final String sel_1080ioutput_height = "ubootenv.var.1080ioutputheight";

    private static final String sel_720poutput_x = "ubootenv.var.720poutputx";

    private static final String sel_720poutput_width = "ubootenv.var.720poutputwidth";

    private static final String sel_720poutput_y = "ubootenv.var.720poutputy";

    private static final String sel_720poutput_height = "ubootenv.var.720poutputheight";

    private static final String sel_480poutput_x = "ubootenv.var.480poutputx";

    private static final String sel_480poutput_width = "ubootenv.var.480poutputwidth";

    private static final String sel_480poutput_y = "ubootenv.var.480poutputy";

    private static final String sel_480poutput_height = "ubootenv.var.480poutputheight";

    private static final String sel_480ioutput_x = "ubootenv.var.480ioutputx";

    private static final String sel_480ioutput_width = "ubootenv.var.480ioutputwidth";

    private static final String sel_480ioutput_y = "ubootenv.var.480ioutputy";

    private static final String sel_480ioutput_height = "ubootenv.var.480ioutputheight";

    private static final String sel_576ioutput_x = "ubootenv.var.576ioutputx";

    private static final String sel_576ioutput_width = "ubootenv.var.576ioutputwidth";

    private static final String sel_576ioutput_y = "ubootenv.var.576ioutputy";

    private static final String sel_576ioutput_height = "ubootenv.var.576ioutputheight";

    private static final String sel_576poutput_x = "ubootenv.var.576poutputx";

    private static final String sel_576poutput_width = "ubootenv.var.576poutputwidth";

    private static final String sel_576poutput_y = "ubootenv.var.576poutputy";

    private static final String sel_576poutput_height = "ubootenv.var.576poutputheight";

    private static final String sel_1080poutput_x = "ubootenv.var.1080poutputx";

    private static final String sel_1080poutput_width = "ubootenv.var.1080poutputwidth";

    private static final String sel_1080poutput_y = "ubootenv.var.1080poutputy";

    private static final String sel_1080poutput_height = "ubootenv.var.1080poutputheight";
    
    private static final String STR_OUTPUT_MODE = "ubootenv.var.outputmode";
    
    /**
     * Full-frame sizes used when a mode's width or height property is empty: 720x480, 720x576,
     * 1280x720 and 1920x1080.
     */
    private final static int OUTPUT480_FULL_WIDTH = 720;

    private final static int OUTPUT480_FULL_HEIGHT = 480;

    private final static int OUTPUT576_FULL_WIDTH = 720;

    private final static int OUTPUT576_FULL_HEIGHT = 576;

    private final static int OUTPUT720_FULL_WIDTH = 1280;

    private final static int OUTPUT720_FULL_HEIGHT = 720;

    private final static int OUTPUT1080_FULL_WIDTH = 1920;

    private final static int OUTPUT1080_FULL_HEIGHT = 1080;
    /**
     * Stored by the constructor; no other shown code uses it.
     */
    Context mContext;
    /**
     * Per instance. 720p sets it to 6, 1080p sets it to 8, and other modes keep the default
     * of 2.
     */
    private int zoom_pixel=2;
    /**
     * All property reads happen here, once. Later changes to the output mode or position are not
     * seen unless a new instance is created.
     */
    public PositionSetting(Context context) {
        mContext=context;
        init();
    }
    private void init(){
        // getOutput runs before getCurSize, but the two are independent: the first fills the
        // pre_output_* strings and the second sets zoom_pixel.
        curOutputmode = CommonUtils.getSystemPropty(STR_OUTPUT_MODE);
        getOutput(curOutputmode);
        getCurSize(curOutputmode);
        position_per.left=0;
        Log.v("pre_output_x",pre_output_x);
        try{
            // Only the x offset is parsed. If no mode matched, pre_output_x is still "", valueOf
            // throws, and left becomes 0, so getDisplayPercent returns 100.
            position_cur.left= Integer.valueOf(pre_output_x);
        }catch(Exception e){
            position_cur.left=0;
        }
    }
    public  int getDisplayPercent(){
        // Uses integer division. A 720p offset of 30 with step 6 gives 100-5=95, and a 1080p
        // offset of 20 with step 8 gives 100-2=98. The result is also stored in size.
        size=100-(position_cur.left/zoom_pixel);
        return size;
    }
    
    /**
     * Holds only a horizontal offset in pixels.
     */
    private class PositionCoor {
        private int left;
        
    }
    
    /**
     * Field initializers run before the constructor body, so both objects exist when init writes
     * to them even though they are declared after the constructor.
     */
    private PositionCoor position_per = new PositionCoor();

    private PositionCoor position_cur = new PositionCoor();

    private String curOutputmode = "";

    /**
     * Empty until getOutput fills them; each one stays empty if the mode matches nothing.
     */
    private String pre_output_x = "";

    private String pre_output_y = "";

    private String pre_output_width = "";

    private String pre_output_height = "";
    /**
     * Overwritten by every getDisplayPercent call; 100 until the first call.
     */
    private  int size=100;
    /**
     * Matching uses contains in this order. A mode string such as "1080p60hz" passes over the
     * earlier entries and matches "1080p".
     */
    private String[] outputmode_array = { "480i", "480p", "576i", "576p",
        "720p", "1080i", "1080p" };
    // Only 720p and 1080p change the zoom step; other modes keep the default
    private void getCurSize(String get_outputmode){
        // Follows the same order as getOutput, so both methods pick the same mode for a given
        // string.
        if (get_outputmode.contains(outputmode_array[0])) {
            
        } else if (get_outputmode.contains(outputmode_array[1])) {
            
        } else if (get_outputmode.contains(outputmode_array[2])) {
            
        } else if (get_outputmode.contains(outputmode_array[3])) {
            
        } else if (get_outputmode.contains(outputmode_array[4])) {
            // For 720p each percent of shrink is 6 pixels of x offset.
            zoom_pixel=6;
        } else if (get_outputmode.contains(outputmode_array[5])) {

        } else if (get_outputmode.contains(outputmode_array[6])) { 
            // For 1080p each percent of shrink is 8 pixels of x offset.
            zoom_pixel=8;

        }
    }
    
    private void getOutput(String get_outputmode) {
        System.out.println("====get_outputmode=>"+get_outputmode);
        Log.v("Gank", "outputmode: " + get_outputmode);
        // Each branch reads the four properties for its mode and replaces any empty one with a
        // default. The branches differ only in their keys and full-size constants.
        if (get_outputmode.contains(outputmode_array[0])) {
            pre_output_x = CommonUtils
                    .getSystemPropty(sel_480ioutput_x);
            pre_output_y = CommonUtils
                    .getSystemPropty(sel_480ioutput_y);
            pre_output_width = CommonUtils
                    .getSystemPropty(sel_480ioutput_width);
            pre_output_height = CommonUtils
                    .getSystemPropty(sel_480ioutput_height);

            // Empty values default to offset 0 and full size, so an unset position reads as the
            // full frame.
            if ("".equals(pre_output_x)) {
                pre_output_x = "0";
            }
            if ("".equals(pre_output_y)) {
                pre_output_y = "0";
            }
            if ("".equals(pre_output_width)) {
                pre_output_width = String.valueOf(OUTPUT480_FULL_WIDTH);
            }
            if ("".equals(pre_output_height)) {
                pre_output_height = String.valueOf(OUTPUT480_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[1])) {
            pre_output_x = CommonUtils
                    .getSystemPropty(sel_480poutput_x);
            pre_output_y = CommonUtils
                    .getSystemPropty(sel_480poutput_y);
            pre_output_width = CommonUtils
                    .getSystemPropty(sel_480poutput_width);
            pre_output_height = CommonUtils
                    .getSystemPropty(sel_480poutput_height);
            if ("".equals(pre_output_x)) {
                pre_output_x = "0";
            }
            if ("".equals(pre_output_y)) {
                pre_output_y = "0";
            }
            if ("".equals(pre_output_width)) {
                pre_output_width = String.valueOf(OUTPUT480_FULL_WIDTH);
            }
            if ("".equals(pre_output_height)) {
                pre_output_height = String.valueOf(OUTPUT480_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[2])) {
            pre_output_x = CommonUtils
                    .getSystemPropty(sel_576ioutput_x);
            pre_output_y = CommonUtils
                    .getSystemPropty(sel_576ioutput_y);
            pre_output_width = CommonUtils
                    .getSystemPropty(sel_576ioutput_width);
            pre_output_height = CommonUtils
                    .getSystemPropty(sel_576ioutput_height);
            if ("".equals(pre_output_x)) {
                pre_output_x = "0";
            }
            if ("".equals(pre_output_y)) {
                pre_output_y = "0";
            }
            if ("".equals(pre_output_width)) {
                pre_output_width = String.valueOf(OUTPUT576_FULL_WIDTH);
            }
            if ("".equals(pre_output_height)) {
                pre_output_height = String.valueOf(OUTPUT576_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[3])) {
            pre_output_x = CommonUtils
                    .getSystemPropty(sel_576poutput_x);
            pre_output_y = CommonUtils
                    .getSystemPropty(sel_576poutput_y);
            pre_output_width = CommonUtils
                    .getSystemPropty(sel_576poutput_width);
            pre_output_height = CommonUtils
                    .getSystemPropty(sel_576poutput_height);
            if ("".equals(pre_output_x)) {
                pre_output_x = "0";
            }
            if ("".equals(pre_output_y)) {
                pre_output_y = "0";
            }
            if ("".equals(pre_output_width)) {
                pre_output_width = String.valueOf(OUTPUT576_FULL_WIDTH);
            }
            if ("".equals(pre_output_height)) {
                pre_output_height = String.valueOf(OUTPUT576_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[4])) {
            pre_output_x = CommonUtils
                    .getSystemPropty(sel_720poutput_x);
            pre_output_y = CommonUtils
                    .getSystemPropty(sel_720poutput_y);
            pre_output_width = CommonUtils
                    .getSystemPropty(sel_720poutput_width);
            pre_output_height = CommonUtils
                    .getSystemPropty(sel_720poutput_height);
            if ("".equals(pre_output_x)) {
                pre_output_x = "0";
            }
            if ("".equals(pre_output_y)) {
                pre_output_y = "0";
            }
            if ("".equals(pre_output_width)) {
                pre_output_width = String.valueOf(OUTPUT720_FULL_WIDTH);
            }
            if ("".equals(pre_output_height)) {
                pre_output_height = String.valueOf(OUTPUT720_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[5])) {
            pre_output_x = CommonUtils
                    .getSystemPropty(sel_1080ioutput_x);
            pre_output_y = CommonUtils
                    .getSystemPropty(sel_1080ioutput_y);
            pre_output_width = CommonUtils
                    .getSystemPropty(sel_1080ioutput_width);
            pre_output_height = CommonUtils
                    .getSystemPropty(sel_1080ioutput_height);
            if ("".equals(pre_output_x)) {
                pre_output_x = "0";
            }
            if ("".equals(pre_output_y)) {
                pre_output_y = "0";
            }
            if ("".equals(pre_output_width)) {
                pre_output_width = String.valueOf(OUTPUT1080_FULL_WIDTH);
            }
            if ("".equals(pre_output_height)) {
                pre_output_height = String.valueOf(OUTPUT1080_FULL_HEIGHT);
            }
        } else if (get_outputmode.contains(outputmode_array[6])) {
            pre_output_x = CommonUtils
                    .getSystemPropty(sel_1080poutput_x);
            pre_output_y = CommonUtils
                    .getSystemPropty(sel_1080poutput_y);
            pre_output_width = CommonUtils
                    .getSystemPropty(sel_1080poutput_width);
            pre_output_height = CommonUtils
                    .getSystemPropty(sel_1080poutput_height);
            if ("".equals(pre_output_x)) {
                pre_output_x = "0";
            }
            if ("".equals(pre_output_y)) {
                pre_output_y = "0";
            }
            if ("".equals(pre_output_width)) {
                pre_output_width = String.valueOf(OUTPUT1080_FULL_WIDTH);
            }
            if ("".equals(pre_output_height)) {
                pre_output_height = String.valueOf(OUTPUT1080_FULL_HEIGHT);
            }
        }
        // Writes the chosen offsets to the log. If no branch matched, both are still empty
        // strings.
        Log.v("Gank", "pre_output_x: " + pre_output_x);
        Log.v("Gank", "pre_output_y: " + pre_output_y);
    }

}
