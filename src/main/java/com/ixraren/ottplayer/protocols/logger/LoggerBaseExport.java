/*
 * Base class whose methods each send one line at a fixed level to LogUtils, under a shared tag.
 * The line is built as "[model][func][TOKEN:hash][ThreadId:id][msg:text]", so lines from different
 * instances and threads can be told apart.
 */
package com.ixraren.ottplayer.protocols.logger;

import com.ixraren.ottplayer.protocols.utils.LogUtils;

public class LoggerBaseExport {

    /**
     * Public, static and not final, so reassigning it changes the tag used by every instance from
     * then on.
     */
    public static String TAG = "PLAYER--";

    public void loggerError(String model, String func, String msg) {
        // For model "Player", func "start" and msg "ok", this writes
        // "[Player][start][TOKEN:<hashCode>][ThreadId:<id>][msg:ok]".
        LogUtils.e(TAG, "[" + model + "][" + func + "][TOKEN:" + hashCode()
            + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    public void loggerInfo(String model, String func, String msg) {
        LogUtils.i(TAG, "[" + model + "][" + func + "][TOKEN:" + hashCode()
            + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    public void loggerDebug(String model, String func, String msg) {
        LogUtils.d(TAG, "[" + model + "][" + func + "][TOKEN:" + hashCode()
            + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    public void loggerWarn(String model, String func, String msg) {
        LogUtils.w(TAG, "[" + model + "][" + func + "][TOKEN:" + hashCode()
            + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }

    public void loggerVerbose(String model, String func, String msg) {
        LogUtils.v(TAG, "[" + model + "][" + func + "][TOKEN:" + hashCode()
            + "][ThreadId:" + Thread.currentThread().getId() + "][msg:" + msg + "]");
    }
}
