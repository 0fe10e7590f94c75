/*
 * Receives each valid parse result MessageParser dispatches, directly or through an executor.
 */
package com.selterel.chat.parse;

/**
 * @消息事件回调
 */
public interface ResultListener {
    void onResult(Result2 result);
}
