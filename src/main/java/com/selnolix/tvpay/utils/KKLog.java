/*
 * Logging wrappers that put the caller's class, method and line in front of each message, taken
 * from a stack trace captured inside the log method. The info and debug calls use a fixed tag,
 * while logError and logInfoTagged take the caller's tag.
 */
package com.selnolix.tvpay.utils;

import android.util.Log;

/**
 * 自定义的日志工具类
 * */
public final class KKLog {
    //设置tag
    private static final String KK_TAG = "KKPay";

    //info级别日志
    public static void logInfo(String logContent) {
        // The Throwable is created here so that element 0 is this method and element 1 is its
        // caller, which is the element buildMessage reads. Routing the call through another helper
        // method would shift that index and report the wrong caller.
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String message = buildMessage(logContent, elements);
        Log.i(KK_TAG, message);
    }

    //debug级别日志
    public static void logDebug(String logContent) {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String message = buildMessage(logContent, elements);
        Log.d(KK_TAG, message);
    }

    //error级别日志，使用自定义的tag
    public static void logError(String tag, String logContent) {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String message = buildMessage(logContent, elements);
        Log.e(tag, message);
    }

    /**
     * 自定义tag的log打印
     * @param tag 自定义的tag
     * @param logContent 日志本体
     * */
    public static void logInfoTagged(String tag, String logContent) {
        StackTraceElement[] elements = new Throwable().getStackTrace();
        String message = buildMessage(logContent, elements);
        Log.i(tag, message);
    }

    /**
     * 日志添加函数名行号
     * */
    private static String buildMessage(String msg, StackTraceElement[] callStack) {
        // 此处计算比较费性能
        String fileName = callStack[1].getFileName();
        // The class name is the source file name up to its first dot, so code in an inner or
        // anonymous class reports the enclosing file. For example, "PayWebContainer.java" gives
        // "PayWebContainer", and the output looks like "[ PayWebContainer, onPageFinished, 42]
        // text".
        String className = fileName.substring(0, fileName.indexOf("."));
        String methodName = callStack[1].getMethodName();
        String lineNumber = Integer.valueOf(callStack[1].getLineNumber()).toString();
        StringBuffer localStringBuffer = new StringBuffer();
        StringBuffer localStringBuffer1 = localStringBuffer;
        localStringBuffer1.append("[ ");
        localStringBuffer1.append(className);
        localStringBuffer1.append(", ");
        localStringBuffer1.append(methodName);
        localStringBuffer1.append(", ");
        localStringBuffer1.append(lineNumber);
        localStringBuffer1.append("] ");
        localStringBuffer1.append(msg);
        return localStringBuffer1.toString();
    }
}
